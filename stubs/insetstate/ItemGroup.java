// Stand-in for a library-internal class merged into app.ui
// (GameLibraryCallback.onApplyWindowInsets); only the member app.ui uses.
package insetstate;

import java.util.ArrayList;

public class ItemGroup {
    public final ArrayList<Object> entries = new ArrayList<>();
}
