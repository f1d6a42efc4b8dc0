// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 13, SortComparator kind 1);
// only the member app.ui reads.
package p0;

import android.view.View;

import java.util.WeakHashMap;

public final class o0_2 {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();
}
