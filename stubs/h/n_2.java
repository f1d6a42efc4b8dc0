// Stand-in for a library-internal type merged into app.ui (UiTask kind 2): an executor released
// after each command; only the member app.ui uses.
package h;

public interface n_2 {
    /** Releases the executor for its next command. */
    void a();
}
