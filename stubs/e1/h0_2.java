// Stand-in for a library-internal type merged into app.ui (PostedUiTask kind 5, CallbackHolder's owner);
// only the member app.ui uses.
package e1;

public interface h0_2 {
    /** Runs the pending actions. */
    void x(boolean allowStateLoss);
}
