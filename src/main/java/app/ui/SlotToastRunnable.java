/*
 * Shows a short toast for a finished slot operation: the saved flag picks the save or load
 * wording, and a failure shows one message without the slot number.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.widget.Toast;

/** Runnable that shows a Toast after a save/load operation. */
public final class SlotToastRunnable implements Runnable {
    public final boolean success;
    public final boolean saved;
    public final MainActivity activity;
    public final int slot;

    public SlotToastRunnable(boolean success, boolean saved, MainActivity activity, int slot) {
        this.success = success;
        this.saved = saved;
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public final void run() {
        // run() must be called on a thread with a Looper, such as the main thread, because
        // Toast.makeText needs one; e.g. success, not saved, slot 2 shows "Loaded from Slot 2 ✓".
        if (success) {
            if (saved) {
                Toast.makeText(activity, "Saved to Slot " + slot + " ✓", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "Loaded from Slot " + slot + " ✓", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Operation Failed ✗", Toast.LENGTH_SHORT).show();
        }
    }
}
