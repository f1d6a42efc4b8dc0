/*
 * Long-press handler that opens a context menu for one game entry, with menu choices routed to a
 * GameMenuListener for the same game and activity.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.R;

import android.view.View;
import android.widget.PopupMenu;

public final class GameContextMenuListener implements View.OnLongClickListener {
    public final GameLibraryActivity activity;
    public final GameEntry game;
    public final View anchor;

    public GameContextMenuListener(GameLibraryActivity gameLibraryActivity, GameEntry gameEntry, View view) {
        this.activity = gameLibraryActivity;
        this.game = gameEntry;
        this.anchor = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        GameLibraryActivity gameLibraryActivity = this.activity;
        // The popup is anchored to the stored view, not to the view passed to onLongClick.
        PopupMenu popupMenu = new PopupMenu(gameLibraryActivity, this.anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_game_context, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new GameMenuListener(gameLibraryActivity, this.game));
        popupMenu.show();
        // Returning true marks the long click as consumed.
        return true;
    }
}
