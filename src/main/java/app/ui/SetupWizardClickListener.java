/*
 * Drives the setup wizard's buttons by kind: back and next move between steps, finish saves
 * completion and opens the game library, and the remaining kinds open the language dialog or a
 * file or folder picker. Next advances only when the current step's requirement is met, and finish
 * re-checks all three imported paths.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.R;
import Ali.Xanite.SetupWizardActivity;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Ref;

/** Click handler for the setup wizard's buttons; the kind selects the action. */
public final class SetupWizardClickListener implements View.OnClickListener {

    public final SetupWizardActivity wizard;
    public final int kind;

    public SetupWizardClickListener(SetupWizardActivity wizard, int kind) {
        this.kind = kind;
        this.wizard = wizard;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Back never goes below step 0.
                if (wizard.currentStep > 0) wizard.goToStep(wizard.currentStep - 1);
                return;
            }
            case 1: {
                // Step 0 always advances; step 1 needs all three files imported; step 2 needs a
                // games folder; any other step does nothing.
                switch (wizard.currentStep) {
                    case 0: wizard.goToStep(1); break;
                    case 1:
                        if (wizard.importedFileCount == 3) wizard.goToStep(2);
                        break;
                    case 2:
                        if (wizard.gamesFolderUri != null) { wizard.goToStep(3); wizard.updateNavigation(); }
                        break;
                }
                return;
            }
            case 2: {
                // Finish is ignored unless isValidPath accepts each of the three paths.
                if (SetupWizardActivity.isValidPath(wizard.mcpxPath) && SetupWizardActivity.isValidPath(wizard.flashPath) && SetupWizardActivity.isValidPath(wizard.hddPath)) {
                    // Marks setup complete and clears skip_game_picker in one edit before opening
                    // the library; finish() then takes the wizard off the back stack.
                    wizard.prefs().edit().putBoolean("setup_complete", true).putBoolean("skip_game_picker", false).apply();
                    android.util.Log.d("SetupWizard", "Setup completed!");
                    wizard.startActivity(new android.content.Intent(wizard, GameLibraryActivity.class));
                    wizard.finish();
                }
                return;
            }
            case 3: {
                List<AppLanguageOption> options = wizard.languageOptions;
                List<CharSequence> labelList = new ArrayList<>(options.size());
                Iterator<AppLanguageOption> labelsIterator = options.iterator();
                while (labelsIterator.hasNext()) {
                    labelList.add(labelsIterator.next().label);
                }
                String[] labels = labelList.toArray(new String[0]);

                Iterator<AppLanguageOption> codeIterator = options.iterator();
                int index = 0;
                boolean found = false;
                while (true) {
                    // Linear search for the current code; e.g. options en, fr, de with current fr
                    // give 1, and an absent code gives -1.
                    if (!codeIterator.hasNext()) { index = -1; break; }
                    if (codeIterator.next().code.equals(wizard.currentLanguageCode)) { found = true; break; }
                    index++;
                }
                Integer boxedIndex = index;
                // A missing code becomes null and then 0, so the first language is preselected
                // rather than none.
                if (!found) boxedIndex = null;
                int intValue = 0;
                if (boxedIndex != null) intValue = boxedIndex;

                // One IntRef is shared: DialogClickListener writes each tapped index into it, and
                // DialogActionListener receives the same ref for the positive button.
                Ref.IntRef checked = new Ref.IntRef();
                checked.element = intValue;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(wizard, 0);
                builder.setTitle(wizard.getString(R.string.language_picker_title));
                DialogClickListener listener = new DialogClickListener(0, checked);
                // intValue is the index of the item shown as selected when the picker opens.
                builder.setSingleChoiceItems(labels, intValue, listener);
                String restartText = wizard.getString(R.string.language_picker_restart);
                DialogActionListener actionListener = new DialogActionListener(wizard, checked, 1);
                builder.setPositiveButton(restartText, actionListener);
                // A null listener makes this button just close the dialog, so the tapped index is
                // not acted on.
                builder.setNegativeButton(wizard.getString(R.string.language_picker_cancel), null);
                builder.show();
                return;
            }
            case 4: {
                wizard.mcpxPicker.launch("*/*");
                return;
            }
            case 5: {
                wizard.flashPicker.launch("*/*");
                return;
            }
            case 6: {
                wizard.hddPicker.launch("*/*");
                return;
            }
            default: {
                wizard.gamesFolderPicker.launch(null);
                return;
            }
        }
    }

}
