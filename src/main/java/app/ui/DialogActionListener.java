/*
 * Handles a dialog button click in one of two ways, chosen by kind. Kind 0 deletes a game's file
 * for the library activity, trying the document provider first and a plain file path second, and
 * reports the outcome with a message. Any other kind applies a chosen app language: it stores the
 * code, sets the app locales and restarts the setup wizard in a fresh task. Owner and payload are
 * cast according to kind, so the caller must pair them: a GameLibraryActivity with a GameEntry, or
 * a SetupWizardActivity with an IntRef.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.SetupWizardActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity owner;
    public final Object payload;

    public DialogActionListener(AppCompatActivity owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                GameLibraryActivity activity = (GameLibraryActivity) this.owner;
                GameEntry game = (GameEntry) this.payload;
                Uri uri = game.uri;
                String title = game.title;
                try {
                    boolean deleted = false;
                    // Only document URIs go through the provider. An exception there leaves
                    // deleted false, so the file-path route below still runs.
                    if (DocumentsContract.isDocumentUri(activity, uri)) {
                        try {
                            deleted = DocumentsContract.deleteDocument(activity.getContentResolver(), uri);
                        } catch (Exception ignored) {
                        }
                        if (deleted) {
                            activity.showMessage("✅ " + title + " deleted successfully");
                            activity.removeGame(game);
                            activity.refreshLibrary();
                            return;
                        }
                    }
                    // Fall back to deleting through the plain file path
                    String realPath = activity.resolveFilePath(uri);
                    // resolveFilePath may return null; then no file deletion is tried and the
                    // failure message is shown.
                    if (realPath != null) {
                        File file = new File(realPath);
                        if (file.exists() && file.isFile()) {
                            if (file.delete()) {
                                activity.showMessage("✅ " + title + " deleted successfully");
                                activity.removeGame(game);
                                activity.refreshLibrary();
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
                Ref.IntRef selectedIndex = (Ref.IntRef) this.payload;
                // The payload holds the chosen index in its element field, used to look up the option in
                // languageOptions.
                AppLanguageOption selected = (AppLanguageOption) activity2.languageOptions.get(selectedIndex.element);
                activity2.selectedLanguage = selected.code;
                // commit writes synchronously, so the saved language is stored before the activity
                // is torn down below.
                activity2.prefs().edit().putString("app_language", selected.code).commit();
                LocaleListCompat languages = LocaleListCompat.forLanguageTags(selected.code);
                Objects.requireNonNull(languages);
                // AppCompat hands the locales to the platform locale service from API 33 and keeps
                // them itself on older versions.
                AppCompatDelegate.setApplicationLocales(languages);
                // Restart the wizard so the new language is applied
                Intent intent = new Intent(activity2, SetupWizardActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the wizard in an empty task, and
                // finishAffinity then closes the current activity stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity2.startActivity(intent);
                activity2.finishAffinity();
                return;
        }
    }
}
