/*
 * Packs several deferred actions into one Function0: kind picks what invoke does, and source is
 * cast to the type that action needs. Kinds 0, 1 and 5 open the same private preferences file from
 * different activities. Kinds 2 to 4 tell the fragment's host SettingsActivity that settings
 * changed and return Unit. Kind 6 reports the activity fully drawn and returns null, and any other
 * kind returns source as a File.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.SettingsActivity;
import Ali.Xanite.SetupWizardActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyValue implements Function0 {
    public final int kind;
    public final Object source;

    public LazyValue(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object source = this.source;
        // A kind paired with a source of the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) source;
                return gameLibraryActivity.getSharedPreferences("xanite_prefs", Context.MODE_PRIVATE);
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) source;
                return settingsActivity.getSharedPreferences("xanite_prefs", Context.MODE_PRIVATE);
            case 2:
                // requireActivity throws if the fragment is not attached, and the cast expects a
                // SettingsActivity host.
                SettingsActivity.FirstFragment firstFragment = (SettingsActivity.FirstFragment) source;
                ((SettingsActivity) firstFragment.requireActivity()).onSettingsChanged();
                return Unit.INSTANCE;
            case 3:
                SettingsActivity.SecondFragment secondFragment = (SettingsActivity.SecondFragment) source;
                ((SettingsActivity) secondFragment.requireActivity()).onSettingsChanged();
                return Unit.INSTANCE;
            case 4:
                SettingsActivity.ThirdFragment thirdFragment = (SettingsActivity.ThirdFragment) source;
                ((SettingsActivity) thirdFragment.requireActivity()).onSettingsChanged();
                return Unit.INSTANCE;
            case 5:
                SetupWizardActivity setupWizardActivity = (SetupWizardActivity) source;
                return setupWizardActivity.getSharedPreferences("xanite_prefs", Context.MODE_PRIVATE);
            case 6:
                ((ComponentActivity) source).reportFullyDrawn();
                return null;
            default:
                return (File) source;
        }
    }
}
