// Stand-in for a library-internal class merged into app.ui (ViewClickListener kind 4): the
// password-toggle end icon of edit text f; only the members app.ui uses.
package a3;

import android.widget.EditText;

public abstract class z_2 {
    public EditText f;

    /** Refreshes the icon after the masking changed. */
    public abstract void p();
}
