package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.SetupWizardActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.Objects;

import n.h3_2;

/**
 * Dialog click handler whose behaviour is picked by kind: 0 deletes a game file, any other value
 * applies a chosen app language.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final h.i owner;
    public final Object payload;

    public DialogActionListener(h.i owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The casts below assume owner and payload match kind; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                GameLibraryActivity activity = (GameLibraryActivity) this.owner;
                GameEntry game = (GameEntry) this.payload;
                v3.e_2 unused = GameLibraryActivity.PATTERN;
                p3.c_2.e(activity, "this$0");
                p3.c_2.e(game, "$game");
                Uri uri = game.uri;
                String title = game.title;
                try {
                    boolean deleted = false;
                    // The documents provider is tried first; deleteDocument exceptions are
                    // swallowed so the plain file path still gets a chance.
                    if (h3_2.t(activity, uri)) {
                        try {
                            deleted = DocumentsContract.deleteDocument(activity.getContentResolver(), uri);
                        } catch (Exception ignored) {
                        }
                        // On success the game is dropped from the list and the library refreshed
                        // before returning, so the failure message never shows.
                        if (deleted) {
                            activity.showMessage("✅ " + title + " deleted successfully");
                            activity.removeGame(game);
                            activity.refreshGames();
                            return;
                        }
                    }
                    // Fall back to deleting through the plain file path
                    String realPath = activity.resolveFilePath(uri);
                    if (realPath != null) {
                        File file = new File(realPath);
                        // Only regular files are deleted; a directory or a missing path falls
                        // through to the failure message.
                        if (file.exists() && file.isFile()) {
                            if (file.delete()) {
                                activity.showMessage("✅ " + title + " deleted successfully");
                                activity.removeGame(game);
                                activity.refreshGames();
                                return;
                            }
                        }
                    }
                    activity.showMessage("❌ Failed to delete " + title + ". File may be protected or in use.");
                } catch (Exception e) {
                    activity.showMessage("Error deleting file: " + e.getMessage());
                }
                return;
            default:
                SetupWizardActivity activity2 = (SetupWizardActivity) this.owner;
                p3.f_2 selectedIndex = (p3.f_2) this.payload;
                int unused2 = SetupWizardActivity.DEFAULT_STEP;
                // The payload holds the chosen index in its a field, used to look up the option in
                // languageOptions.
                AppLanguageOption selected = (AppLanguageOption) activity2.languageOptions.get(selectedIndex.a);
                activity2.selectedLanguage = selected.code;
                // commit() writes synchronously, so the choice is stored before the activity
                // restarts below.
                activity2.preferences().edit().putString("app_language", selected.code).commit();
                l0.f_2 languages = l0.f_2.a(selected.code);
                h.n_2 executor = h.p_2.a;
                Objects.requireNonNull(languages);
                // From API 33 the locale goes through the platform locale service; older versions
                // keep it in the shared static and only update when it changed, under a lock.
                if (Build.VERSION.SDK_INT >= 33) {
                    Object localeManager = h.p_2.b();
                    if (localeManager != null) {
                        h.m_2.b(localeManager, h.l_2.a(languages.a.a.toLanguageTags()));
                    }
                } else if (!languages.equals(h.p_2.c)) {
                    synchronized (h.p_2.h_3) {
                        h.p_2.c = languages;
                        h.p_2.a();
                    }
                }
                // Restart the wizard so the new language is applied
                Intent intent = new Intent(activity2, SetupWizardActivity.class);
                // The activity restarts and finishAffinity closes the old task so every screen
                // reloads in the new language.
                intent.addFlags(335577088);
                activity2.startActivity(intent);
                activity2.finishAffinity();
                return;
        }
    }
}
