// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 4): a dialog and its
// dismiss listener; only the members app.ui uses.
package e1;

import android.app.Dialog;
import android.content.DialogInterface;

public class m_2 {
    public DialogInterface.OnDismissListener U;
    public Dialog c0;
}
