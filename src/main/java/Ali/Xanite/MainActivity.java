/*
 * Runs one game in the emulator core, from the URI and title that the library passes as extras.
 * onCreate derives the game id, the snapshot folder and the per-game data folders, adds the touch
 * controls, wires the drawer buttons, takes audio focus, starts the core on a background thread,
 * and schedules the first FPS update. Both handlers run on the main looper and are cleared in
 * onDestroy before the core is stopped. Save and load go through performSlotOperation, which
 * reports its result back on the UI thread.
 */
package Ali.Xanite;

import android.content.SharedPreferences;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.ui.AudioFocusListener;
import app.ui.ClickAction;
import app.ui.ControllerOverlay;
import app.ui.MainActivityTask;
import app.ui.MenuClickListener;
import app.ui.SlotToastRunnable;
import app.ui.SnapshotSlotPreview;
import app.ui.PostedUiTask;
import core.EmulatorCore;
import input.ControllerBridge;

/**
 * The emulator screen: runs the game launched from the library in the emulator core, with touch
 * controls over it, an FPS label, and a drawer for save/load slots and leaving the game.
 */
public class MainActivity extends AppCompatActivity {
    public static final String EXTRA_GAME_URI = "gameUri";
    public static final String EXTRA_GAME_TITLE = "gameTitle";
    /**
     * Slots are numbered from 1 to SLOT_COUNT, as loadSlotPreviews lists them.
     */
    public static final int SLOT_COUNT = 4;
    /**
     * Idle time before the auto-hide runs, once scheduleAutoHide has posted it.
     */
    public static final long AUTO_HIDE_DELAY_MS = 8000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler fpsHandler = new Handler(Looper.getMainLooper());
    public final Runnable autoHideRunnable = new MainActivityTask(this, 2);

    public DrawerLayout drawerLayout;
    public TextView fpsLabel;
    public int fpsErrorCount;
    public View overlayView;
    public boolean overlayPinned;
    public int overlayHolds;
    public ControllerOverlay touchControlsView;
    public boolean touchControlsVisible = true;
    public boolean hasAudioFocus;

    private MaterialButton toggleControlsButton;
    private AudioFocusRequest audioFocusRequest;
    private String gameTitle;
    private File snapshotDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gameTitle = getIntent().getStringExtra(EXTRA_GAME_TITLE);
        // Both extras are read without a null check; launchGame in the library sets both of them.
        Uri gameUri = Uri.parse(getIntent().getStringExtra(EXTRA_GAME_URI));
        String gameId = GameLibraryActivity.toGameId(gameTitle);
        File baseDir = GameLibraryActivity.baseDir(this);
        snapshotDir = new File(baseDir, "Xanite/snapshots/" + gameId);
        // The same shader, save and memory folders, in that order, that the library builds under
        // its base folder for this id.
        File[] gameDataDirs = {new File(baseDir, GameLibraryActivity.SHADER_DIR + "/" + gameId),
                new File(baseDir, GameLibraryActivity.SAVE_DIR + "/" + gameId), new File(baseDir, GameLibraryActivity.MEMORY_DIR + "/" + gameId)};

        drawerLayout = findViewById(R.id.drawer_layout);
        fpsLabel = findViewById(R.id.fps_label);
        overlayView = findViewById(R.id.splash_overlay);
        touchControlsView = new ControllerOverlay(this);
        touchControlsView.setControllerListener(new ControllerBridge());
        FrameLayout gameContainer = findViewById(R.id.game_container);
        // Index 0 puts the controls beneath the container's other children; -1 is MATCH_PARENT for
        // both sides.
        gameContainer.addView(touchControlsView, 0, new FrameLayout.LayoutParams(-1, -1));

        toggleControlsButton = findViewById(R.id.btn_toggle_controls);
        toggleControlsButton.setOnClickListener(new ClickAction(this, toggleControlsButton, 1));
        findViewById(R.id.btn_exit).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.btn_close_menu).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.btn_save_state).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.btn_load_state).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.btn_library).setOnClickListener(new MenuClickListener(this, 4));

        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(new AudioFocusListener(this))
                .build();
        // Only an immediate grant counts as having focus; any other result leaves the flag false.
        hasAudioFocus = getSystemService(AudioManager.class).requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        SharedPreferences prefs = getSharedPreferences("xanite_prefs", 0);
        new Thread(() -> {
            // The stream is closed when EmulatorCore.start returns or throws. Any failure,
            // including the open, is logged and shown as a toast on the UI thread.
            try (InputStream game = getContentResolver().openInputStream(gameUri)) {
                EmulatorCore.start(gameId, game, systemFile(prefs, "mcpxPath"), systemFile(prefs, "flashPath"),
                        systemFile(prefs, "hddPath"), gameDataDirs, prefs.getAll());
            } catch (Exception e) {
                Log.e("MainActivity", "Failed to start " + gameTitle, e);
                runOnUiThread(() -> Toast.makeText(this, getString(R.string.emulator_start_failed, e.getMessage()), Toast.LENGTH_LONG).show());
            }
        }).start();
        // The first FPS update runs half a second after start-up.
        fpsHandler.postDelayed(new PostedUiTask(0, this), 500L);
    }

    private static File systemFile(SharedPreferences prefs, String key) {
        String path = prefs.getString(key, null);
        // A missing key gives null, which the core receives in place of that file.
        return path != null ? new File(path) : null;
    }

    @Override
    protected void onDestroy() {
        // Pending posts are dropped first so that none of them touch views after teardown; then
        // audio focus is handed back and the core is stopped.
        fpsHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        getSystemService(AudioManager.class).abandonAudioFocusRequest(audioFocusRequest);
        EmulatorCore.stop();
        super.onDestroy();
    }

    public static float readFps(MainActivity activity) {
        return EmulatorCore.getFps();
    }

    /** Hides the splash once the game shows frames. */
    public void removeSplash() {
        // Posted to the main-looper handler, so the view change runs on the UI thread whatever
        // thread calls this.
        handler.post(new MainActivityTask(this, 0));
    }

    public void scheduleAutoHide() {
        // Removing first makes each call restart the eight-second countdown instead of queuing a
        // second hide.
        handler.removeCallbacks(autoHideRunnable);
        handler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY_MS);
    }

    /** The auto-hide: the touch controls go away until the drawer's toggle shows them again. */
    public static void runPostedAction(MainActivity activity) {
        activity.touchControlsVisible = false;
        activity.touchControlsView.setVisibility(false);
        activity.toggleControlsButton.setText("Show Touch Controls");
    }

    public File slotFile(int slot) {
        // Slot 2 maps to Xanite/snapshots/<game id>/slot2.state under the base folder.
        return new File(snapshotDir, "slot" + slot + ".state");
    }

    /** Saves to or loads from the slot on the calling thread, then reports it on the UI thread. */
    public static void performSlotOperation(MainActivity activity, int slot, boolean save) {
        File file = activity.slotFile(slot);
        // success is the core's own result; the toast runnable receives it along with the slot and
        // the direction.
        boolean success = save ? EmulatorCore.saveState(file) : EmulatorCore.loadState(file);
        activity.runOnUiThread(new SlotToastRunnable(success, save, activity, slot));
    }

    public ArrayList<SnapshotSlotPreview> loadSlotPreviews() {
        ArrayList<SnapshotSlotPreview> previews = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (int slot = 1; slot <= SLOT_COUNT; slot++) {
            File file = slotFile(slot);
            // A zero-length file counts as an empty slot.
            boolean hasData = file.isFile() && file.length() > 0;
            // Empty slots get a blank subtitle and no date. Filled ones show the title and the
            // file's last-modified time as yyyy-MM-dd HH:mm in the device's time zone.
            previews.add(new SnapshotSlotPreview(slot, "Slot " + slot, hasData ? gameTitle : "", null,
                    hasData ? format.format(new Date(file.lastModified())) : null, hasData));
        }
        return previews;
    }
}
