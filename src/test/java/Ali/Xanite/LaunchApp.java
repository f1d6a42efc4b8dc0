/*
 * Puts TestHost's storage in place, launches the app and reports whichever activity comes up.
 * printTexts walks the decor view tree depth first, printing each non-empty text of a shown view.
 * The whole window is then drawn into an ARGB_8888 bitmap and written out as PNG.
 */
package Ali.Xanite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start, not a test: opens the app in Robolectric as the launcher does on a fresh
 * install, prints the texts on the screen it shows and saves a screenshot to
 * target/launch-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        TestHost.installStorage();
        Activity activity = TestHost.launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The root must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width or height. The NATIVE graphics mode gives the canvas real pixels.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File("target/launch-screenshot.png");
        // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the stream
        // even if writing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty text views are left out so only visible wording is printed.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
