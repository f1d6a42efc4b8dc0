// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 2): an activity whose
// default back handling e() runs; only the member app.ui uses.
package b;

import android.app.Activity;

public class l_2 extends Activity {
    /** Runs the activity's default back handling. */
    public static void e(l_2 activity) {
        activity.onBackPressed();
    }
}
