/*
 * Handles the setup wizard's picker results and import completions, with kind choosing the file.
 * Kinds 3, 4 and 5 take an mcpx, flash or hdd URI, store it and start importFile, passing a new
 * callback of kind 0, 1 or 2 whose invoke later receives the imported file's absolute path. Any
 * other picker kind stores a games folder URI. Import completions and folder picks refresh the
 * wizard's status, navigation and summary.
 */
package app.ui;

import Ali.Xanite.SetupWizardActivity;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Result callbacks for the setup wizard's file and folder pickers and for finished file imports. */
public final class SetupWizardCallback implements Function1, ActivityResultCallback {
    public final SetupWizardActivity wizard;
    public final int kind;

    public SetupWizardCallback(SetupWizardActivity wizard, int kind) {
        this.kind = kind;
        this.wizard = wizard;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            case 3: {
                Uri uri = (Uri) obj;
                // A null URI, or one isExpectedFile rejects for the mcpx requirement, is dropped
                // with no state change and no import.
                if (uri != null && wizard.isExpectedFile(uri, wizard.mcpxRequirement)) {
                    android.content.ContentResolver resolver = wizard.getContentResolver();
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    // Persisting the grant can throw SecurityException when the provider offers no
                    // persistable grant; it is ignored, so the URI is still stored and imported.
                    try {
                        resolver.takePersistableUriPermission(uri, flags);
                    } catch (SecurityException ignored) {}
                    wizard.mcpxUri = uri;
                    // The URI is saved before the import finishes, so it stays stored even if the
                    // import later yields a null path.
                    wizard.prefs().edit().putString("mcpxUri", uri.toString()).apply();
                    // The kind 0 callback receives the imported file's absolute path and stores it
                    // as mcpxPath.
                    wizard.importFile(uri, "mcpx.bin", new SetupWizardCallback(wizard, 0));
                }
                return;
            }
            case 4: {
                Uri uri = (Uri) obj;
                // Same flow as kind 3 for the flash file, importing as flash.bin with a kind 1
                // callback.
                if (uri != null && wizard.isExpectedFile(uri, wizard.flashRequirement)) {
                    android.content.ContentResolver resolver = wizard.getContentResolver();
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    try {
                        resolver.takePersistableUriPermission(uri, flags);
                    } catch (SecurityException ignored) {}
                    wizard.flashUri = uri;
                    wizard.prefs().edit().putString("flashUri", uri.toString()).apply();
                    wizard.importFile(uri, "flash.bin", new SetupWizardCallback(wizard, 1));
                }
                return;
            }
            case 5: {
                Uri uri = (Uri) obj;
                // Same flow as kind 3 for the hdd image, importing as hdd.img with a kind 2
                // callback.
                if (uri != null && wizard.isExpectedFile(uri, wizard.hddRequirement)) {
                    android.content.ContentResolver resolver = wizard.getContentResolver();
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    try {
                        resolver.takePersistableUriPermission(uri, flags);
                    } catch (SecurityException ignored) {}
                    wizard.hddUri = uri;
                    wizard.prefs().edit().putString("hddUri", uri.toString()).apply();
                    wizard.importFile(uri, "hdd.img", new SetupWizardCallback(wizard, 2));
                }
                return;
            }
            default: {
                Uri uri = (Uri) obj;
                // The folder is not checked by isExpectedFile; any non-null URI is accepted and
                // stored.
                if (uri != null) {
                    try {
                        // Asks for both read and write permission on the chosen folder.
                        wizard.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (SecurityException ignored) {}
                    wizard.gamesFolderUri = uri;
                    wizard.prefs().edit().putString("gamesFolderUri", uri.toString()).apply();
                    // No import runs for the folder, so the refresh happens here rather than in
                    // invoke.
                    wizard.updateGamesFolderStatus();
                    wizard.updateNavigation();
                    wizard.updateSummary();
                }
                return;
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        String absolutePath = (String) obj;
        switch (kind) {
            case 0: {
                // A null path leaves mcpxPath and the count unchanged, but the refresh and
                // onImportFinished still run either way.
                if (absolutePath != null) {
                    // Step 1's Next needs this count to be exactly 3, so only a file's first
                    // import adds to it; importing it again replaces it.
                    if (wizard.mcpxPath == null) wizard.importedFileCount++;
                    wizard.mcpxPath = absolutePath;
                    wizard.prefs().edit().putString("mcpxPath", absolutePath).apply();
                }
                wizard.updateMcpxStatus();
                wizard.updateNavigation();
                wizard.updateSummary();
                wizard.onImportFinished();
                break;
            }
            case 1: {
                if (absolutePath != null) {
                    if (wizard.flashPath == null) wizard.importedFileCount++;
                    wizard.flashPath = absolutePath;
                    wizard.prefs().edit().putString("flashPath", absolutePath).apply();
                }
                wizard.updateFlashStatus();
                wizard.updateNavigation();
                wizard.updateSummary();
                wizard.onImportFinished();
                break;
            }
            default: {
                if (absolutePath != null) {
                    if (wizard.hddPath == null) wizard.importedFileCount++;
                    wizard.hddPath = absolutePath;
                    wizard.prefs().edit().putString("hddPath", absolutePath).apply();
                }
                wizard.updateHddStatus();
                wizard.updateNavigation();
                wizard.updateSummary();
                wizard.onImportFinished();
                break;
            }
        }
        // Function1 must return a value; Unit.INSTANCE stands for none.
        return Unit.INSTANCE;
    }
}
