// Stand-in for a library-internal type merged into app.ui (ActionCallback); only the member app.ui
// uses.
package g2;

public interface k_2 {
    void a();
}
