/*
 * Runnable that runs one MainActivity step chosen by kind: kind 1 removes the splash, kind 0 hides
 * the overlay view, and any other kind hands off to MainActivity.runPostedAction.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.view.View;

/** Runnable for tasks posted by MainActivity; the kind selects the task. */
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                activity.removeSplash();
                return;
            }
            case 0: {
                // The overlay is hidden only when it is not pinned and no holds are counted;
                // otherwise it stays visible and nothing is retried here.
                if (!activity.overlayPinned && activity.overlayHolds == 0) {
                    View splash = activity.overlayView;
                    if (splash != null) {
                        splash.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
        MainActivity.runPostedAction(this.activity);
    }
}
