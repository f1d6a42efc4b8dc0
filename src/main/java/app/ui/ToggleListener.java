/*
 * Forwards every checked-state change of a CompoundButton to ChangeCallback.onChanged(), ignoring
 * which button fired and its new state; both variants make the same call.
 */
package app.ui;

import android.widget.CompoundButton;

public final class ToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
  public final int variant;
  public final ChangeCallback callback;

  public ToggleListener(ChangeCallback callback, int variant) {
    this.variant = variant;
    this.callback = callback;
  }

  @Override // android.widget.CompoundButton.OnCheckedChangeListener
  public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    switch (this.variant) {
      case 0:
        this.callback.onChanged();
        return;
      default:
        this.callback.onChanged();
        return;
    }
  }
}
