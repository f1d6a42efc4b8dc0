// Stand-in for a library-internal class merged into app.ui (GameLibraryCallback.onRefresh): a text
// field's end icon; only the member app.ui uses.
package textinput;

import com.google.android.material.internal.CheckableImageButton;

public class EndIconHolder {
    public CheckableImageButton iconButton;
}
