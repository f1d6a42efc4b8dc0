// Stand-in for a library-internal class merged into app.ui
// (GameLibraryCallback.onApplyWindowInsets): groups of items and the insets last applied to them;
// only the members app.ui uses.
package insetstate;

import java.util.ArrayList;

import androidx.core.graphics.Insets;

public class ItemHolder {
    public final ArrayList<ItemGroup> groups = new ArrayList<>();
    public Insets insets;
    public Insets insetsIgnoringVisibility;
}
