// Stand-in for a library-internal class merged into app.ui (PostedUiTask's drawer kind): peeks drawer
// layout l's drawer on edge i with drag helper j; only the members app.ui uses, with
// childrenCanceledTouch and findDrawer for the layout's private flag and lookup.
package y0;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class e_2 {
    public DrawerLayout l;
    public v0.e_2 j;
    public int i;
    public boolean childrenCanceledTouch;

    /** The layout's drawer on the side the gravity names, or null. */
    public static View findDrawer(DrawerLayout layout, int gravity) {
        int direction = layout.getLayoutDirection();
        int side = GravityCompat.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int index = 0; index < layout.getChildCount(); index++) {
            View child = layout.getChildAt(index);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((GravityCompat.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }
}
