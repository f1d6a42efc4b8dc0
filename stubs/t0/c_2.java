// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 13): scrolls list q while
// animation a runs; only the members app.ui uses.
package t0;

import android.widget.ListView;

import n.q1_2;

public class c_2 {
    public q1_2 c;
    public a_2 a;
    public ListView q;
    public boolean o;
    public boolean m;
    public boolean n;

    /** Whether the list can still scroll the way the animation goes. */
    public boolean e() {
        int direction = (int) Math.signum(a.d);
        return direction != 0 && q.canScrollList(direction);
    }
}
