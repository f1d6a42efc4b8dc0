// Stand-in for a library-internal helper merged into app.ui
// (GameLibraryCallback.onApplyWindowInsets); only the member app.ui uses.
package app.ui;

import java.util.ArrayList;

public final class Errors {
    /** The error for an entry that should not be in the list. */
    public static RuntimeException unexpectedEntry(ArrayList<?> entries, int index) {
        return new IllegalStateException("Unexpected entry " + index + ": " + entries.get(index));
    }
}
