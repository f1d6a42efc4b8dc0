/*
 * Lets a kotlin Function0 be passed where a k_2 is expected, and a() calls its onChanged(). The
 * stored function is cast to ChangeCallback, so it must implement that type or a() throws
 * ClassCastException.
 */
package app.ui;

import g2.k_2;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements k_2 {
  public final Function0 callback;
  public final int variant;

  public ActionCallback(Function0 callback, int variant) {
    this.variant = variant;
    this.callback = callback;
  }

  @Override // g2.k_2
  public final void a() {
    // Every variant makes the same call, so the variant value does not change what happens.
    switch (this.variant) {
      case 0:
        ((ChangeCallback) this.callback).onChanged();
        return;
      case 1:
        ((ChangeCallback) this.callback).onChanged();
        return;
      default:
        ((ChangeCallback) this.callback).onChanged();
        return;
    }
  }
}
