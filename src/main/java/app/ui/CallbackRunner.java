/*
 * Wraps a Kotlin callback and a success flag as a Runnable so the outcome can be posted to another
 * thread and delivered there as a boxed Boolean.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class CallbackRunner implements Runnable {
    public final Function1 onComplete;
    public final boolean success;

    public CallbackRunner(Function1 onComplete, boolean success) {
        this.onComplete = onComplete;
        this.success = success;
    }

    @Override
    public final void run() {
        this.onComplete.invoke(Boolean.valueOf(this.success));
    }
}
