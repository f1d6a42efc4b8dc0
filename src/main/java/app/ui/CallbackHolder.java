/*
 * Holds a callback target tagged by kind: the wizard constructor sets kind 0 and starts active,
 * and the e1.h0_2 constructor sets kind 1 and starts inactive.
 */
package app.ui;

import Ali.Xanite.SetupWizardActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackHolder {
    public int kind;
    public Object target;
    public b.w_2 handler;
    /**
     * Copy-on-write list, so it can be iterated while listeners are added or removed.
     */
    public final CopyOnWriteArrayList listeners;
    public boolean active;

    public CallbackHolder(boolean active) {
        this.active = active;
        listeners = new CopyOnWriteArrayList<>();
    }

    public CallbackHolder(SetupWizardActivity activity) {
        this(true);
        kind = 0;
        target = activity;
    }

    public CallbackHolder(e1.h0_2 owner) {
        this(false);
        kind = 1;
        target = owner;
    }
}
