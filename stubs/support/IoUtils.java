// Stand-in for a library-internal helper merged into app.ui (TaskRunner's emoji branch): the emoji
// font lookup and its failure.
package support;

import android.content.Context;
import android.content.Intent;

public class IoUtils {
    public Throwable loadFailure;

    /** The emoji font provider on the device, or null when there is none. */
    public static FontResult findFontProvider(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        if (context.getPackageManager().queryIntentContentProviders(intent, 0).isEmpty()) {
            return null;
        }
        return new FontResult();
    }

    /** Records why loading failed. */
    public void onLoadFailed(Throwable error) {
        loadFailure = error;
    }
}
