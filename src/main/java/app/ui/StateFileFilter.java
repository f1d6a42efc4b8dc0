/*
 * File filter that keeps only files with a lowercase state extension.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.StringsKt;

/**
 * Accepts files whose extension is "state".
 */
public final class StateFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        // "slot1.state" passes. A name with no dot, or one like "a.STATE", fails because the match
        // is exact.
        return StringsKt.substringAfterLast(name, '.', "").equals("state");
    }
}
