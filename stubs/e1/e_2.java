// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 3): a view transition to
// end in its container, and what to tell when it has ended; only the members app.ui uses.
package e1;

import android.view.View;
import android.view.ViewGroup;

public class e_2 {
    public ViewGroup b;
    public View c;
    public Completion d;

    /** Told by d() that the transition has ended. */
    public interface Completion {
        void d();
    }
}
