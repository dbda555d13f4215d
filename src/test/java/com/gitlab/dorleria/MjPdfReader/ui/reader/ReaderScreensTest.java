/*
 * Drives the reader's search, table of contents and text mode round trips under Robolectric. Each
 * test opens the reader on the screen-test PDF and clicks a menu item. It takes the intent the
 * reader started for a result, builds that screen from the same intent and acts on it. It then
 * hands the screen's result code and intent back to the reader with receiveResult. Page numbers
 * read from the PDFView are zero-based, so the document's page 3 is index 2.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PageCycler;
import unnamed.PrefsNames;

/** The search, table of contents and text mode screens opened from the reader, and the reader taking their results. */
@RunWith(RobolectricTestRunner.class)
public class ReaderScreensTest {
    /**
     * With accent folding on, the query "cafe" gives two hits, the first at index 2 and the second
     * at index 3. The results panel's next and previous buttons wrap around at both ends.
     */
    @Test
    public void aSearchResultPickedShowsItsPageAndNextAndPreviousCycleThroughAllResults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Turns on accent-insensitive search in the app's named preferences before the reader
        // opens, so "cafe" also matches "Café". commit writes the value synchronously, so it is in
        // place when the search runs.
        context.getSharedPreferences(PrefsNames.forContext(context), Context.MODE_PRIVATE).edit().putBoolean("searchIgnoreAccents", true).commit();
        MainActivity reader = ReaderNavigationTest.open(ScreenTestPdf.make(context));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_search));
        // The intent the reader passed to startActivityForResult; it is reused both to build the
        // search screen and to deliver that screen's result back.
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), request.intent.getComponent().getClassName());
        PageCycler results = reader.reader.navigation.search;
        // The search screen learns which document to search from the fingerprint hash, and a first
        // search opens with no query filled in.
        assertNotNull(results.document.fileHash);
        assertEquals(results.document.fileHash, request.intent.getStringExtra("fileHash"));
        assertFalse(request.intent.hasExtra("searchQuery"));

        // "cafe" finds the accented "Café" on page 3 and the plain word on page 4; the first is picked.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        // The SearchView is in the options menu, so the test waits for the screen's title and its
        // menu before it types.
        TestPdfs.waitFor(() -> context.getString(R.string.search_in_document).contentEquals(search.getTitle()) && search.menu != null);
        ((SearchView) search.menu.findItem(R.id.search_in_search_activity).getActionView()).setQuery("cafe", true);
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        // Waits until both hits are in the adapter and the first row has a bound view holder,
        // because the click below needs its itemView.
        TestPdfs.waitFor(() -> search.adapter.getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The reader jumps to the picked hit's page: page 3 becomes index 2, and the counter reads
        // "1 of 2".
        shadowOf(reader).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(2, reader.binding.pdfView.getCurrentPage());
        assertEquals("1 of 2", results.countView.getText().toString());

        results.resultsPanel.findViewById(R.id.searchNextButton).performClick();
        assertEquals(3, reader.binding.pdfView.getCurrentPage());
        assertEquals("2 of 2", results.countView.getText().toString());
        // Next from hit 2 of 2 wraps to hit 1 at index 2, and previous from hit 1 wraps back to
        // hit 2 at index 3.
        results.resultsPanel.findViewById(R.id.searchNextButton).performClick();
        assertEquals(2, reader.binding.pdfView.getCurrentPage());
        results.resultsPanel.findViewById(R.id.searchPreviousButton).performClick();
        assertEquals(3, reader.binding.pdfView.getCurrentPage());
        assertEquals("2 of 2", results.countView.getText().toString());
    }

    /**
     * The table of contents lists three entries, and picking the second sends the reader to index
     * 2. The reader's secondary snackbar action then starts the table again and passes the shown
     * index as "pageNumber".
     */
    @Test
    public void aTableOfContentsEntryPickedSendsTheReaderToItsPageAndTheSnackbarReopensIt() throws Exception {
        MainActivity reader = ReaderNavigationTest.open(ScreenTestPdf.make(RuntimeEnvironment.getApplication()));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_table_of_contents));
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        TableOfContentsActivity toc = Robolectric.buildActivity(TableOfContentsActivity.class, request.intent).setup().get();
        RecyclerView list = toc.findViewById(R.id.tableOfContentsRecyclerView);
        TestPdfs.waitFor(() -> toc.adapter.getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        // Chapter 2, on page 3.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(reader).receiveResult(request.intent, shadowOf(toc).getResultCode(), shadowOf(toc).getResultIntent());
        assertEquals(2, reader.binding.pdfView.getCurrentPage());

        Snackbar back = reader.reader.navigation.snackbars.secondary;
        // The click goes straight to the snackbar's action view, so no snackbar animation has to
        // run first.
        back.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent again = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(TableOfContentsActivity.class.getName(), again.getComponent().getClassName());
        // -1 is only the default for a missing extra, so the check fails if the reopened table was
        // not given a page.
        assertEquals(2, again.getIntExtra("pageNumber", -1));
    }

    /**
     * Text mode opens on "Page 1 of 4", and two presses of next reach page 3. Closing returns
     * RESULT_OK, and the reader then shows index 2.
     */
    @Test
    public void closingTextModeSendsTheReaderToThePageItShowed() throws Exception {
        MainActivity reader = ReaderNavigationTest.open(ScreenTestPdf.make(RuntimeEnvironment.getApplication()));
        assertTrue(shadowOf(reader).clickMenuItem(R.id.action_text_mode));
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        // Text mode is given the same fingerprint hash that the reader keeps in its state.
        assertEquals(reader.reader.state.document.fileHash, request.intent.getStringExtra("fileHash"));
        TextModeActivity text = Robolectric.buildActivity(TextModeActivity.class, request.intent).setup().get();
        // The title counts pages from 1, while the reader's current page counts from 0.
        TestPdfs.waitFor(() -> "Page 1 of 4".contentEquals(text.getTitle()));
        text.findViewById(R.id.textModeNextButton).performClick();
        text.findViewById(R.id.textModeNextButton).performClick();
        text.findViewById(R.id.textModeCloseButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(reader).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(2, reader.binding.pdfView.getCurrentPage());
    }
}
