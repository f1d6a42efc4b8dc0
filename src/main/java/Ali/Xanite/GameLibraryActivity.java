/*
 * Scans a user-picked document tree for game images, shows them as a tappable list, and hands a
 * picked game to MainActivity through intent extras. onCreate restores the folder URI from
 * preferences and calls loadGames, which raises loadRequestId and starts a GameListTask thread for
 * the scan. scanGames walks the tree through collectGames and sorts the result, and displayGames
 * rebuilds one row per entry in games. Ids from toGameId and cleanTitle name each game's shader,
 * save and memory folders under baseDir, the same paths MainActivity builds, and a shortcut's id
 * is matched in that same form.
 */
package Ali.Xanite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.ui.ClickAction;
import app.ui.GameContextMenuListener;
import app.ui.GameEntry;
import app.ui.GameLibraryCallback;
import app.ui.GameListTask;
import app.ui.LazyValue;
import app.ui.LinkSpan;
import app.ui.SortComparator;
import app.ui.UiTask;
import app.ui.ViewClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;

/**
 * Lists the games in the chosen folder, launches them, and starts a game directly when a
 * home-screen shortcut opens it.
 */
public class GameLibraryActivity extends AppCompatActivity {
    /** Runs of anything but lower-case letters and digits, folded to one separator in game ids. */
    public static final Regex PATTERN = new Regex("[^a-z0-9]+");
    /** Under the app's storage, the folders that hold each game's data in a folder named by its id. */
    public static final String SHADER_DIR = "Xanite/shaders";
    public static final String SAVE_DIR = "Xanite/saves";
    public static final String MEMORY_DIR = "Xanite/memory";
    public static final String EXTRA_DIRECT_LAUNCH_GAME_ID = "xanite.app.extra.DIRECT_LAUNCH_GAME_ID";
    /**
     * Matches an optional ".xiso" followed by one final image extension, in any case; for
     * "Game.xiso.iso" the whole ".xiso.iso" is stripped, leaving the title "Game".
     */
    private static final Regex GAME_EXTENSION = new Regex("(?i)(\\.xiso)?\\.(iso|xiso|cso|cci)$");

    /**
     * Kotlin's lazy builds the preferences once, on the first prefs() call, which onCreate makes
     * before super.onCreate.
     */
    private final Lazy preferences = LazyKt.lazy(new LazyValue(0, this));

    public DrawerLayout drawerLayout;
    public Uri gamesFolderUri;
    /**
     * Reset to false by displayGames after it scrolls the list back to the top.
     */
    public boolean folderChanged;
    /**
     * Raised by one for each scan that loadGames starts; the scan is handed the value it was
     * started with.
     */
    public int loadRequestId;
    /**
     * The list that displayGames draws and removeGame edits.
     */
    public ArrayList<GameEntry> games = new ArrayList<>();
    public File appBaseDir;
    public File shaderDir;
    public File saveDir;
    public File memoryDir;

    private ActivityResultLauncher<Uri> folderPicker;
    private LinearLayout gamesContainer;
    private ScrollView gamesScroll;
    private TextView statusText;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate, so the screen is created under the stored
        // theme rather than switched afterwards.
        SettingsActivity.applyTheme(this, prefs());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_library);
        appBaseDir = baseDir(this);
        shaderDir = new File(appBaseDir, SHADER_DIR);
        saveDir = new File(appBaseDir, SAVE_DIR);
        memoryDir = new File(appBaseDir, MEMORY_DIR);

        drawerLayout = findViewById(R.id.drawer_layout);
        gamesContainer = findViewById(R.id.games_container);
        gamesScroll = findViewById(R.id.games_scroll);
        statusText = findViewById(R.id.tv_status);
        progress = findViewById(R.id.progress);
        // Registered in onCreate, as the activity result API requires registration before the
        // activity starts.
        folderPicker = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new GameLibraryCallback(0, this));

        findViewById(R.id.btn_menu).setOnClickListener(new ViewClickListener(0, this));
        findViewById(R.id.btn_choose_folder).setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            // The current folder is the picker's starting location; it is null until a folder has
            // been chosen.
            folderPicker.launch(gamesFolderUri);
        });
        findViewById(R.id.btn_settings).setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, SettingsActivity.class));
        });
        TextView links = findViewById(R.id.tv_links);
        SpannableString linkText = new SpannableString(links.getText());
        int separator = linkText.toString().indexOf('·');
        // The text is split around its '·': for "A · B" the separator is at 2, so the first link
        // covers 0..1 ("A") and the second 4..5 ("B"), leaving out the spaces on each side.
        linkText.setSpan(new LinkSpan(this, 0), 0, separator - 1, 0);
        linkText.setSpan(new LinkSpan(this, 1), separator + 2, linkText.length(), 0);
        links.setText(linkText);
        links.setMovementMethod(LinkMovementMethod.getInstance());

        String folder = prefs().getString("gamesFolderUri", null);
        // Without a stored folder, loadGames shows the no-folder message instead of scanning.
        gamesFolderUri = folder != null ? Uri.parse(folder) : null;
        loadGames();
        String directId = getIntent().getStringExtra(EXTRA_DIRECT_LAUNCH_GAME_ID);
        if (directId != null) {
            // The shortcut's id is put through cleanTitle, the same rule toGameId uses, and is
            // handled on its own thread while the library scan runs.
            new Thread(new UiTask(this, 0, cleanTitle(directId))).start();
        }
    }

    public SharedPreferences prefs() {
        return (SharedPreferences) preferences.getValue();
    }

    /** The app's own storage: external files when mounted, internal files otherwise. */
    public static File baseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Lower-case letters and digits of the title, each run of anything else folded to "_". */
    public static String cleanTitle(String title) {
        // The regex folds each run into one separator, and then leading and trailing separators
        // are dropped: "My Game (USA)" becomes "my game (usa)", then "my_game_usa_", then
        // "my_game_usa".
        return PATTERN.replace(title.toLowerCase(Locale.ROOT), "_").replaceAll("^_+|_+$", "");
    }

    /** The id that names a game's folders and shortcut, found again by cleanTitle. */
    public static String toGameId(String title) {
        return cleanTitle(title);
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit is TB: 1536 gives "1.5 KB" and
     * 1048576 gives "1.0 MB". Sizes under 1024 stay whole bytes, and anything past TB stays in TB.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** A file's length, or the total of every file under a folder. */
    public static long calculateSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles gives null for a plain file, so its length is taken; an empty folder adds
            // up to 0.
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += calculateSize(child);
        }
        return total;
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts a scan of the games folder off the UI thread; a newer scan makes older ones stale. */
    public void loadGames() {
        // The counter is not raised when there is no folder, since no scan starts.
        if (gamesFolderUri == null) {
            setLoadingState(getString(R.string.library_no_folder), false);
            return;
        }
        // Incremented before the task is made, so the new scan carries the newest id.
        loadRequestId++;
        setLoadingState(getString(R.string.library_loading), true);
        new Thread(new GameListTask(this, gamesFolderUri, loadRequestId)).start();
    }

    public void refreshLibrary() {
        loadGames();
    }

    public void setLoadingState(String message, boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        statusText.setText(message);
    }

    /** Every game file under the folder and its subfolders, sorted by title. */
    public ArrayList<GameEntry> scanGames(Uri treeUri) {
        ArrayList<GameEntry> found = new ArrayList<>();
        DocumentFile root = DocumentFile.fromTreeUri(this, treeUri);
        if (root != null) {
            // fromTreeUri may give null, in which case the result is an empty list.
            collectGames(root, "", found);
        }
        found.sort(new SortComparator(0));
        return found;
    }

    private void collectGames(DocumentFile folder, String prefix, ArrayList<GameEntry> found) {
        for (DocumentFile file : folder.listFiles()) {
            String name = file.getName();
            // Entries without a name are skipped and never recursed into.
            if (name == null) {
                continue;
            }
            if (file.isDirectory()) {
                // The prefix builds up folder names, so a file at Games/Disc 1/x.iso gets the path
                // "Games/Disc 1/x.iso", while its title is only the stripped file name.
                collectGames(file, prefix + name + "/", found);
            } else if (GAME_EXTENSION.containsMatchIn(name)) {
                found.add(new GameEntry(GAME_EXTENSION.replace(name, ""), file.getUri(), prefix + name, file.length()));
            }
        }
    }

    public void displayGames() {
        // Each call discards all rows and rebuilds them from games; a null status clears the
        // message when there are games.
        gamesContainer.removeAllViews();
        statusText.setText(games.isEmpty() ? getString(R.string.library_empty) : null);
        for (GameEntry game : games) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, 24, 0, 24);
            row.setBackgroundResource(android.R.drawable.list_selector_background);
            TextView title = new TextView(this);
            title.setText(game.title);
            title.setTextSize(18.0f);
            row.addView(title);
            TextView size = new TextView(this);
            size.setText(formatSize(game.sizeBytes));
            row.addView(size);
            row.setOnClickListener(new ClickAction(this, game, 0));
            row.setOnLongClickListener(new GameContextMenuListener(this, game, row));
            gamesContainer.addView(row);
        }
        // A newly chosen folder's list starts from the top.
        if (folderChanged) {
            folderChanged = false;
            gamesScroll.scrollTo(0, 0);
        }
    }

    public void removeGame(GameEntry game) {
        // Removal goes by the entry's equals; if the entry is absent, the list is just redrawn.
        games.remove(game);
        displayGames();
    }

    public void launchGame(GameEntry game) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_GAME_URI, game.uri.toString());
        intent.putExtra(MainActivity.EXTRA_GAME_TITLE, game.title);
        startActivity(intent);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** The file behind a file URI or a primary-storage document URI, or null when there is none. */
    public String resolveFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // "primary:" is eight characters, so "primary:Games/x.iso" maps to Games/x.iso under
            // external storage; other volumes and non-document URIs give null.
            if (documentId.startsWith("primary:")) {
                return new File(Environment.getExternalStorageDirectory(), documentId.substring(8)).getPath();
            }
        }
        return null;
    }

    /** The picture for a game's shortcut: the app's game placeholder. */
    public Bitmap loadGameBitmap(String title) {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_game);
    }
}
