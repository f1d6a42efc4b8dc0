/*
 * Adapts a GameTarget to the Runnable0 callback type, so running the delegate refreshes that
 * target.
 */
package app.ui;

import events.Runnable0;

public final class CallbackDelegate implements Runnable0 {
    public final int kind;
    public final GameTarget target;

    public CallbackDelegate(GameTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each kind, including values outside 0 to 3, ends in the same target.update() call, so
        // the stored kind does not alter behaviour.
        switch (this.kind) {
            case 0:
                this.target.update();
                break;
            case 1:
                this.target.update();
                break;
            case 2:
                this.target.update();
                break;
            case 3:
                this.target.update();
                break;
            default:
                this.target.update();
                break;
        }
    }
}
