/*
 * Button handler for the settings fragment; the variant picks the SettingsActivity action: start
 * one of four file pickers, clear the custom Vulkan driver, or save and close. Each branch goes
 * through requireActivity, which throws IllegalStateException if the fragment is no longer
 * attached.
 */
package app.ui;

import Ali.Xanite.R;
import Ali.Xanite.SettingsActivity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public final class SettingsClickListener implements android.view.View.OnClickListener {
  public final SettingsActivity.SettingsFragment fragment;
  public final int variant;

  public SettingsClickListener(SettingsActivity.SettingsFragment fragment, int variant) {
    this.variant = variant;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.variant) {
      case 0:
        ((SettingsActivity) this.fragment.requireActivity()).vulkanDriverLauncher.launch(new String[]{"*/*"});
        return;
      case 1:
        SettingsActivity.SettingsFragment owner = this.fragment;
        SettingsActivity settingsActivity = (SettingsActivity) owner.requireActivity();
        // The driver fields are cleared and vulkanDriverCleared is set before saveSettings so the
        // saved state reflects the removal; the label and toast then confirm it.
        settingsActivity.customDriverUri = null;
        settingsActivity.customDriverName = null;
        settingsActivity.vulkanDriverCleared = true;
        settingsActivity.saveSettings();
        TextView textView = owner.tvVulkanDriverName;
        textView.setText(owner.getString(R.string.settings_vulkan_driver_none));
        Toast.makeText(owner.requireContext(), R.string.settings_vulkan_driver_cleared, Toast.LENGTH_SHORT).show();
        return;
      case 2:
        ((SettingsActivity) this.fragment.requireActivity()).customFileLauncher.launch(new String[]{"*/*"});
        return;
      case 3:
        ((SettingsActivity) this.fragment.requireActivity()).importFileLauncher.launch(new String[]{"*/*"});
        return;
      case 4:
        ((SettingsActivity) this.fragment.requireActivity()).restoreFileLauncher.launch(new String[]{"*/*"});
        return;
      default:
        // Settings are saved before finish() so the changes are stored by the time the screen
        // closes.
        Fragment owner2 = this.fragment;
        ((SettingsActivity) owner2.requireActivity()).saveSettings();
        Toast.makeText(owner2.requireContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show();
        owner2.requireActivity().finish();
        return;
    }
  }
}
