// Stand-in for a library-internal type merged into app.ui (ViewClickListener kind 3); only the
// member app.ui uses.
package a3;

public interface m_2 {
    /** Handles a click on the end icon. */
    void t();
}
