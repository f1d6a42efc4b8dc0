/*
 * Adapts a check-state change on a compound button into a refresh of a GameTarget, chosen by kind.
 */
package app.ui;

import android.widget.CompoundButton;

/**
 * Kinds 0 and 1 both refresh the target. Any other kind does nothing.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The new checked state z and the button are not passed on; for kinds 0 and 1 the target must
     * be a GameTarget, or the cast throws ClassCastException.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                GameTarget firstTarget = (GameTarget) this.target;
                firstTarget.update();
                break;
            case 1:
                GameTarget secondTarget = (GameTarget) this.target;
                secondTarget.update();
                break;
            default:
                break;
        }
    }
}
