// Stand-in for a library-internal type merged into app.ui (ViewClickListener kind 5); not part of
// the served Material library, only the member app.ui uses.
package com.google.android.material.datepicker;

public interface o_2 {
    void K();
}
