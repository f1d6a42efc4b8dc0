// Stand-in for a library-internal class merged into app.ui (GameLibraryCallback.onApplyInsets):
// groups of items and the insets last applied to them; only the members app.ui uses.
package insetstate;

import java.util.ArrayList;

import geometry.EdgeInsets;

public class ItemHolder {
    public final ArrayList<ItemGroup> groups = new ArrayList<>();
    public EdgeInsets insets;
    public EdgeInsets insetsIgnoringVisibility;
}
