/*
 * Click handler whose behaviour is chosen by kind, casting target to the type that kind expects.
 * Kind 0 opens the library's navigation drawer from the start edge, and kind 1 runs the settings
 * screen's back handling. Kinds 2 to 4 act on text-field helpers: clearing the field, calling t,
 * or toggling password masking. Kinds 2 and 4 call p after changing the field.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.SettingsActivity;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GameLibraryActivity activity = (GameLibraryActivity) this.target;
                DrawerLayout drawerLayout = activity.drawerLayout;
                // An unset drawerLayout throws an uninitialized-property exception that names it.
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                settingsActivity.onBackPressed();
                return;
            case 2:
                a3.d_2 clearTextDelegate = (a3.d_2) this.target;
                EditText editText = clearTextDelegate.i;
                // With no field attached, kind 2 returns without clearing it or calling p.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.p();
                    return;
                }
                return;
            case 3:
                ((a3.m_2) this.target).t();
                return;
            case 4:
                a3.z_2 passwordDelegate = (a3.z_2) this.target;
                TextView textView = passwordDelegate.f;
                // With no text view, nothing is toggled and p is not called.
                if (textView != null) {
                    // Toggle password visibility while keeping the cursor position
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    // Masked text is unmasked; text with no transformation or another one gets
                    // password masking.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.f.setTransformationMethod(null);
                    }
                    // getSelectionEnd returns -1 when there is no selection, so restoring is
                    // skipped in that case.
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.p();
                    return;
                }
                return;
            default:
                ((com.google.android.material.datepicker.o_2) this.target).K();
                throw null;
        }
    }
}
