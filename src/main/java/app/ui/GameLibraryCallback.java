/*
 * One callback class serving four interfaces; each method casts target to its own type, so an
 * instance works only through the interface matching what it was built with. It takes a picked
 * game folder URI, syncs an icon button's tooltip, tracks combined window insets, and turns an
 * element into text.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;

import insetstate.ItemGroup;
import insetstate.ItemHolder;
import kotlin.jvm.functions.Function1;
import listeners.RefreshListener;
import textinput.EndIconHolder;

public final class GameLibraryCallback implements ActivityResultCallback, RefreshListener, Function1, OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public GameLibraryCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.target;
        Uri uri = (Uri) obj;
        // A null URI, as when the picker is cancelled, leaves the current folder unchanged.
        if (uri != null) {
            try {
                // Asks for persistable read and write access. A SecurityException is
                // ignored, so the folder is still used for this session.
                gameLibraryActivity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException unused) {
            }
            // The URI is stored in memory and saved to preferences before folderChanged is set and
            // loadGames reloads from it.
            gameLibraryActivity.gamesFolderUri = uri;
            gameLibraryActivity.prefs().edit().putString("gamesFolderUri", uri.toString()).apply();
            gameLibraryActivity.folderChanged = true;
            gameLibraryActivity.loadGames();
        }
    }

    @Override
    public void onRefresh() {
        CheckableImageButton iconButton = ((EndIconHolder) this.target).iconButton;
        // Copies the button's content description into its tooltip text so the two match.
        TooltipCompat.setTooltipText(iconButton, iconButton.getContentDescription());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        ItemHolder itemHolder = (ItemHolder) this.target;
        ArrayList arrayList = itemHolder.groups;
        // Insets.max keeps the larger value on each side, so the stored insets cover both inset
        // type sets.
        Insets insets = Insets.max(windowInsets.getInsets(519), windowInsets.getInsets(64));
        Insets insetsIgnoringVisibility = Insets.max(windowInsets.getInsetsIgnoringVisibility(519), windowInsets.getInsetsIgnoringVisibility(64));
        // Work happens only when either inset value differs from the stored one; otherwise the
        // holder is left untouched.
        if (!insets.equals(itemHolder.insets) || !insetsIgnoringVisibility.equals(itemHolder.insetsIgnoringVisibility)) {
            itemHolder.insets = insets;
            itemHolder.insetsIgnoringVisibility = insetsIgnoringVisibility;
            // The new insets are stored before the scan, so they remain stored even when a
            // non-empty group throws.
            for (int groupIndex = arrayList.size() - 1; groupIndex >= 0; groupIndex--) {
                ArrayList entries = ((ItemGroup) arrayList.get(groupIndex)).entries;
                int lastIndex = entries.size() - 1;
                // a group that still holds entries is rejected
                if (lastIndex >= 0) {
                    throw Errors.unexpectedEntry(entries, lastIndex);
                }
            }
        }
        // The incoming insets are returned as they came.
        return windowInsets;
    }

    @Override
    public Object invoke(Object obj) {
        // The target itself is shown as a fixed marker instead of its own string form; anything
        // else, null included, goes through String.valueOf.
        return obj == this.target ? "(this Collection)" : String.valueOf(obj);
    }
}
