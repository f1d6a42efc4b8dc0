/*
 * Handles the settings screen's file pickers and the results of the copies they start. A Vulkan
 * driver pick only records the URI and name and saves; MCPX, flash and HDD picks record the URI
 * and display name, then copy the file on a new thread via CopyFileTask kind 0 into a fixed file
 * name, with a second SettingsPickCallback of a result kind as the completion. That result
 * callback, run on the UI thread, refreshes the system files label, saves settings and shows a
 * toast only when the copy succeeded.
 */
package app.ui;

import Ali.Xanite.R;
import Ali.Xanite.SettingsActivity;

import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Kinds 1-3 and the default handle picked files; kinds 5-7 handle the result of copying them. */
public final class SettingsPickCallback implements Function1, ActivityResultCallback {
    /**
     * Selects the branch in both methods; onActivityResult uses 1, 2 and 3 and treats any other
     * value as HDD, while invoke uses 5 and 6 and treats any other value as HDD.
     */
    public final int kind;
    public final SettingsActivity activity;

    public SettingsPickCallback(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 1:
                Uri uri = (Uri) obj;
                // A null URI, as when the picker is dismissed, changes nothing.
                if (uri != null) {
                    String uriString = uri.toString();
                    SettingsActivity settingsActivity = this.activity;
                    settingsActivity.customDriverUri = uriString;
                    String displayName = settingsActivity.getFileName(uri);
                    // Display name fallback: the resolver's file name, else the URI's last path
                    // segment, else the fixed default.
                    if (displayName == null && (displayName = uri.getLastPathSegment()) == null) {
                        displayName = "custom_driver.so";
                    }
                    settingsActivity.customDriverName = displayName;
                    // Reset to false on every new pick, whatever the previous driver's state.
                    settingsActivity.customDriverInstalled = false;
                    // The files page is found by its tag; when it does not exist yet, only the
                    // stored fields and saved settings change.
                    Fragment fragment = settingsActivity.getSupportFragmentManager().findFragmentByTag("f3");
                    SettingsActivity.SystemFilesFragment filesFragment = fragment instanceof SettingsActivity.SystemFilesFragment ? (SettingsActivity.SystemFilesFragment) fragment : null;
                    if (filesFragment != null) {
                        String str = settingsActivity.customDriverName;
                        TextView textView = filesFragment.tvVulkanDriverName;
                        // A fragment whose view field is not yet set throws
                        // UninitializedPropertyAccessException; the call always throws, so throw
                        // null is never reached.
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvVulkanDriverName");
                            throw null;
                        }
                        textView.setText(str != null ? str : "custom_driver.so");
                    }
                    // Unlike the other pickers, the driver is not copied, so settings are saved
                    // and the toast shown right away.
                    settingsActivity.saveSettings();
                    String string = settingsActivity.getString(R.string.settings_vulkan_driver_selected);
                    Toast.makeText(settingsActivity, string, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                Uri mcpxUri = (Uri) obj;
                if (mcpxUri != null) {
                    String mcpxUriString = mcpxUri.toString();
                    SettingsActivity mcpxSettings = this.activity;
                    // Only the URI string is kept in the field; the copy below still reads the
                    // original Uri object.
                    mcpxSettings.mcpxUri = mcpxUriString;
                    String mcpxName = mcpxSettings.getFileName(mcpxUri);
                    if (mcpxName == null && (mcpxName = mcpxUri.getLastPathSegment()) == null) {
                        mcpxName = "mcpx.bin";
                    }
                    mcpxSettings.mcpxFileName = mcpxName;
                    // The copy always writes mcpx.bin, whatever the picked file's display name;
                    // kind 6 is the matching result handler. The URI and name fields are set
                    // before the copy and stay set if it fails.
                    new Thread(new CopyFileTask(mcpxSettings, mcpxUri, "mcpx.bin", new SettingsPickCallback(mcpxSettings, 6), 0)).start();
                    return;
                }
                return;
            case 3:
                Uri flashUri = (Uri) obj;
                if (flashUri != null) {
                    String flashUriString = flashUri.toString();
                    SettingsActivity flashSettings = this.activity;
                    flashSettings.flashUri = flashUriString;
                    String flashName = flashSettings.getFileName(flashUri);
                    if (flashName == null && (flashName = flashUri.getLastPathSegment()) == null) {
                        flashName = "flash.bin";
                    }
                    flashSettings.flashFileName = flashName;
                    // Flash pairs with result kind 5 and is copied to flash.bin.
                    new Thread(new CopyFileTask(flashSettings, flashUri, "flash.bin", new SettingsPickCallback(flashSettings, 5), 0)).start();
                    return;
                }
                return;
            default:
                Uri hddUri = (Uri) obj;
                if (hddUri != null) {
                    String hddUriString = hddUri.toString();
                    SettingsActivity hddSettings = this.activity;
                    hddSettings.hddUri = hddUriString;
                    String hddName = hddSettings.getFileName(hddUri);
                    if (hddName == null && (hddName = hddUri.getLastPathSegment()) == null) {
                        hddName = "hdd.img";
                    }
                    hddSettings.hddFileName = hddName;
                    // HDD pairs with result kind 7, which invoke handles through its default
                    // branch, and is copied to hdd.img.
                    new Thread(new CopyFileTask(hddSettings, hddUri, "hdd.img", new SettingsPickCallback(hddSettings, 7), 0)).start();
                    return;
                }
                return;
        }
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 5:
                // The argument is the success flag boxed by CallbackRunner; false skips the label,
                // save and toast entirely.
                boolean biosCopied = ((Boolean) obj).booleanValue();
                if (biosCopied) {
                    Fragment biosFragment = this.activity.getSupportFragmentManager().findFragmentByTag("f3");
                    SettingsActivity.SystemFilesFragment biosFiles = biosFragment instanceof SettingsActivity.SystemFilesFragment ? (SettingsActivity.SystemFilesFragment) biosFragment : null;
                    if (biosFiles != null) {
                        String biosName = this.activity.flashFileName;
                        // The label falls back to the fixed file name, while the toast below falls
                        // back to a short type word.
                        if (biosName == null) {
                            biosName = "flash.bin";
                        }
                        TextView biosView = biosFiles.tvBiosFileName;
                        if (biosView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvBiosFileName");
                            throw null;
                        }
                        biosView.setText(biosName);
                    }
                    SettingsActivity biosSettings = this.activity;
                    biosSettings.saveSettings();
                    // The toast formats settings_file_selected with the stored name, or "BIOS"
                    // when none was recorded.
                    String biosMessage = biosSettings.getString(R.string.settings_file_selected, biosSettings.flashFileName != null ? biosSettings.flashFileName : "BIOS");
                    Toast.makeText(this.activity, biosMessage, Toast.LENGTH_SHORT).show();
                }
                // Function1 needs a return value, so Unit.INSTANCE is returned on both outcomes.
                return Unit.INSTANCE;
            case 6:
                boolean mcpxCopied = ((Boolean) obj).booleanValue();
                if (mcpxCopied) {
                    Fragment mcpxFragment = this.activity.getSupportFragmentManager().findFragmentByTag("f3");
                    SettingsActivity.SystemFilesFragment mcpxFiles = mcpxFragment instanceof SettingsActivity.SystemFilesFragment ? (SettingsActivity.SystemFilesFragment) mcpxFragment : null;
                    if (mcpxFiles != null) {
                        String mcpxName = this.activity.mcpxFileName;
                        if (mcpxName == null) {
                            mcpxName = "mcpx.bin";
                        }
                        TextView mcpxView = mcpxFiles.tvMcpxFileName;
                        if (mcpxView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvMcpxFileName");
                            throw null;
                        }
                        mcpxView.setText(mcpxName);
                    }
                    SettingsActivity mcpxSettings = this.activity;
                    mcpxSettings.saveSettings();
                    // Mirrors kind 5 for MCPX: label fallback mcpx.bin, toast fallback "MCPX".
                    String mcpxMessage = mcpxSettings.getString(R.string.settings_file_selected, mcpxSettings.mcpxFileName != null ? mcpxSettings.mcpxFileName : "MCPX");
                    Toast.makeText(this.activity, mcpxMessage, Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            default:
                // The default branch serves kind 7 from the HDD pick, and any other kind, with the
                // same steps as kind 5.
                boolean hddCopied = ((Boolean) obj).booleanValue();
                if (hddCopied) {
                    Fragment hddFragment = this.activity.getSupportFragmentManager().findFragmentByTag("f3");
                    SettingsActivity.SystemFilesFragment hddFiles = hddFragment instanceof SettingsActivity.SystemFilesFragment ? (SettingsActivity.SystemFilesFragment) hddFragment : null;
                    if (hddFiles != null) {
                        String hddName = this.activity.hddFileName;
                        if (hddName == null) {
                            hddName = "hdd.img";
                        }
                        TextView hddView = hddFiles.tvHddFileName;
                        if (hddView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvHddFileName");
                            throw null;
                        }
                        hddView.setText(hddName);
                    }
                    SettingsActivity hddSettings = this.activity;
                    hddSettings.saveSettings();
                    // For HDD the toast fallback is "HDD" and the label fallback hdd.img.
                    String hddMessage = hddSettings.getString(R.string.settings_file_selected, hddSettings.hddFileName != null ? hddSettings.hddFileName : "HDD");
                    Toast.makeText(this.activity, hddMessage, Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
        }
    }
}
