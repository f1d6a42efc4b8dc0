// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 6): settles a bottom sheet
// (e, a BottomSheetBehavior) towards state b; only the members app.ui uses, and dragHelper for the
// behaviour's private drag helper.
package f2;

public class d_2 {
    public boolean c;
    public Object e;
    public int b;
    public v0.e_2 dragHelper;

    /** Goes on settling towards the state. */
    public void a(int state) {
        b = state;
    }
}
