/*
 * Exercises SettingsActivity under Robolectric in three ways. The first turns on the dark theme
 * and checks that a home screen built afterwards is in night mode. The second searches settings
 * across pages and closes the search, and the third downloads the offline dictionary from a local
 * HTTP server, then deletes it. row finds a preference on the current screen by title.
 * forgetOtherScreens empties AppCompat's static delegate collection, so a theme change recreates
 * only screens built after it.
 */
package com.gitlab.dorleria.MjPdfReader.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import unnamed.BackupPresenter;
import unnamed.DictionaryFiles;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Looks one level deep: top-level rows and the direct children of groups, matched by exact
     * title. A title nested deeper, or absent, gives null. Every row scanned must have a title,
     * since toString is called on it.
     */
    static Preference row(SettingsActivity settings, String title) {
        PreferenceScreen screen = settings.getBackupPresenter().getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            if (preference.getTitle().toString().equals(title)) {
                return preference;
            }
            if (preference instanceof androidx.preference.PreferenceGroup) {
                androidx.preference.PreferenceGroup group = (androidx.preference.PreferenceGroup) preference;
                for (int j = 0; j < group.getPreferenceCount(); j++) {
                    if (group.getPreference(j).getTitle().toString().equals(title)) {
                        return group.getPreference(j);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The screens of the other tests in this JVM stay registered with AppCompat, which would
     * recreate all of them, one inside another, when the theme mode changes.
     */
    static void forgetOtherScreens() throws Exception {
        // getDeclaredField throws NoSuchFieldException if AppCompat lacks this private static
        // field, which fails the test rather than skipping the clearing.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @Test
    public void darkThemeTurnedOnInSettingsDarkensTheHomeScreen() throws Exception {
        // Cleared first, so the theme switch recreates only this test's screens.
        forgetOtherScreens();
        try {
            darkTheme();
        } finally {
            // The next test's App sets its own theme mode.
            forgetOtherScreens();
        }
    }

    private void darkTheme() {
        // The controller is kept so the settings reference can be refreshed after the mode change.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        row(settings, "Appearance").performClick();
        // Idling the main looper lets the click's page change finish before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Found on the Appearance page opened by the last click. If that page did not open, row
        // gives null and performClick throws.
        SwitchPreferenceCompat dark = (SwitchPreferenceCompat) row(settings, "Dark theme for the app");
        dark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The open screen is made again in the new mode.
        settings = controller.get();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, dropping the type
        // bits stored beside them.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Up leaves the page for the page list.
        ((ShadowActivity) shadowOf(settings)).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        // Backup is a row of the page list, so finding it shows Up left the Appearance page.
        assertNotNull(row(settings, "Backup"));
    }

    @Test
    public void searchShowsMatchingRowsOfEveryPageAndClosingItRestoresThePageList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The search item belongs to the toolbar's menu, so it is reached through the action bar
        // view.
        Toolbar bar = settings.findViewById(androidx.appcompat.R.id.action_bar);
        MenuItem item = bar.getMenu().findItem(R.id.settings_menu_search);
        // Expanding the item first makes its SearchView the live action view that receives the
        // query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("backup", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Both hits come from searching every page, not only the list shown.
        assertNotNull(row(settings, "Back up now"));
        assertNotNull(row(settings, "Automatic backup"));
        ((SearchView) item.getActionView()).setQuery("zzz", false);
        // With no hits, the first row is a placeholder whose title quotes the query.
        assertEquals("No settings match \"zzz\"", settings.getBackupPresenter().getPreferenceScreen().getPreference(0).getTitle().toString());

        item.collapseActionView();
        shadowOf(Looper.getMainLooper()).idle();
        BackupPresenter presenter = settings.getBackupPresenter();
        // Collapsing resets the presenter's query to empty, which brings back the page list.
        assertEquals("", presenter.query);
        assertNotNull(row(settings, "Appearance"));
    }
    @Test
    public void offlineDictionaryDownloadsFromTheServerShowsInstalledAndDeletes() throws Exception {
        // 300,000 zero bytes. The summary below shows this as 300 kB, i.e. 300,000 / 1,000.
        byte[] dictionary = new byte[300_000];
        // Bound to the loopback address only; a backlog of 0 lets the system choose its default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8766), 0);
        // Only this path is served. Each request gets status 200, the exact body length and the
        // whole body, then the exchange is closed.
        server.createContext("/dictionary/dictionary.db", exchange -> {
            exchange.sendResponseHeaders(200, dictionary.length);
            exchange.getResponseBody().write(dictionary);
            exchange.close();
        });
        server.start();
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("settingsPageExtra", "TRANSLATION")).setup().get();
            // Tapping the row while no dictionary is installed asks for confirmation, and the
            // positive button starts the download.
            settings.getBackupPresenter().findPreference("offlineDictionary").performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            File file = DictionaryFiles.dictionaryFile(settings);
            // Polls the summary; the file's length is checked only once it reads Installed.
            TestPdfs.waitFor(() -> settings.getBackupPresenter().findPreference("offlineDictionary").getSummary().toString().startsWith("Installed"));
            assertEquals(dictionary.length, file.length());
            assertEquals("Installed (300 kB). Tap to delete", settings.getBackupPresenter().findPreference("offlineDictionary").getSummary().toString());
            // Defining words is enabled once a dictionary is installed.
            assertTrue(settings.getBackupPresenter().findPreference("dictionaryDefineWords").isEnabled());

            // A second tap on the installed row asks to delete it, and the positive button
            // confirms.
            settings.getBackupPresenter().findPreference("offlineDictionary").performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestPdfs.waitFor(() -> !file.exists());
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
