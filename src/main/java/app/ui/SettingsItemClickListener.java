/*
 * Dropdown item handler for the settings fragment. The variant picks which SettingsActivity option
 * list the clicked position indexes (frame skip, theme, EEPROM language, EEPROM video, scale or
 * filter), the chosen value is copied into the matching fragment field, and settings are saved at
 * once. position is used directly as a list index, so each list must match the order of the shown
 * items, or get throws or stores the wrong value.
 */
package app.ui;

import Ali.Xanite.R;
import Ali.Xanite.SettingsActivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import kotlin.Pair;

public final class SettingsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  public final SettingsActivity.SettingsFragment fragment;
  public final int variant;

  public SettingsItemClickListener(SettingsActivity.SettingsFragment fragment, int variant) {
    this.variant = variant;
    this.fragment = fragment;
  }

  @Override // android.widget.AdapterView.OnItemClickListener
  public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
    switch (this.variant) {
      case 0:
        SettingsActivity.SettingsFragment owner = this.fragment;
        // Only the Integer half of the pair is stored; the String half is not read here.
        owner.frameSkip = ((Pair<Integer, String>) ((SettingsActivity) owner.requireActivity()).frameSkipOptions.get(position)).getFirst().intValue();
        ((SettingsActivity) owner.requireActivity()).saveSettings();
        return;
      case 1:
        SettingsActivity.SettingsFragment owner2 = this.fragment;
        owner2.theme = ((ThemeOption) ((SettingsActivity) owner2.requireActivity()).themeOptions.get(position)).value;
        ((SettingsActivity) owner2.requireActivity()).saveSettings();
        Toast.makeText(owner2.requireContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show();
        // recreate() rebuilds the activity so the new theme can apply; saving happens first
        // because the rebuild discards this instance.
        owner2.requireActivity().recreate();
        return;
      case 2:
        SettingsActivity.SettingsFragment owner3 = this.fragment;
        owner3.eepromLanguage = ((EepromLanguageOption) ((SettingsActivity) owner3.requireActivity()).eepromLanguageOptions.get(position)).value;
        ((SettingsActivity) owner3.requireActivity()).saveSettings();
        return;
      case 3:
        SettingsActivity.SettingsFragment owner4 = this.fragment;
        owner4.eepromVideo = ((EepromVideoOption) ((SettingsActivity) owner4.requireActivity()).eepromVideoOptions.get(position)).value;
        ((SettingsActivity) owner4.requireActivity()).saveSettings();
        return;
      case 4:
        SettingsActivity.SettingsFragment owner5 = this.fragment;
        owner5.scale = ((Pair<Integer, String>) ((SettingsActivity) owner5.requireActivity()).scaleOptions.get(position)).getFirst().intValue();
        ((SettingsActivity) owner5.requireActivity()).saveSettings();
        return;
      // Every variant above 4 reads filterOptions.
      default:
        SettingsActivity.SettingsFragment owner6 = this.fragment;
        owner6.filter = ((Pair<Integer, String>) ((SettingsActivity) owner6.requireActivity()).filterOptions.get(position)).getFirst().intValue();
        ((SettingsActivity) owner6.requireActivity()).saveSettings();
        return;
    }
  }
}
