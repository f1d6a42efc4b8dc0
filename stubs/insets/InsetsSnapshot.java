// Stand-in for a library-internal class merged into app.ui (GameLibraryCallback.onApplyInsets): the
// insets of each inset type (one bit), with and without visibility; only the members app.ui uses.
package insets;

import java.util.HashMap;
import java.util.Map;

import geometry.EdgeInsets;

public class InsetsSnapshot {
    public final Map<Integer, EdgeInsets> insets = new HashMap<>();
    public final Map<Integer, EdgeInsets> insetsIgnoringVisibility = new HashMap<>();

    /** The largest insets on each side over the types in the mask. */
    public EdgeInsets getInsets(int typeMask) {
        return combined(insets, typeMask);
    }

    public EdgeInsets getInsetsIgnoringVisibility(int typeMask) {
        return combined(insetsIgnoringVisibility, typeMask);
    }

    private static EdgeInsets combined(Map<Integer, EdgeInsets> byType, int typeMask) {
        EdgeInsets result = new EdgeInsets(0, 0, 0, 0);
        for (Map.Entry<Integer, EdgeInsets> entry : byType.entrySet()) {
            if ((entry.getKey() & typeMask) != 0) {
                result = EdgeInsets.combine(result, entry.getValue());
            }
        }
        return result;
    }
}
