/*
 * Slot dialog button that starts performSlotOperation for the chosen slot on a new thread, passing
 * true for kind 0 and false for any other kind, then dismisses the dialog.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Listener for snapshot slot actions (save/load). */
public final class SlotActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SnapshotSlotPreview slot;
    public final AlertDialog dialog;
    public final int kind;

    public SlotActionListener(MainActivity activity, SnapshotSlotPreview slot, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.slot = slot;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                int slotNumber = this.slot.slot;
                // The operation runs on its own thread and is not awaited, so the dialog closes
                // right away while it may still be running.
                new Thread(() -> MainActivity.performSlotOperation(activity, slotNumber, true)).start();
                dialog.dismiss();
                return;
            }
        }
        MainActivity activity = this.activity;
        int slotNumber = this.slot.slot;
        new Thread(() -> MainActivity.performSlotOperation(activity, slotNumber, false)).start();
        dialog.dismiss();
    }
}
