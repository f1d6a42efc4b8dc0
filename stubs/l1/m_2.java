// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 8): a fade animator and its
// state; only the members app.ui uses.
package l1;

import android.animation.ValueAnimator;

public class m_2 {
    public ValueAnimator z;
    public int A;
}
