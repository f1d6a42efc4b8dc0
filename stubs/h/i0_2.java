// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 7): a window callback and
// the menu it fills; only the members app.ui uses.
package h;

import android.view.Menu;
import android.view.Window;

public abstract class i0_2 {
    public Window.Callback b;

    /** The menu to fill. */
    public abstract Menu u0();
}
