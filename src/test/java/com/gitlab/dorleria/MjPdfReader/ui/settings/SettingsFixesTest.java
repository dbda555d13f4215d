/*
 * Checks that settings reach the screens that use them. The dark theme switch must recolour an
 * open feature-topic screen and the settings screen it started. About, opened from the reader,
 * must show its version. Three Reading switches must change screens opened afterwards:
 * accent-blind search, cropped margins and the page count on the scroll handle. found runs the
 * settings search and returns a row, and turnOn flips a switch it finds after checking the row
 * belongs to Reading. reader opens a PDF and waits until it is shown.
 */
package com.gitlab.dorleria.MjPdfReader.ui.settings;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.find;
import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;
import com.gitlab.dorleria.MjPdfReader.ui.about.AboutActivity;
import com.gitlab.dorleria.MjPdfReader.ui.about.FeatureTopicActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

/** The settings of issue 20: the theme on the open screen, the version on About, the Reading page's switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFixesTest {
    /**
     * The test application, used to build intents and to place PDFs in its files folder.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The row titled title that the settings search for query shows. */
    private static Preference found(SettingsActivity settings, String query, String title) {
        // Idling first lets pending work on the screen finish before its toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) settings.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(R.id.settings_menu_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
        return SettingsActivityTest.row(settings, title);
    }

    /** Turns on the switch titled title, found by the settings search for query on the Reading page. */
    private static void turnOn(String query, String title) {
        // The switch's new value must outlast this screen, since the tests then open other screens
        // that read it.
        Preference row = found(Robolectric.buildActivity(SettingsActivity.class).setup().get(), query, title);
        // The summary starts with the row's page, so this checks the switch is the one on Reading;
        // the summary doubles as the failure message.
        assertTrue(row.getSummary().toString(), row.getSummary().toString().startsWith("Reading\n"));
        ((SwitchPreferenceCompat) row).performClick();
    }

    /** The reader started on file with a VIEW intent, once it shows the document. */
    private static MainActivity reader(File file) {
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // Waits for both the loaded file and the hidden progress bar, so the document is on screen
        // before the caller acts.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null && reader.binding.progressBar.getVisibility() == View.GONE);
        return reader;
    }

    @Test
    public void darkThemeSwitchReachesTheOpenSettingsAndFeatureScreens() throws Exception {
        // Clears the registry so only this test's two screens react to the mode change.
        SettingsActivityTest.forgetOtherScreens();
        try {
            ActivityController<FeatureTopicActivity> topic = Robolectric.buildActivity(FeatureTopicActivity.class,
                    new Intent(context, FeatureTopicActivity.class).putExtra("topic", "READING")).setup();
            findText(topic.get().getWindow().getDecorView(), "Open the settings").performClick();
            // The topic screen's button only records an intent under Robolectric, so that intent
            // is taken from the shadow to build the settings screen.
            ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                    shadowOf(topic.get()).getNextStartedActivity()).setup();
            // In the search results this row's title carries its page, Appearance, on a line
            // before the switch's name.
            found(settings.get(), "dark theme", "Appearance\nDark theme for the app").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Screens already open must be in night mode, not only ones created later.
            for (ActivityController<?> screen : Arrays.asList(topic, settings)) {
                assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            }
        } finally {
            SettingsActivityTest.forgetOtherScreens();
        }
    }

    @Test
    public void aboutOpenedFromTheReaderShowsTheVersion() throws Exception {
        MainActivity reader = reader(TestPdfs.make(new File(context.getFilesDir(), "about.pdf"), "about", 1, null));
        ScreenTestPdf.menu(reader, R.id.action_about);
        // The reader's menu item only records the About intent, which is used here to build the
        // screen.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        assertNotNull(findText(about.getWindow().getDecorView(), "Version 1.0"));
    }

    @Test
    public void searchIgnoresAccentsOnceItsSwitchIsOn() throws Exception {
        // No preference is written directly; the search below depends on the switch turned on
        // here.
        turnOn("accents", "Search ignores accents");
        // The extras the reader sends.
        Intent intent = new Intent(context, SearchActivity.class)
                .putExtra("filePathKey", Uri.fromFile(ScreenTestPdf.make(context)).toString())
                .putExtra("fileHash", "hash-accents")
                .putExtra("searchQuery", "cafe");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        // Two results show the accented Café was found for cafe, as in the search test with the
        // preference set directly.
        TestPdfs.waitFor(() -> search.adapter.getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resultText)).getText().toString().contains("Café"));
    }

    @Test
    public void alwaysCropMarginsSwitchOpensADocumentCropped() throws Exception {
        turnOn("crop", "Always crop margins");
        MainActivity reader = reader(TestPdfs.make(new File(context.getFilesDir(), "margins.pdf"), "margins", 2, null));
        // Polled, as the file can be loaded before it reports being cropped.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile().isCropped());
    }

    @Test
    public void scrollHandleShowsThePageCountOnceItsSwitchIsOn() throws Exception {
        turnOn("scroll handle", "Page count on the scroll handle");
        MainActivity reader = reader(TestPdfs.make(new File(context.getFilesDir(), "handle.pdf"), "handle", 3, null));
        // The scroll handle is cast to View so its children can be searched for the TextView that
        // shows the count.
        TextView handle = find((View) reader.binding.pdfView.getScrollHandle(), TextView.class);
        // contentEquals compares with whatever CharSequence the view holds, e.g. 1 / 3 on the
        // first of three pages.
        TestPdfs.waitFor(() -> "1 / 3".contentEquals(handle.getText()));
    }
}
