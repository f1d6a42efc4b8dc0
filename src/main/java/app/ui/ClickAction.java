/*
 * Click handler whose kind picks between two unrelated actions: kind 0 launches a game entry from
 * the library screen, and any other kind toggles the main screen's touch-controls overlay and
 * relabels the button that triggered it. The activity and target are cast per kind, so each
 * instance must be built with the matching pair.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.MainActivity;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Object target;

    public ClickAction(Activity activity, Object obj, int i) {
        this.kind = i;
        this.activity = activity;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.activity;
                GameEntry gameEntry = (GameEntry) this.target;
                gameLibraryActivity.launchGame(gameEntry);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                MaterialButton materialButton = (MaterialButton) this.target;
                // The flag is flipped before the views change, so wasVisible keeps the old state
                // to choose the branch.
                boolean wasVisible = mainActivity.touchControlsVisible;
                mainActivity.touchControlsVisible = !wasVisible;
                if (wasVisible) {
                    // Cancels a pending auto-hide post when hiding; if the controls view is null,
                    // only the flag and button text change.
                    mainActivity.handler.removeCallbacks(mainActivity.autoHideRunnable);
                    View controlsView = mainActivity.touchControlsView;
                    if (controlsView != null) {
                        controlsView.setVisibility(View.GONE);
                    }
                } else {
                    View controlsView = mainActivity.touchControlsView;
                    if (controlsView != null) {
                        controlsView.setVisibility(View.VISIBLE);
                    }
                    // Showing goes through scheduleAutoHide, the counterpart of the
                    // removeCallbacks call in the hide branch.
                    mainActivity.scheduleAutoHide();
                }
                materialButton.setText(mainActivity.touchControlsVisible ? "Hide Touch Controls" : "Show Touch Controls");
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                    return;
                } else {
                    // A missing drawer layout throws here, after the flag, views and button text
                    // have already changed.
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
        }
    }
}
