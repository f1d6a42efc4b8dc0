/*
 * Robolectric tests of the game library screen. Setup fills fake storage, marks setup complete
 * with the Games tree and relaunches, so the wizard forwards to the library. It then waits for the
 * asynchronous scan to show its rows. The tests check title ordering and sizes, the empty-folder
 * status, that a stale scan is ignored, the launch intent, the info dialog, pinned shortcuts,
 * deletion and the drawer links. Rows are read by position, so each test relies on the sorted
 * order alpha, Crazy Taxi, Halo 2.
 */
package Ali.Xanite;

import static Ali.Xanite.TestHost.storageFile;
import static Ali.Xanite.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.ui.GameListTask;

@RunWith(RobolectricTestRunner.class)
public class GameLibraryActivityTest {
    private GameLibraryActivity library;
    private LinearLayout rows;

    @Before
    public void openLibrary() throws Exception {
        TestHost.installStorage();
        storageFile("Games/Halo 2.iso", "0123456789");
        storageFile("Games/alpha.xiso.iso", "a");
        storageFile("Games/More/Crazy Taxi.cso", "cso");
        storageFile("Games/notes.txt", "not a game");
        storageFile("Empty/readme.txt", "nothing");
        // commit() writes synchronously, so the second launch already sees setup_complete and the
        // games folder.
        TestHost.launch().getSharedPreferences("xanite_prefs", 0).edit().putBoolean("setup_complete", true)
                .putString("gamesFolderUri", TestHost.tree("Games").toString()).commit();
        library = TestHost.startNext(TestHost.launch());
        rows = library.findViewById(R.id.games_container);
        // Three rows: notes.txt is not counted as a game, while the nested More/Crazy Taxi.cso is,
        // and Empty lies outside the chosen folder.
        waitFor(() -> rows.getChildCount() == 3);
    }

    private String rowText(int index, int line) {
        // index picks the row, and line picks the text inside it: 0 is the title, 1 the size.
        return ((TextView) ((ViewGroup) rows.getChildAt(index)).getChildAt(line)).getText().toString();
    }

    private void chooseFromMenu(int index, int item) {
        // A long click opens the row's popup menu, and the item is then fired by its id as if
        // tapped.
        rows.getChildAt(index).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(item, 0);
    }

    private String status() {
        return ((TextView) library.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void listsTheFolderGamesByTitleWithSizesAndShowsAnEmptyFolder() throws Exception {
        // "alpha" sorts before "Crazy Taxi", so ordering ignores case. "alpha.xiso.iso" becomes
        // "alpha", so the whole ".xiso.iso" ending is dropped from the title.
        assertEquals("alpha", rowText(0, 0));
        assertEquals("Crazy Taxi", rowText(1, 0));
        assertEquals("Halo 2", rowText(2, 0));
        // The ten characters written for Halo 2 show as "10 B".
        assertEquals("10 B", rowText(2, 1));

        // Choosing another folder rescans it and also saves its URI under gamesFolderUri.
        TestHost.pick(library, library.findViewById(R.id.btn_choose_folder), TestHost.tree("Empty"));
        waitFor(() -> rows.getChildCount() == 0 && status().equals("No games found in this folder"));
        assertEquals(TestHost.tree("Empty").toString(), library.prefs().getString("gamesFolderUri", null));
    }

    @Test
    public void aScanThatANewerOneReplacedIsDropped() {
        // Bumping the id stands for a newer scan. The older task carries an empty list, so if it
        // were applied the rows would drop to 0 and not stay at 3.
        library.loadRequestId++;
        new GameListTask(library.loadRequestId - 1, library, new ArrayList<>()).run();
        assertEquals(3, rows.getChildCount());
        assertEquals(3, library.games.size());
    }

    @Test
    public void tappingAGameLaunchesIt() {
        rows.getChildAt(2).performClick();
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        Uri game = Uri.parse(started.getStringExtra(MainActivity.EXTRA_GAME_URI));
        // Row 2 is Halo 2, and the launch intent carries its document URI within the Games tree.
        assertEquals("primary:Games/Halo 2.iso", DocumentsContract.getDocumentId(game));
        assertEquals("Halo 2", started.getStringExtra(MainActivity.EXTRA_GAME_TITLE));
    }

    @Test
    public void infoDialogCountsTheGameSnapshots() throws Exception {
        // Snapshots sit under the game id, "halo_2" for "Halo 2". One slot file there gives the
        // "Snapshots: 1" that the dialog is expected to report.
        assertTrue(new File(library.appBaseDir, "Xanite/snapshots/halo_2").mkdirs());
        assertTrue(new File(library.appBaseDir, "Xanite/snapshots/halo_2/slot1.state").createNewFile());
        chooseFromMenu(2, R.id.action_info);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("ID: halo_2") && message.contains("Game Status: Played")
                && message.contains("Snapshots: 1") && message.contains("Format: ISO") && message.contains("Size: 10 B"));
        // The file exists, so its modification time must be known rather than "Unknown".
        assertFalse(message, message.contains("Last Modified: Unknown"));
    }

    @Test
    public void shortcutLaunchesTheGameDirectlyOrSaysItIsMissing() throws Exception {
        ShortcutManager shortcuts = library.getSystemService(ShortcutManager.class);
        // The shadow manager is told pinning is supported, so the menu action has somewhere to pin
        // the shortcut.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        chooseFromMenu(1, R.id.action_add_shortcut);
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);
        // Shortcut id is "game_" plus the game id, here from row 1, Crazy Taxi.
        assertEquals("game_crazy_taxi", shortcut.getId());

        GameLibraryActivity direct = TestHost.start(shortcut.getIntent());
        // A shortcut start launches the game without a tap, but only after the scan finds it,
        // hence the wait.
        waitFor(() -> shadowOf(direct).peekNextStartedActivity() != null);
        assertEquals("Crazy Taxi", shadowOf(direct).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_GAME_TITLE));

        Intent missing = new Intent(shortcut.getIntent()).putExtra(GameLibraryActivity.EXTRA_DIRECT_LAUNCH_GAME_ID, "gone_game");
        GameLibraryActivity notFound = TestHost.start(missing);
        waitFor(() -> "Game not found: gone_game".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown id the library shows a toast, clears the extra from its intent and starts
        // nothing.
        assertNull(notFound.getIntent().getStringExtra(GameLibraryActivity.EXTRA_DIRECT_LAUNCH_GAME_ID));
        assertNull(shadowOf(notFound).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesTheFileAndRefreshesTheList() throws Exception {
        // Row 0 is alpha; the dialog's positive button confirms, and idle() runs the posted work.
        chooseFromMenu(0, R.id.action_delete_game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Games/alpha.xiso.iso").exists());
        assertEquals("Game deleted successfully.", ShadowToast.getTextOfLatestToast());
        // After the refresh Crazy Taxi moves up to the first row.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Crazy Taxi", rowText(0, 0));
    }

    @Test
    public void drawerLeadsToSettingsAndTheProjectLinks() throws Exception {
        library.findViewById(R.id.btn_menu).performClick();
        // Robolectric draws no frames, so the drawer's slide is stepped here.
        waitFor(() -> {
            library.drawerLayout.computeScroll();
            return library.drawerLayout.isDrawerOpen(Gravity.START);
        });
        TextView links = library.findViewById(R.id.tv_links);
        // Span 0 opens the source link and span 1 the social link, in the order the text lists
        // them.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertEquals("https://project.example/source", shadowOf(library).getNextStartedActivity().getDataString());
        spans[1].onClick(links);
        assertEquals("https://project.example/#social", shadowOf(library).getNextStartedActivity().getDataString());
        library.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }
}
