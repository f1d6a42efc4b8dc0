// Stand-in for a library-internal class merged into app.ui (PostedUiTask kinds 10 and 13): a list view
// with a pending hover runnable; only the members app.ui uses.
package n;

import android.content.Context;
import android.view.View;

public class q1_2 extends View {
    public Runnable l;

    public q1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
