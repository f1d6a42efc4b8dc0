/*
 * Forwards any checked-state change of a CompoundButton to a ChangeCallback by calling
 * onChanged(), ignoring which button fired and its new state.
 */
package app.ui;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
  public final ChangeCallback callback;
  public final int variant;

  public CheckedChangeListener(ChangeCallback callback, int variant) {
    this.variant = variant;
    this.callback = callback;
  }

  @Override // android.widget.CompoundButton.OnCheckedChangeListener
  public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    // All three branches make the same call, so the variant has no effect on behaviour.
    switch (this.variant) {
      case 0:
        this.callback.onChanged();
        return;
      case 1:
        this.callback.onChanged();
        return;
      default:
        this.callback.onChanged();
        return;
    }
  }
}
