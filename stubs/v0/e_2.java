// Stand-in for a library-internal class merged into app.ui (PostedUiTask kinds 6, 14 and the drawer
// kind): a drag helper with a drag state and an edge size o; only the members app.ui uses.
package v0;

import android.view.View;

public class e_2 {
    public int o;
    private int dragState;

    /** Whether a view is still settling (drag state 2). */
    public boolean g() {
        return dragState == 2;
    }

    /** Sets the drag state; 0 is idle. */
    public void o(int state) {
        dragState = state;
    }

    /** Moves the view to left, top. */
    public void r(View view, int left, int top) {
        view.offsetLeftAndRight(left - view.getLeft());
        view.offsetTopAndBottom(top - view.getTop());
    }
}
