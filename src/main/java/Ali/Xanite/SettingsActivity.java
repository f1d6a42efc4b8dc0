/*
 * Edits the emulator's stored settings on four ViewPager2 pages, each a SettingsFragment subclass
 * that holds the picks for its own options. The activity builds the option lists, reads the stored
 * file choices into its own fields, and registers four document pickers. saveSettings then gathers
 * values from every attached page through putValues, adds those file fields, and writes everything
 * in one editor. Option pages signal a change when paused, and each page's save button goes
 * through SettingsClickListener. The system-files page stores nothing itself and shows the
 * activity's file fields.
 */
package Ali.Xanite;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import app.ui.EepromLanguageOption;
import app.ui.EepromVideoOption;
import app.ui.LazyValue;
import app.ui.SettingsClickListener;
import app.ui.SettingsItemClickListener;
import app.ui.SettingsPickCallback;
import app.ui.ThemeOption;
import app.ui.ViewClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Settings on four pages (ViewPager2 tags "f0".."f3"): emulation, appearance, EEPROM and system
 * files. Each page writes only the values it shows, so no page saves a stale value over another's.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Position 0, the emulation page, is shown first.
     */
    public static final int DEFAULT_SECTION = 0;
    /**
     * Its length sets the page count and the offscreen limit, and entry i titles page i.
     */
    private static final int[] TAB_TITLES = {R.string.settings_tab_emulation, R.string.settings_tab_appearance,
            R.string.settings_tab_eeprom, R.string.settings_tab_files};

    private final Lazy preferences = LazyKt.lazy(new LazyValue(1, this));

    /**
     * Registered once in onCreate; picks come back to SettingsPickCallback variants 1 to 4, in
     * this order.
     */
    public ActivityResultLauncher<String[]> vulkanDriverLauncher;
    public ActivityResultLauncher<String[]> customFileLauncher;
    public ActivityResultLauncher<String[]> importFileLauncher;
    public ActivityResultLauncher<String[]> restoreFileLauncher;

    public List<Pair<Integer, String>> frameSkipOptions;
    public List<Pair<Integer, String>> scaleOptions;
    public List<Pair<Integer, String>> filterOptions;
    public List<ThemeOption> themeOptions;
    public List<EepromLanguageOption> eepromLanguageOptions;
    public List<EepromVideoOption> eepromVideoOptions;

    /**
     * Copied from preferences in onCreate and written back by every saveSettings, so they outlive
     * the pages that show them.
     */
    public String customDriverUri;
    public String customDriverName;
    public boolean customDriverInstalled;
    public boolean vulkanDriverCleared;
    /**
     * Each URI pairs with the display name after it, and saveSettings writes both together.
     */
    public String mcpxUri;
    public String mcpxFileName;
    public String flashUri;
    public String flashFileName;
    public String hddUri;
    public String hddFileName;

    /** Gives the screen the stored theme (an AppCompatDelegate night mode) as it is created. */
    public static void applyTheme(AppCompatActivity activity, SharedPreferences prefs) {
        // The stored int is used as the mode directly, which is why themeOptions' values are
        // AppCompatDelegate constants; with nothing stored, the system setting is followed.
        activity.getDelegate().setLocalNightMode(prefs.getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the library, the theme is set before super.onCreate.
        applyTheme(this, prefs());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // An ArrayList copy is needed because Arrays.asList is fixed-size and the loop appends to
        // it: frame skip becomes 0 (off), 1, 2, 3, and scale becomes 1, 2, 3.
        frameSkipOptions = new ArrayList<>(Arrays.asList(new Pair<>(0, getString(R.string.settings_off))));
        scaleOptions = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            frameSkipOptions.add(new Pair<>(i, getString(R.string.settings_frame_skip, i)));
            scaleOptions.add(new Pair<>(i, getString(R.string.settings_scale, i)));
        }
        // Filter 0 is nearest and 1 is linear; the emulation page's default of 1 selects linear.
        filterOptions = Arrays.asList(new Pair<>(0, getString(R.string.settings_filter_nearest)),
                new Pair<>(1, getString(R.string.settings_filter_linear)));
        themeOptions = Arrays.asList(new ThemeOption(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, getString(R.string.theme_system)),
                new ThemeOption(AppCompatDelegate.MODE_NIGHT_NO, getString(R.string.theme_light)),
                new ThemeOption(AppCompatDelegate.MODE_NIGHT_YES, getString(R.string.theme_dark)));
        // Language values run from 1 to 6 and video values from 1 to 3; the EEPROM page's stored
        // defaults of 1 pick English and NTSC-M.
        eepromLanguageOptions = Arrays.asList(new EepromLanguageOption(1, R.string.eeprom_language_english),
                new EepromLanguageOption(2, R.string.eeprom_language_japanese), new EepromLanguageOption(3, R.string.eeprom_language_german),
                new EepromLanguageOption(4, R.string.eeprom_language_french), new EepromLanguageOption(5, R.string.eeprom_language_spanish),
                new EepromLanguageOption(6, R.string.eeprom_language_italian));
        eepromVideoOptions = Arrays.asList(new EepromVideoOption(1, R.string.eeprom_video_ntsc_m),
                new EepromVideoOption(2, R.string.eeprom_video_ntsc_j), new EepromVideoOption(3, R.string.eeprom_video_pal));

        SharedPreferences prefs = prefs();
        // Absent keys leave these null, which the files page shows as default names.
        customDriverUri = prefs.getString("customDriverUri", null);
        customDriverName = prefs.getString("customDriverName", null);
        mcpxUri = prefs.getString("mcpxUri", null);
        mcpxFileName = prefs.getString("mcpxFileName", null);
        flashUri = prefs.getString("flashUri", null);
        flashFileName = prefs.getString("flashFileName", null);
        hddUri = prefs.getString("hddUri", null);
        hddFileName = prefs.getString("hddFileName", null);

        // Registration has to happen here, before the activity is started, as the activity result
        // API requires.
        vulkanDriverLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new SettingsPickCallback(this, 1));
        customFileLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new SettingsPickCallback(this, 2));
        importFileLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new SettingsPickCallback(this, 3));
        restoreFileLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new SettingsPickCallback(this, 4));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ViewClickListener(1, this));
        ViewPager2 pager = findViewById(R.id.pager);
        // Pages are created by position and can be destroyed and recreated by the adapter. Each
        // page reads its starting values from preferences in onViewCreated, so a recreated page
        // shows the stored values.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0: return new FirstFragment();
                    case 1: return new SecondFragment();
                    case 2: return new ThirdFragment();
                    // Position 3, and any other position, gets the system-files page.
                    default: return new SystemFilesFragment();
                }
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        // Every page stays created, so the pick callbacks always find the files page.
        pager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(DEFAULT_SECTION, false);
        // The mediator links the tab strip to the pager, and each tab is titled from TAB_TITLES by
        // position.
        new TabLayoutMediator(findViewById(R.id.tabs), pager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
    }

    public SharedPreferences prefs() {
        // Built by the lazy on the first call and reused afterwards.
        return (SharedPreferences) preferences.getValue();
    }

    public void saveSettings() {
        SharedPreferences.Editor editor = prefs().edit();
        // Only fragments the manager currently holds are asked. Each one writes its own keys, so a
        // page's values come from that page alone.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                ((SettingsFragment) fragment).putValues(editor);
            }
        }
        // putString with null removes the key, so a cleared file choice leaves no stale value.
        // apply commits to memory at once and writes to disk in the background.
        editor.putString("customDriverUri", customDriverUri)
                .putString("customDriverName", customDriverName)
                .putString("mcpxUri", mcpxUri)
                .putString("mcpxFileName", mcpxFileName)
                .putString("flashUri", flashUri)
                .putString("flashFileName", flashFileName)
                .putString("hddUri", hddUri)
                .putString("hddFileName", hddFileName)
                .apply();
    }

    public void onSettingsChanged() {
        // Every change writes the full set of values, not just the one that changed.
        saveSettings();
    }

    public String getFileName(Uri uri) {
        DocumentFile file = DocumentFile.fromSingleUri(this, uri);
        // fromSingleUri can give null, and getName itself may return null.
        return file != null ? file.getName() : null;
    }

    /** One settings page; the option fields belong to the page that shows them. */
    public abstract static class SettingsFragment extends Fragment {
        /**
         * Current picks, filled in onViewCreated by the page that owns them; on other pages they
         * stay 0, and their putValues never writes them.
         */
        public int frameSkip;
        public int theme;
        public int eepromLanguage;
        public int eepromVideo;
        public int scale;
        public int filter;
        /**
         * Set only by the system-files page.
         */
        public TextView tvVulkanDriverName;

        protected SettingsFragment(int layout) {
            super(layout);
        }

        /** Writes the values this page shows. */
        abstract void putValues(SharedPreferences.Editor editor);

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Every page, option pages included, gets the save button wired here, so each page's
            // layout must contain btn_save.
            view.findViewById(R.id.btn_save).setOnClickListener(new SettingsClickListener(this, 5));
        }

        SettingsActivity settings() {
            // requireActivity throws if the page is not attached.
            return (SettingsActivity) requireActivity();
        }

        /** Shows the options as a single-choice list, the stored value checked, picks going to variant. */
        <T> void bindList(View view, int listId, List<T> options, Function<T, String> label, ToIntFunction<T> value,
                int current, int variant) {
            List<String> labels = new ArrayList<>();
            ListView list = view.findViewById(listId);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            for (T option : options) {
                // Labels keep the options' order, so list position i is options.get(i).
                labels.add(label.apply(option));
            }
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, labels));
            for (int i = 0; i < options.size(); i++) {
                // With current 2 and frame-skip values 0 to 3, only row 2 is checked; if no value
                // matches, no row is checked.
                list.setItemChecked(i, value.applyAsInt(options.get(i)) == current);
            }
            // variant is all that tells the lists apart for the shared listener; the pages pass 0
            // for frame skip, 1 theme, 2 language, 3 video, 4 scale and 5 filter.
            list.setOnItemClickListener(new SettingsItemClickListener(this, variant));
        }
    }

    /** Base for the option pages: leaving a page tells the activity that settings changed. */
    abstract static class OptionsFragment extends SettingsFragment {
        private final Function0 onChanged;

        OptionsFragment(int layout, int kind) {
            super(layout);
            // kind is passed to LazyValue with this page: 2, 3 and 4 for the emulation, appearance
            // and EEPROM pages.
            onChanged = new LazyValue(kind, this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // super.onPause runs first, then the change callback, each time the page pauses.
            onChanged.invoke();
        }
    }

    /** Emulation: frame skip, resolution scale and texture filter. */
    public static class FirstFragment extends OptionsFragment {
        public FirstFragment() {
            super(R.layout.fragment_settings_emulation, 2);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SettingsActivity settings = settings();
            SharedPreferences prefs = settings.prefs();
            // Defaults when nothing is stored: frame skip off, scale 1, filter 1.
            frameSkip = prefs.getInt("frame_skip", 0);
            scale = prefs.getInt("scale", 1);
            filter = prefs.getInt("filter", 1);
            // For all three lists, Pair's second is the label and its first is the stored value.
            bindList(view, R.id.list_frame_skip, settings.frameSkipOptions, Pair::getSecond, Pair::getFirst, frameSkip, 0);
            bindList(view, R.id.list_scale, settings.scaleOptions, Pair::getSecond, Pair::getFirst, scale, 4);
            bindList(view, R.id.list_filter, settings.filterOptions, Pair::getSecond, Pair::getFirst, filter, 5);
        }

        @Override
        void putValues(SharedPreferences.Editor editor) {
            editor.putInt("frame_skip", frameSkip).putInt("scale", scale).putInt("filter", filter);
        }
    }

    /** Appearance: the theme. */
    public static class SecondFragment extends OptionsFragment {
        public SecondFragment() {
            super(R.layout.fragment_settings_appearance, 3);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SettingsActivity settings = settings();
            // The default follows the system, matching applyTheme's default, so the checked row
            // agrees with the theme in use.
            theme = settings.prefs().getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            bindList(view, R.id.list_theme, settings.themeOptions, option -> option.label, option -> option.value, theme, 1);
        }

        @Override
        void putValues(SharedPreferences.Editor editor) {
            editor.putInt("theme", theme);
        }
    }

    /** EEPROM: the console's language and video standard. */
    public static class ThirdFragment extends OptionsFragment {
        public ThirdFragment() {
            super(R.layout.fragment_settings_eeprom, 4);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SettingsActivity settings = settings();
            // Both default to 1, the first entry of each list.
            eepromLanguage = settings.prefs().getInt("eeprom_language", 1);
            eepromVideo = settings.prefs().getInt("eeprom_video", 1);
            // Labels are string resources, resolved through the page's context.
            bindList(view, R.id.list_eeprom_language, settings.eepromLanguageOptions, option -> getString(option.labelRes),
                    option -> option.value, eepromLanguage, 2);
            bindList(view, R.id.list_eeprom_video, settings.eepromVideoOptions, option -> getString(option.labelRes),
                    option -> option.value, eepromVideo, 3);
        }

        @Override
        void putValues(SharedPreferences.Editor editor) {
            editor.putInt("eeprom_language", eepromLanguage).putInt("eeprom_video", eepromVideo);
        }
    }

    /** System files: the custom Vulkan driver and the MCPX, flash and HDD files. */
    public static class SystemFilesFragment extends SettingsFragment {
        /**
         * Labels for the three system files; tvVulkanDriverName from the base class is set
         * alongside them.
         */
        public TextView tvMcpxFileName;
        public TextView tvBiosFileName;
        public TextView tvHddFileName;

        public SystemFilesFragment() {
            super(R.layout.fragment_settings_files);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SettingsActivity settings = settings();
            tvVulkanDriverName = view.findViewById(R.id.tv_vulkan_driver_name);
            tvMcpxFileName = view.findViewById(R.id.tv_mcpx_file_name);
            tvBiosFileName = view.findViewById(R.id.tv_bios_file_name);
            tvHddFileName = view.findViewById(R.id.tv_hdd_file_name);
            // With nothing picked, each row shows a default name instead of null.
            tvVulkanDriverName.setText(settings.customDriverName != null ? settings.customDriverName : getString(R.string.settings_vulkan_driver_none));
            tvMcpxFileName.setText(settings.mcpxFileName != null ? settings.mcpxFileName : "mcpx.bin");
            tvBiosFileName.setText(settings.flashFileName != null ? settings.flashFileName : "flash.bin");
            tvHddFileName.setText(settings.hddFileName != null ? settings.hddFileName : "hdd.img");
            // A button's index is the variant its SettingsClickListener gets: 0 picks the driver,
            // 1 clears it, and 2 to 4 replace MCPX, flash and HDD. The save button, wired in the
            // base class, uses 5.
            int[] buttons = {R.id.btn_pick_driver, R.id.btn_clear_driver, R.id.btn_replace_mcpx, R.id.btn_replace_flash, R.id.btn_replace_hdd};
            for (int variant = 0; variant < buttons.length; variant++) {
                view.findViewById(buttons[variant]).setOnClickListener(new SettingsClickListener(this, variant));
            }
        }

        /**
         * Writes nothing: the file choices live on the activity, and saveSettings writes them
         * itself.
         */
        @Override
        void putValues(SharedPreferences.Editor editor) {
        }
    }
}
