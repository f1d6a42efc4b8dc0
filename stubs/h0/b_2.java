// Stand-in for a library-internal type merged into app.ui (UiTask kind 3): receives a loaded font;
// only the member app.ui uses.
package h0;

import android.graphics.Typeface;

public interface b_2 {
    void h(Typeface typeface);
}
