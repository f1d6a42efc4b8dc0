// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 15): j marks a pending
// update and o() runs it; only the members app.ui uses.
package x1;

public abstract class d_2 {
    public boolean j;

    public abstract void o();
}
