// Stand-in for a library-internal helper merged into app.ui: the emoji font lookup and its failure
// (TaskRunner), a tooltip (GameLibraryCallback) and the stream copy of CopyFileTask's real jobs.
package support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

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

    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    /** Copies all of input to output and returns the number of bytes copied. */
    public static Long copy(InputStream input, OutputStream output) throws IOException {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }
}
