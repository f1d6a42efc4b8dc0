// Stand-in for a library-internal class merged into app.ui (PostedUiTask's drawer kind): a drawer's
// layout params with its peeking flag c; only the members app.ui uses.
package y0;

import android.view.ViewGroup;

public class c_2 extends ViewGroup.LayoutParams {
    public boolean c;

    public c_2(int width, int height) {
        super(width, height);
    }
}
