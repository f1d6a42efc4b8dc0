// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 7): a menu whose
// item-change updates w() holds back and v() lets through again; only the members app.ui uses.
package m;

public abstract class m_2 {
    public abstract void w();

    public abstract void v();
}
