package app.ui;

import Ali.Xanite.GameLibraryActivity;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files whose name passes the D0 check against "state".
 */
public final class StateFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        v3.e_2 unused = GameLibraryActivity.PATTERN;
        p3.c_2.b(file);
        String name = file.getName();
        p3.c_2.d(name, "getName(...)");
        return v3.f_2.D0(name, "").equals("state");
    }
}
