/*
 * Runnable holding one of four jobs, selected by kind, with target and argument cast to match.
 * Kind 0 rescans the library's games folder, finds the game whose cleaned title equals the given
 * one and posts a TaskRunner with it to the UI thread. Kind 1 runs an update and then forces the
 * button to lay out again. Kind 2 runs a command and calls a on its executor afterwards.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;

import android.graphics.Typeface;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class UiTask implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public UiTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GameLibraryActivity activity = (GameLibraryActivity) this.target;
                String cleanTitle = (String) this.argument;
                Uri uri = activity.gamesFolderUri;
                // With no games folder set, nothing runs and no TaskRunner is posted.
                if (uri != null) {
                    ArrayList<GameEntry> games = activity.scanGames(uri);
                    Object match = null;
                    Iterator<GameEntry> it = games.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        GameEntry game = (GameEntry) next;
                        String candidateTitle = GameLibraryActivity.cleanTitle(game.title);
                        // The first entry whose title cleans to the argument wins. If none does,
                        // match stays null and TaskRunner receives null.
                        if (candidateTitle.equals(cleanTitle)) {
                            match = next;
                            break;
                        }
                    }
                    activity.runOnUiThread(new TaskRunner((GameEntry) match, activity, cleanTitle, 0));
                    return;
                }
                return;
            case 1:
                MaterialButton button = (MaterialButton) this.target;
                Runnable updater = (Runnable) this.argument;
                int[] unusedStates = new int[]{android.R.attr.state_checkable};
                updater.run();
                // Linear layout params, when the button has them, are set again so its parent
                // lays it out anew.
                LinearLayout.LayoutParams layoutParams = button.getLayoutParams() instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) button.getLayoutParams() : null;
                if (layoutParams != null) {
                    button.setLayoutParams(layoutParams);
                }
                button.requestLayout();
                return;
            case 2:
                h.n_2 executor = (h.n_2) this.target;
                Runnable command = (Runnable) this.argument;
                try {
                    command.run();
                    return;
                } finally {
                    executor.a();
                }
            default:
                ((h0.b_2) this.target).h((Typeface) this.argument);
                return;
        }
    }
}
