/*
 * Drives first-time setup, unless setup is already done. In that case onCreate starts
 * GameLibraryActivity and finishes before any view exists. Otherwise it shows one of four step
 * views at a time through goToStep. Buttons and pickers are served by SetupWizardClickListener and
 * SetupWizardCallback objects, each built with this activity and a kind index. They work through
 * its public fields (picked URIs, paths, importedFileCount, copyInProgress) and its update
 * methods. importFile runs CopyFileTask on a new thread and ignores further requests while
 * copyInProgress is set. updateNavigation holds Next back until the files step has all three
 * imports and the folder step has a folder.
 */
package Ali.Xanite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ui.AppLanguageOption;
import app.ui.CopyFileTask;
import app.ui.DialogClickListener;
import app.ui.LazyValue;
import app.ui.SetupWizardCallback;
import app.ui.SetupWizardClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

/**
 * First-start wizard: step 0 welcome and app language, step 1 the three system files, step 2 the
 * games folder, step 3 the summary. Once setup is complete the launcher goes to the library.
 */
public class SetupWizardActivity extends AppCompatActivity {
    /**
     * Index into both steps and STEP_TITLES; step 0 is the first view in the steps array built in
     * onCreate.
     */
    public static final int DEFAULT_STEP = 0;

    /**
     * goToStep indexes this array and the steps array with the same number, so both must keep the
     * same order and length; a step outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] STEP_TITLES = {R.string.wizard_step_welcome, R.string.wizard_step_files,
            R.string.wizard_step_folder, R.string.wizard_step_summary};

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, where the
     * views below may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built on the first prefs() call, which is the applyTheme call at the top of onCreate;
     * prefs() casts the lazy value to SharedPreferences.
     */
    private final Lazy preferences = LazyKt.lazy(new LazyValue(5, this));

    /** Each picked system file must have the extension of the name it is imported under. */
    public final String mcpxRequirement = "bin";
    public final String flashRequirement = "bin";
    public final String hddRequirement = "img";

    /**
     * Each launcher hands its result to a SetupWizardCallback with its own kind, 3 to 6, so one
     * callback class can tell the pickers apart.
     */
    public ActivityResultLauncher<String> mcpxPicker;
    public ActivityResultLauncher<String> flashPicker;
    public ActivityResultLauncher<String> hddPicker;
    public ActivityResultLauncher<Uri> gamesFolderPicker;

    public List<AppLanguageOption> languageOptions;
    public String currentLanguageCode;
    public String selectedLanguage;

    /**
     * Read by the back handler and updateNavigation; only goToStep changes it here.
     */
    public int currentStep = DEFAULT_STEP;
    /**
     * Compared with exactly 3 in updateNavigation, so Next on the files step opens only when the
     * count is exactly 3.
     */
    public int importedFileCount;
    /**
     * While true, importFile returns without starting another copy.
     */
    public boolean copyInProgress;
    public Uri mcpxUri;
    public Uri flashUri;
    public Uri hddUri;
    public Uri gamesFolderUri;
    public String mcpxPath;
    public String flashPath;
    public String hddPath;

    private View[] steps;
    private TextView stepTitle;
    private TextView mcpxStatus;
    private TextView flashStatus;
    private TextView hddStatus;
    private TextView gamesFolderStatus;
    private TextView summary;
    private View importProgress;
    private View backButton;
    private View nextButton;
    private View finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the chosen theme is in place before any view is
        // inflated.
        SettingsActivity.applyTheme(this, prefs());
        super.onCreate(savedInstanceState);
        // A finished setup never shows the wizard; the early return also skips setContentView, so
        // the fields below stay unset for that instance.
        if (prefs().getBoolean("setup_complete", false)) {
            startActivity(new Intent(this, GameLibraryActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_setup_wizard);
        // Arrays.asList gives a fixed-size list, so options cannot be added to it later.
        languageOptions = Arrays.asList(new AppLanguageOption("", getString(R.string.language_system)),
                new AppLanguageOption("en", getString(R.string.language_english)));
        // Read once here; the stored language code, or an empty default when none was saved.
        currentLanguageCode = prefs().getString("app_language", "");

        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        mcpxPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new SetupWizardCallback(this, 3));
        flashPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new SetupWizardCallback(this, 4));
        hddPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new SetupWizardCallback(this, 5));
        gamesFolderPicker = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new SetupWizardCallback(this, 6));

        // The order must match STEP_TITLES. The summary field below is the step_summary view
        // itself, so the last step's view is its own text.
        steps = new View[]{findViewById(R.id.step_welcome), findViewById(R.id.step_files),
                findViewById(R.id.step_folder), findViewById(R.id.step_summary)};
        stepTitle = findViewById(R.id.tv_step_title);
        mcpxStatus = findViewById(R.id.tv_mcpx_status);
        flashStatus = findViewById(R.id.tv_flash_status);
        hddStatus = findViewById(R.id.tv_hdd_status);
        gamesFolderStatus = findViewById(R.id.tv_games_folder_status);
        summary = findViewById(R.id.step_summary);
        importProgress = findViewById(R.id.progress_import);
        backButton = findViewById(R.id.btn_back);
        nextButton = findViewById(R.id.btn_next);
        finishButton = findViewById(R.id.btn_finish);

        // Each listener's kind is its button's position here: 0 back, 1 next, 2 finish, 3
        // language, 4 to 7 the three imports and the folder picker. Reordering the array changes
        // which action each button gets.
        int[] buttons = {R.id.btn_back, R.id.btn_next, R.id.btn_finish, R.id.btn_language,
                R.id.btn_import_mcpx, R.id.btn_import_flash, R.id.btn_import_hdd, R.id.btn_games_folder};
        for (int kind = 0; kind < buttons.length; kind++) {
            findViewById(buttons[kind]).setOnClickListener(new SetupWizardClickListener(this, kind));
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back walks one step down, and only on the first step does it ask before leaving;
                // the cancel button has no listener and just dismisses the dialog.
                if (currentStep > 0) {
                    goToStep(currentStep - 1);
                } else {
                    new MaterialAlertDialogBuilder(SetupWizardActivity.this)
                            .setTitle(R.string.wizard_exit_title)
                            .setPositiveButton(R.string.wizard_exit, new DialogClickListener(1, SetupWizardActivity.this))
                            .setNegativeButton(R.string.language_picker_cancel, null)
                            .show();
                }
            }
        });

        // Fills the status texts before the first step is shown; on a fresh instance the paths and
        // folder URI are still null, so each shows its not-imported or no-folder text.
        updateMcpxStatus();
        updateFlashStatus();
        updateHddStatus();
        updateGamesFolderStatus();
        // goToStep also refreshes navigation and the summary, so the buttons start in the right
        // state.
        goToStep(DEFAULT_STEP);
    }

    public SharedPreferences prefs() {
        return (SharedPreferences) preferences.getValue();
    }

    /**
     * False both for null and for a path that is missing or is a directory.
     */
    public static boolean isValidPath(String path) {
        return path != null && new File(path).isFile();
    }

    /** Whether the picked file's name ends with the required extension. */
    public boolean isExpectedFile(Uri uri, String requirement) {
        // Prefers the provider's display name and falls back to the URI's last path segment when
        // none is given. The lowercase check means "MCPX.BIN" passes for "bin", while
        // "hdd.img.zip" fails for "img".
        DocumentFile file = DocumentFile.fromSingleUri(this, uri);
        String name = file != null ? file.getName() : null;
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name != null && name.toLowerCase(Locale.ROOT).endsWith("." + requirement);
    }

    /** Copies the picked file into the app's files folder on a worker thread, one copy at a time. */
    public void importFile(Uri uri, String name, Function1 onDone) {
        // One copy at a time: a second call while a copy runs is dropped silently, not queued. The
        // progress view stays up until onImportFinished hides it.
        if (copyInProgress) {
            return;
        }
        copyInProgress = true;
        importProgress.setVisibility(View.VISIBLE);
        new Thread(new CopyFileTask(this, uri, name, onDone, 1)).start();
    }

    public void onImportFinished() {
        importProgress.setVisibility(View.GONE);
    }

    /**
     * Shows only the matching view, then refreshes the title, buttons and summary, so the summary
     * is rebuilt on every step change.
     */
    public void goToStep(int step) {
        currentStep = step;
        for (int i = 0; i < steps.length; i++) {
            steps[i].setVisibility(i == step ? View.VISIBLE : View.GONE);
        }
        stepTitle.setText(STEP_TITLES[step]);
        updateNavigation();
        updateSummary();
    }

    public void updateNavigation() {
        backButton.setEnabled(currentStep > 0);
        // Next is hidden on the last step (3), and Finish appears only there.
        nextButton.setVisibility(currentStep < 3 ? View.VISIBLE : View.GONE);
        // Steps other than 1 and 2 always allow Next. For example, on step 1 with
        // importedFileCount 2 the button stays disabled, and on step 2 it stays disabled while
        // gamesFolderUri is null.
        nextButton.setEnabled((currentStep != 1 || importedFileCount == 3) && (currentStep != 2 || gamesFolderUri != null));
        finishButton.setVisibility(currentStep == 3 ? View.VISIBLE : View.GONE);
    }

    public void updateMcpxStatus() {
        mcpxStatus.setText(fileStatus(mcpxPath));
    }

    public void updateFlashStatus() {
        flashStatus.setText(fileStatus(flashPath));
    }

    public void updateHddStatus() {
        hddStatus.setText(fileStatus(hddPath));
    }

    public void updateGamesFolderStatus() {
        gamesFolderStatus.setText(folderStatus());
    }

    public void updateSummary() {
        // The format string takes four arguments in order: the three file names, then the folder's
        // last path segment or the no-folder text.
        summary.setText(getString(R.string.wizard_summary, fileName(mcpxPath), fileName(flashPath), fileName(hddPath),
                gamesFolderUri != null ? gamesFolderUri.getLastPathSegment() : getString(R.string.wizard_no_folder)));
    }

    private String fileName(String path) {
        // Gives only the file name without its directories, or the not-imported text for a null
        // path.
        return path != null ? new File(path).getName() : getString(R.string.wizard_not_imported);
    }

    private String fileStatus(String path) {
        // A null path falls through to fileName, which returns the not-imported text.
        return path != null ? getString(R.string.wizard_imported, fileName(path)) : fileName(path);
    }

    private String folderStatus() {
        return gamesFolderUri != null ? getString(R.string.wizard_folder_chosen, gamesFolderUri.getLastPathSegment())
                : getString(R.string.wizard_no_folder);
    }
}
