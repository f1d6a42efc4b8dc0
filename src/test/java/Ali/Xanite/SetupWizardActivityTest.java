package Ali.Xanite;

import static Ali.Xanite.TestHost.document;
import static Ali.Xanite.TestHost.pick;
import static Ali.Xanite.TestHost.storageFile;
import static Ali.Xanite.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardActivityTest {
    private SetupWizardActivity wizard;

    @Before
    public void startWizard() throws Exception {
        TestHost.installStorage();
        wizard = (SetupWizardActivity) TestHost.launch();
    }

    private void click(int id) {
        wizard.findViewById(id).performClick();
    }

    private void importFile(int button, String path) throws Exception {
        storageFile(path, "contents of " + path);
        int before = wizard.importedFileCount;
        pick(wizard, wizard.findViewById(button), document(path));
        waitFor(() -> !wizard.copyInProgress);
        assertEquals(before + 1, wizard.importedFileCount);
    }

    @Test
    public void launcherOpensWizardUntilSetupIsComplete() throws Exception {
        assertFalse(wizard.isFinishing());
        assertEquals("Welcome", ((TextView) wizard.findViewById(R.id.tv_step_title)).getText().toString());
        wizard.prefs().edit().putBoolean("setup_complete", true).commit();
        Activity next = TestHost.launch();
        assertTrue(next.isFinishing());
        assertEquals(GameLibraryActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importsCopyThePickedFilesIntoTheAppFolder() throws Exception {
        click(R.id.btn_next);
        importFile(R.id.btn_import_mcpx, "roms/MCPX_1.0.BIN");
        importFile(R.id.btn_import_flash, "roms/Complex_4627.bin");
        importFile(R.id.btn_import_hdd, "roms/xbox_hdd.img");
        File copied = new File(wizard.getExternalFilesDir(null), "xanite/hdd.img");
        assertEquals(copied.getAbsolutePath(), wizard.hddPath);
        assertEquals("contents of roms/xbox_hdd.img", Files.readString(copied.toPath()));
        SharedPreferences prefs = wizard.prefs();
        assertEquals(wizard.mcpxPath, prefs.getString("mcpxPath", null));
        assertEquals(TestHost.document("roms/Complex_4627.bin").toString(), prefs.getString("flashUri", null));
        assertEquals("Imported: mcpx.bin", ((TextView) wizard.findViewById(R.id.tv_mcpx_status)).getText().toString());

        // A file of the wrong kind, a cancelled pick and a copy that fails change nothing.
        storageFile("roms/readme.txt", "not a rom");
        pick(wizard, wizard.findViewById(R.id.btn_import_mcpx), document("roms/readme.txt"));
        pick(wizard, wizard.findViewById(R.id.btn_import_flash), null);
        assertFalse(wizard.copyInProgress);
        pick(wizard, wizard.findViewById(R.id.btn_import_hdd), document("roms/gone.img"));
        waitFor(() -> !wizard.copyInProgress);
        assertEquals(copied.getAbsolutePath(), wizard.hddPath);
        assertEquals(3, wizard.importedFileCount);
        assertEquals(TestHost.document("roms/MCPX_1.0.BIN"), wizard.mcpxUri);
    }

    @Test
    public void stepsNeedTheImportsAndAFolderAndFinishOpensTheLibrary() throws Exception {
        click(R.id.btn_back);
        assertEquals(0, wizard.currentStep);
        click(R.id.btn_next);
        importFile(R.id.btn_import_mcpx, "roms/mcpx.bin");
        importFile(R.id.btn_import_flash, "roms/flash.bin");
        // Importing a file again replaces it and still counts it once.
        pick(wizard, wizard.findViewById(R.id.btn_import_mcpx), document("roms/mcpx.bin"));
        waitFor(() -> !wizard.copyInProgress);
        click(R.id.btn_next);
        assertEquals(1, wizard.currentStep);
        importFile(R.id.btn_import_hdd, "roms/hdd.img");
        click(R.id.btn_next);
        assertEquals(2, wizard.currentStep);
        click(R.id.btn_next);
        assertEquals(2, wizard.currentStep);

        storageFile("Games/a.iso", "x");
        pick(wizard, wizard.findViewById(R.id.btn_games_folder), TestHost.tree("Games"));
        assertEquals(TestHost.tree("Games").toString(), wizard.prefs().getString("gamesFolderUri", null));
        click(R.id.btn_next);
        assertEquals(3, wizard.currentStep);
        String summary = ((TextView) wizard.findViewById(R.id.step_summary)).getText().toString();
        assertTrue(summary, summary.contains("HDD image: hdd.img") && summary.contains("Games folder: primary:Games"));

        // Finish needs all three imported files to exist.
        File flash = new File(wizard.flashPath);
        assertTrue(flash.delete());
        click(R.id.btn_finish);
        assertFalse(wizard.isFinishing());
        assertFalse(wizard.prefs().getBoolean("setup_complete", false));
        Files.writeString(flash.toPath(), "flash");
        click(R.id.btn_finish);
        assertTrue(wizard.isFinishing());
        assertTrue(wizard.prefs().getBoolean("setup_complete", false));
        assertFalse(wizard.prefs().getBoolean("skip_game_picker", true));
        assertEquals(GameLibraryActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languagePickerRestartsTheWizardInTheChosenLanguage() throws Exception {
        click(R.id.btn_language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertNull(wizard.prefs().getString("app_language", null));

        click(R.id.btn_language);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals("en", wizard.prefs().getString("app_language", null));
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(wizard.isFinishing());
        SetupWizardActivity restarted = TestHost.startNext(wizard);
        assertEquals("en", restarted.currentLanguageCode);
    }
}
