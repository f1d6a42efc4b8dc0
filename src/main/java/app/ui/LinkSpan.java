/*
 * Clickable text span that opens one of two fixed web links through GameLibraryActivity.openUrl,
 * choosing the link by variant.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Opens one of the project links when tapped.
 */
public final class LinkSpan extends ClickableSpan {

    public final int variant;
    public final GameLibraryActivity activity;

    public LinkSpan(GameLibraryActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 opens the first link; every other value opens the second.
        switch (variant) {
            case 0:
                GameLibraryActivity.openUrl(activity, "https://project.example/source");
                break;
            default:
                GameLibraryActivity.openUrl(activity, "https://project.example/#social");
                break;
        }
    }
}
