package app.ui;

import Ali.Xanite.MainActivity;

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
        // success picks success or failure text; saved only chooses between the two success
        // messages.
        if (success) {
            if (saved) {
                // Duration 0 is Toast.LENGTH_SHORT.
                android.widget.Toast.makeText(activity, "Saved to Slot " + slot + " ✓", 0).show();
            } else {
                android.widget.Toast.makeText(activity, "Loaded from Slot " + slot + " ✓", 0).show();
            }
        } else {
            android.widget.Toast.makeText(activity, "Operation Failed ✗", 0).show();
        }
    }
}
