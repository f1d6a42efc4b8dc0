// Stand-in for a library-internal type merged into app.ui (GameLibraryCallback.onApplyInsets); only
// the member app.ui uses.
package insets;

import android.view.View;

public interface InsetsListener {
    InsetsWrapper onApplyInsets(View view, InsetsWrapper insets);
}
