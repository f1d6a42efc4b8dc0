package Ali.Xanite;

import static Ali.Xanite.TestHost.document;
import static Ali.Xanite.TestHost.pick;
import static Ali.Xanite.TestHost.storageFile;
import static Ali.Xanite.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity settings;

    @Before
    public void openSettingsFromTheLibrary() throws Exception {
        TestHost.installStorage();
        TestHost.launch().getSharedPreferences("xanite_prefs", 0).edit().putBoolean("setup_complete", true).commit();
        GameLibraryActivity library = TestHost.startNext(TestHost.launch());
        library.findViewById(R.id.btn_settings).performClick();
        settings = TestHost.startNext(library);
    }

    private View page(int index) {
        return settings.getSupportFragmentManager().findFragmentByTag("f" + index).requireView();
    }

    private void choose(int page, int list, int position) {
        ListView view = page(page).findViewById(list);
        view.performItemClick(view.getChildAt(position), position, position);
    }

    private String text(int page, int id) {
        return ((TextView) page(page).findViewById(id)).getText().toString();
    }

    @Test
    public void optionChoicesAreSavedAtOnceAndShownAgain() throws Exception {
        choose(0, R.id.list_frame_skip, 2);
        choose(0, R.id.list_scale, 1);
        choose(0, R.id.list_filter, 0);
        choose(2, R.id.list_eeprom_language, 3);
        choose(2, R.id.list_eeprom_video, 2);
        SharedPreferences prefs = settings.prefs();
        assertEquals(2, prefs.getInt("frame_skip", -1));
        assertEquals(2, prefs.getInt("scale", -1));
        assertEquals(0, prefs.getInt("filter", -1));
        assertEquals(4, prefs.getInt("eeprom_language", -1));
        assertEquals(3, prefs.getInt("eeprom_video", -1));

        // The theme applies at once: the activity is recreated in it.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        choose(1, R.id.list_theme, 2);
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getInt("theme", 0));
        TestHost.idle();
        settings = controller.get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, settings.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(2, ((ListView) page(1).findViewById(R.id.list_theme)).getCheckedItemPosition());
        assertEquals(2, ((ListView) page(0).findViewById(R.id.list_frame_skip)).getCheckedItemPosition());
        assertEquals(3, ((ListView) page(2).findViewById(R.id.list_eeprom_language)).getCheckedItemPosition());
        assertEquals(2, prefs.getInt("frame_skip", -1));
    }

    @Test
    public void customVulkanDriverIsPickedAndCleared() throws Exception {
        storageFile("Drivers/turnip.so", "driver");
        pick(settings, page(3).findViewById(R.id.btn_pick_driver), document("Drivers/turnip.so"));
        assertEquals("turnip.so", text(3, R.id.tv_vulkan_driver_name));
        assertEquals("turnip.so", settings.prefs().getString("customDriverName", null));
        assertEquals(document("Drivers/turnip.so").toString(), settings.prefs().getString("customDriverUri", null));

        page(3).findViewById(R.id.btn_clear_driver).performClick();
        assertEquals("None", text(3, R.id.tv_vulkan_driver_name));
        assertNull(settings.prefs().getString("customDriverUri", null));
        assertEquals("Vulkan driver cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemFilesAreReplacedInTheAppFolder() throws Exception {
        storageFile("roms/new_mcpx.bin", "mcpx v2");
        storageFile("roms/new_flash.bin", "flash v2");
        storageFile("roms/new_hdd.img", "hdd v2");
        pick(settings, page(3).findViewById(R.id.btn_replace_mcpx), document("roms/new_mcpx.bin"));
        waitFor(() -> "new_mcpx.bin selected".equals(ShadowToast.getTextOfLatestToast()));
        pick(settings, page(3).findViewById(R.id.btn_replace_flash), document("roms/new_flash.bin"));
        waitFor(() -> "new_flash.bin selected".equals(ShadowToast.getTextOfLatestToast()));
        pick(settings, page(3).findViewById(R.id.btn_replace_hdd), document("roms/new_hdd.img"));
        waitFor(() -> "new_hdd.img selected".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(settings.getExternalFilesDir(null), "xanite");
        assertEquals("mcpx v2", Files.readString(new File(folder, "mcpx.bin").toPath()));
        assertEquals("flash v2", Files.readString(new File(folder, "flash.bin").toPath()));
        assertEquals("hdd v2", Files.readString(new File(folder, "hdd.img").toPath()));
        assertEquals("new_flash.bin", text(3, R.id.tv_bios_file_name));
        assertEquals("new_hdd.img", settings.prefs().getString("hddFileName", null));

        // A cancelled pick and a copy that fails change nothing saved.
        pick(settings, page(3).findViewById(R.id.btn_replace_mcpx), null);
        pick(settings, page(3).findViewById(R.id.btn_replace_mcpx), document("roms/missing.bin"));
        Thread.sleep(300);
        TestHost.idle();
        assertEquals("new_mcpx.bin", settings.prefs().getString("mcpxFileName", null));
        assertEquals("new_mcpx.bin", text(3, R.id.tv_mcpx_file_name));
        assertEquals("new_hdd.img selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAndCloseAndBackLeaveSettings() {
        page(0).findViewById(R.id.btn_save).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, settings.prefs().getInt("scale", -1));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(again.isFinishing());
        MaterialToolbar toolbar = again.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(again.isFinishing());
    }
}
