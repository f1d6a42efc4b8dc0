/*
 * Robolectric tests of the game screen, MainActivity. Setup puts in the three system files and
 * their stored paths, marks setup complete with a Games folder holding one image, then taps that
 * game in the library and follows into the game screen. Touch tests send raw events to the overlay
 * and read what reached SDL with heldKeys and getAxis under device -2. The other tests cover the
 * splash and FPS label, a failed start, save and load slots, audio focus and the drawer. The core
 * is stopped after each test.
 */
package Ali.Xanite;

import static Ali.Xanite.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLControllerManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.ui.ButtonState;
import app.ui.GamepadButton;
import app.ui.HorizontalSide;
import app.ui.StickState;
import core.EmulatorCore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity game;

    @Before
    public void launchGameFromTheLibrary() throws Exception {
        TestHost.installStorage();
        TestHost.storageFile("Games/Halo 2.iso", "game image");
        SetupWizardActivity wizard = (SetupWizardActivity) TestHost.launch();
        File folder = new File(wizard.getExternalFilesDir(null), "xanite");
        assertTrue(folder.mkdirs());
        // Each preference key is the name before the dot plus "Path", e.g. "mcpx.bin" gives
        // "mcpxPath", the key the failed-start test reads back as "hddPath".
        for (String name : new String[]{"mcpx.bin", "flash.bin", "hdd.img"}) {
            Files.writeString(new File(folder, name).toPath(), name);
            wizard.prefs().edit().putString(name.substring(0, name.indexOf('.')) + "Path", new File(folder, name).getPath()).commit();
        }
        // commit() is synchronous, so the next launch forwards to the library with these values.
        wizard.prefs().edit().putBoolean("setup_complete", true).putString("gamesFolderUri", TestHost.tree("Games").toString()).commit();
        GameLibraryActivity library = TestHost.startNext(TestHost.launch());
        LinearLayout rows = library.findViewById(R.id.games_container);
        // Only Halo 2.iso is in the folder, so a single row means the scan finished.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        game = TestHost.startNext(library);
    }

    @After
    public void stopTheCore() {
        // Stops the core after each test so a running game does not carry into the next one.
        EmulatorCore.stop();
    }

    private void openSlots(int button) throws Exception {
        game.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Slot rows load asynchronously, so the test waits for the title plus SLOT_COUNT rows.
        waitFor(() -> slotRows(dialog).getChildCount() == 1 + MainActivity.SLOT_COUNT);
    }

    /** The dialog's title, then one row a slot once they are loaded. */
    private static ViewGroup slotRows(AlertDialog dialog) {
        // The custom area's first child holds the title and then one row a slot.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private static View slot(int number) {
        // Child 0 is the title, so slot n is child n and numbering starts at 1.
        return slotRows((AlertDialog) ShadowDialog.getLatestDialog()).getChildAt(number);
    }

    private void touch(int action, PointF point) {
        // Down and event time are both now; one pointer at the given point, sent straight to the
        // overlay.
        long now = SystemClock.uptimeMillis();
        game.touchControlsView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point.x, point.y, 0));
    }

    @Test
    public void gameRunsAndTheSplashLeavesOnceTheFpsLabelReadsARate() throws Exception {
        assertEquals(View.VISIBLE, game.overlayView.getVisibility());
        waitFor(() -> game.fpsLabel.getText().toString().endsWith(" FPS") && game.overlayView.getVisibility() == View.GONE);
        assertTrue(Float.parseFloat(game.fpsLabel.getText().toString().replace(" FPS", "")) > 10);
    }

    @Test
    public void touchControlsReachTheControllerAndHideAgain() throws Exception {
        ButtonState cross = (ButtonState) game.touchControlsView.buttonStates.get(GamepadButton.CROSS);
        touch(MotionEvent.ACTION_DOWN, cross.center);
        // Holding CROSS leaves KEYCODE_BUTTON_A held on device -2, and lifting clears it.
        assertArrayEquals(new int[]{KeyEvent.KEYCODE_BUTTON_A}, SDLControllerManager.heldKeys(-2));
        touch(MotionEvent.ACTION_UP, cross.center);
        assertArrayEquals(new int[0], SDLControllerManager.heldKeys(-2));
        ButtonState trigger = (ButtonState) game.touchControlsView.buttonStates.get(GamepadButton.RT);
        touch(MotionEvent.ACTION_DOWN, trigger.center);
        // RT is sent as a full axis, 1.0 on axis 5, not a key, so its release is checked by the
        // axis returning to 0.
        assertEquals(1.0f, SDLControllerManager.getAxis(-2, 5), 0);
        touch(MotionEvent.ACTION_UP, trigger.center);
        assertEquals(0.0f, SDLControllerManager.getAxis(-2, 5), 0);
        StickState stick = (StickState) game.touchControlsView.stickStates.get(HorizontalSide.LEFT);
        // A touch half the radius right of the left stick's center reads about 0.5 on axis 0.
        touch(MotionEvent.ACTION_DOWN, new PointF(stick.center.x + stick.radius / 2, stick.center.y));
        assertEquals(0.5f, SDLControllerManager.getAxis(-2, 0), 0.01f);
        touch(MotionEvent.ACTION_UP, stick.center);
        assertEquals(0.0f, SDLControllerManager.getAxis(-2, 0), 0);

        MaterialButton toggle = game.findViewById(R.id.btn_toggle_controls);
        toggle.performClick();
        assertEquals(View.GONE, game.touchControlsView.getVisibility());
        assertEquals("Show Touch Controls", toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, game.touchControlsView.getVisibility());
        // Once shown again, the controls hide by themselves after AUTO_HIDE_DELAY_MS, and the
        // button label flips back.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.AUTO_HIDE_DELAY_MS));
        assertEquals(View.GONE, game.touchControlsView.getVisibility());
        assertEquals("Show Touch Controls", toggle.getText().toString());
    }

    @Test
    public void controlsKeepADeadZoneClickAStickAtItsEdgeAndLeaveNothingHeld() throws Exception {
        StickState stick = (StickState) game.touchControlsView.stickStates.get(HorizontalSide.RIGHT);
        // At a tenth of the radius the right stick still reads 0 on axis 2: inside the dead zone.
        touch(MotionEvent.ACTION_DOWN, new PointF(stick.center.x + stick.radius * 0.1f, stick.center.y));
        assertEquals(0.0f, SDLControllerManager.getAxis(-2, 2), 0);
        // Moving to twice the radius below the center clamps axis 3 to 1.0 and holds
        // KEYCODE_BUTTON_THUMBR, the stick's click.
        touch(MotionEvent.ACTION_MOVE, new PointF(stick.center.x, stick.center.y + stick.radius * 2));
        assertEquals(1.0f, SDLControllerManager.getAxis(-2, 3), 0.01f);
        assertArrayEquals(new int[]{KeyEvent.KEYCODE_BUTTON_THUMBR}, SDLControllerManager.heldKeys(-2));
        // Coming back to 0.4 of the radius lets the click go.
        touch(MotionEvent.ACTION_MOVE, new PointF(stick.center.x, stick.center.y + stick.radius * 0.4f));
        assertArrayEquals(new int[0], SDLControllerManager.heldKeys(-2));
        touch(MotionEvent.ACTION_UP, stick.center);

        PointF cross = ((ButtonState) game.touchControlsView.buttonStates.get(GamepadButton.CROSS)).center;
        touch(MotionEvent.ACTION_DOWN, cross);
        // A cancelled touch must release the button just like a lift.
        touch(MotionEvent.ACTION_CANCEL, cross);
        assertArrayEquals(new int[0], SDLControllerManager.heldKeys(-2));
        touch(MotionEvent.ACTION_DOWN, cross);
        // Hiding the controls while CROSS is down releases it too.
        game.findViewById(R.id.btn_toggle_controls).performClick();
        assertArrayEquals(new int[0], SDLControllerManager.heldKeys(-2));

        // A resize, as on rotation, while a button is held lets it go.
        game.findViewById(R.id.btn_toggle_controls).performClick();
        touch(MotionEvent.ACTION_DOWN, cross);
        View controls = game.touchControlsView;
        // Swapping width and height relays out the view.
        controls.layout(0, 0, controls.getHeight(), controls.getWidth());
        assertArrayEquals(new int[0], SDLControllerManager.heldKeys(-2));
    }

    @Test
    public void aGameThatCannotStartReadsErrAndDropsTheSplash() throws Exception {
        // Deleting the stored hdd file makes the restarted game fail with a missing-system-file
        // toast.
        assertTrue(new File(game.getSharedPreferences("xanite_prefs", 0).getString("hddPath", null)).delete());
        MainActivity broken = TestHost.start(game.getIntent());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Could not start the game: missing system file"));
        // Idles the looper 10,500 ms, after which the FPS label reads "err" and the splash is
        // gone.
        shadowOf(broken.getMainLooper()).idleFor(Duration.ofMillis(20 * 500 + 500));
        assertEquals("err", broken.fpsLabel.getText().toString());
        assertEquals(View.GONE, broken.overlayView.getVisibility());
    }

    @Test
    public void saveStateWritesTheChosenSlot() throws Exception {
        waitFor(() -> game.overlayView.getVisibility() == View.GONE);
        openSlots(R.id.btn_save_state);
        slot(2).performClick();
        waitFor(() -> "Saved to Slot 2 ✓".equals(ShadowToast.getTextOfLatestToast()));
        // The save writes a non-empty slot2.state under Xanite/snapshots/halo_2.
        assertTrue(game.slotFile(2).length() > 0);
        assertEquals("slot2.state", game.slotFile(2).getName());
        assertTrue(game.slotFile(2).getPath().endsWith("Xanite/snapshots/halo_2/slot2.state"));
    }

    @Test
    public void loadStateOffersOnlySavedSlotsAndReportsFailures() throws Exception {
        waitFor(() -> game.overlayView.getVisibility() == View.GONE);
        openSlots(R.id.btn_save_state);
        slot(1).performClick();
        waitFor(() -> "Saved to Slot 1 ✓".equals(ShadowToast.getTextOfLatestToast()));
        // Slot 3 gets text that is no saved state, so loading it must fail; slot 2 was never saved
        // and is shown disabled.
        Files.writeString(game.slotFile(3).toPath(), "not a saved state");

        openSlots(R.id.btn_load_state);
        assertFalse(slot(2).isEnabled());
        assertTrue(slot(1).isEnabled());
        // A saved slot row shows the game title as the second child of its second child.
        assertEquals("Halo 2", ((TextView) ((ViewGroup) ((ViewGroup) slot(1)).getChildAt(1)).getChildAt(1)).getText().toString());
        slot(1).performClick();
        waitFor(() -> "Loaded from Slot 1 ✓".equals(ShadowToast.getTextOfLatestToast()));
        openSlots(R.id.btn_load_state);
        slot(3).performClick();
        waitFor(() -> "Operation Failed ✗".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void drawerClosesReturnsToTheLibraryOrExitsAndAudioFocusLossIsNoted() throws Exception {
        assertTrue(game.hasAudioFocus);
        AudioManager audio = game.getSystemService(AudioManager.class);
        // Calls the listener from the activity's last focus request directly, as the system would
        // on focus loss.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(game.hasAudioFocus);

        // Opened without animation, so it is open at once before the close button is tried.
        game.drawerLayout.openDrawer(Gravity.START, false);
        game.findViewById(R.id.btn_close_menu).performClick();
        // Robolectric draws no frames, so the drawer's slide is stepped here.
        waitFor(() -> {
            game.drawerLayout.computeScroll();
            return !game.drawerLayout.isDrawerOpen(Gravity.START);
        });
        assertFalse(game.isFinishing());
        // Exit finishes the activity; the library button still starts the library with NEW_TASK
        // and CLEAR_TOP.
        game.findViewById(R.id.btn_exit).performClick();
        assertTrue(game.isFinishing());
        game.findViewById(R.id.btn_library).performClick();
        Intent library = shadowOf(game).getNextStartedActivity();
        assertEquals(GameLibraryActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, library.getFlags());
    }
}
