/*
 * Dialog click listener that branches on kind: kind 0 records the clicked item index into a shared
 * Ref.IntRef, and any other kind finishes the SetupWizardActivity held as target.
 */
package app.ui;

import Ali.Xanite.SetupWizardActivity;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/** Simple OnClickListener for small target types (checked-item selection, finish). */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Overwritten on every tap, so only the last chosen index survives.
                Ref.IntRef checked = (Ref.IntRef) target;
                checked.element = which;
                return;
            }
        }
        // For any kind other than 0 the target must be a SetupWizardActivity, or this cast throws.
        Activity activity = (SetupWizardActivity) target;
        activity.finish();
    }
}
