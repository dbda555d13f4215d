/*
 * Opens the links screen for a generated test PDF with the extras the reader sends, then waits for
 * the list of outgoing web links. It checks the title count and each row's URL and page label,
 * then taps the second row and checks the result the screen finishes with. text() reads a TextView
 * of a row by adapter position, so it works only on rows the RecyclerView has bound.
 */
package com.gitlab.dorleria.MjPdfReader.ui.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.IntentHelper;

@RunWith(RobolectricTestRunner.class)
public class LinksActivityTest {
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheWebLinksWithTheirPagesAndReturnsThePageOfTheChosenOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = ScreenTestPdf.make(context);
        // The extras ActionSupplier 17 sends.
        String uri = String.valueOf(Uri.fromFile(pdf));
        // The URI travels as the filePathKey extra and is also attached to the intent by
        // IntentHelper.attachUri.
        Intent intent = new Intent(context, LinksActivity.class)
                .putExtra("filePathKey", uri)
                .putExtra("password", (String) null)
                .putExtra("incognito", false);
        IntentHelper.attachUri(intent, uri);
        LinksActivity activity = Robolectric.buildActivity(LinksActivity.class, intent).setup().get();
        RecyclerView list = activity.binding.recyclerView;

        // The links that go out, in page order, each with the page it is on; the links within the
        // document are followed in the reader and are not listed.
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("2 links in this document", activity.getTitle().toString());
        assertEquals(ScreenTestPdf.WEB_LINKS[0], text(list, 0, R.id.linkUrl));
        assertEquals("Page 1", text(list, 0, R.id.linkPage));
        assertEquals(ScreenTestPdf.WEB_LINKS[1], text(list, 1, R.id.linkUrl));
        assertEquals("Page 3", text(list, 1, R.id.linkPage));

        // Choosing one takes the reader to its page (1-based, as ReaderEventHandler 3 reads it).
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a row finishes the screen at once.
        assertTrue(activity.isFinishing());
        assertEquals(48032, shadowOf(activity).getResultCode());
        // The -1 default makes a missing linkResult extra fail the check.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("linkResult", -1));
    }
}
