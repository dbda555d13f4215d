/*
 * Drives the text mode screen under Robolectric, in order, each step starting from the page the
 * previous one left shown. A record stored under the file's hash gives the screen somewhere to
 * save its options. The test checks that reflowed text joins wrapped lines and mends a split word,
 * and that the title counts pages from 1. It checks that the table of contents is launched for the
 * page shown and that its chosen entry moves the view. It then checks that turning off paragraph
 * joining is written to the record, and that closing returns the current page.
 */
package com.gitlab.dorleria.MjPdfReader.ui.text_mode;

import static com.gitlab.dorleria.MjPdfReader.TestPdfs.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDateTime;

import unnamed.AppDatabase2;
import unnamed.BackupRecord;
import unnamed.ReaderJobs;
import unnamed.ReadingStatus;

@RunWith(RobolectricTestRunner.class)
public class TextModeActivityTest {
    /**
     * Reads the text view at child index 1 of a bound row. Callers wait for the holder first,
     * since it is null until the row is laid out.
     */
    private static String pageText(RecyclerView list, int page) {
        // Each row holds the page label, then the page's text.
        return ((TextView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(page).itemView).getChildAt(1)).getText().toString();
    }

    /** Runs a database call off the main thread, as Room requires. */
    @Test
    public void reflowedPagesPagingOptionsOnTheRecordAndThePageHandedBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = ScreenTestPdf.make(context);
        // The record is inserted before launch under "hash-text", the same value later passed as
        // the fileHash extra, so the screen's saves land on this record.
        AppDatabase2 records = ReaderJobs.appDatabase(context).pdfRecordDao();
        offMain(() -> {
            records.insert(new BackupRecord("hash-text", 0, Uri.fromFile(pdf), 4, "screens.pdf", null, LocalDateTime.now(),
                    ReadingStatus.UNSET, false, null, 0, null, null, null, null, false, null, null, null, null));
            return null;
        });
        // The extras the reader sends.
        Intent intent = new Intent(context, TextModeActivity.class)
                .putExtra("filePathKey", Uri.fromFile(pdf).toString())
                .putExtra("password", (String) null)
                .putExtra("pageNumber", 0)
                .putExtra("incognito", false)
                .putExtra("fileHash", "hash-text");
        TextModeActivity activity = Robolectric.buildActivity(TextModeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The lines of the paragraph are joined and the split word is whole again.
        TestPdfs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && pageText(list, 0).contains("example"));
        // The page text itself is the assertion message, so a failure shows what the reflow
        // produced.
        assertTrue(pageText(list, 0), pageText(list, 0).contains("a paragraph that runs over several lines and ends with an example of a split word."));
        // Titles count from 1, so pageNumber 0 shows as Page 1 of 4.
        assertEquals("Page 1 of 4", activity.getTitle().toString());

        // The title changes as soon as the next button is clicked, so no wait is needed before
        // checking Page 2 of 4.
        activity.findViewById(R.id.textModeNextButton).performClick();
        assertEquals("Page 2 of 4", activity.getTitle().toString());

        // The table of contents opens on the page shown; its chosen entry moves text mode there.
        activity.findViewById(R.id.textModeContentsButton).performClick();
        ShadowActivity.IntentForResult toc = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TableOfContentsActivity.class.getName(), toc.intent.getComponent().getClassName());
        // The table of contents is given the 0-based page shown, 1 for Page 2.
        assertEquals(1, toc.intent.getIntExtra("pageNumber", -1));
        // The reply is handed back by hand, with the result code the table of contents test
        // expects. Entry 2 is a 0-based page, so once row 2 shows its text the title reads Page 3
        // of 4.
        shadowOf(activity).receiveResult(toc.intent, 48645, new Intent().putExtra("chosenTableOfContentsEntryKey", 2));
        TestPdfs.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null && pageText(list, 2).contains("Café"));
        assertEquals("Page 3 of 4", activity.getTitle().toString());

        // Turning "join paragraphs" off in the typography sheet is kept on the document's record.
        activity.findViewById(R.id.textModeTypographyButton).performClick();
        // The typography sheet is found as the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((CompoundButton) sheet.findViewById(R.id.joinParagraphsSwitch)).setChecked(false);
        sheet.dismiss();
        // The stored flag is read off the main thread. The lambda gives true once it reads false
        // and null before that, since the write is not in place at once.
        TestPdfs.await(() -> Boolean.FALSE.equals(offMain(() -> records.findByKey("hash-text").textModeJoinParagraphs)) ? true : null);

        // Closing hands the page shown back to the reader.
        activity.findViewById(R.id.textModeCloseButton).performClick();
        // Closing gives RESULT_OK with the 0-based page shown: 2, for Page 3.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("pageNumber", -1));
    }
}
