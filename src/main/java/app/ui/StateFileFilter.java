package app.ui;

import Ali.Xanite.GameLibraryActivity;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Accepts files whose extension is "state".
 */
public final class StateFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        Regex unused = GameLibraryActivity.PATTERN;
        Intrinsics.checkNotNull(file);
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return StringsKt.substringAfterLast(name, '.', "").equals("state");
    }
}
