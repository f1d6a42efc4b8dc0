// Stand-in for a library-internal class merged into app.ui (ViewClickListener kind 2): the
// clear-text end icon of edit text i; only the members app.ui uses.
package a3;

import android.widget.EditText;

public abstract class d_2 {
    public EditText i;

    /** Refreshes the icon after the text changed. */
    public abstract void p();
}
