/*
 * Checks, under Robolectric, the highlights list that the reader opens. Two highlights are added
 * to a three-page file, and the reader's menu starts the list screen for a result; the screen is
 * built from that very intent. The test answers the screen's text export with a file URI and
 * checks what is written. Picking a row and then the go-to action must send the reader to that
 * highlight's page.
 */
package com.gitlab.dorleria.MjPdfReader.ui.userhighlights;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserHighlightsActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theReaderListsTheHighlightsExportsThemAndGoesToThePickedOne() throws Exception {
        File file = TestPdfs.make(folder.newFile("marked.pdf"), "alpha", 3, null);
        // Highlights go on 0-based pages 0 and 2, and only the second has a note.
        TestPdfs.highlight(file, 0, "alpha page 1", null);
        TestPdfs.highlight(file, 2, "alpha page 3", "worth a look");
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // The reader's view must hold a document before its menu is used.
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null);
        menu(reader, R.id.action_user_highlights);
        Intent opened = shadowOf(reader).getNextStartedActivityForResult().intent;
        // The screen is built from the started intent, so it gets the extras the reader put on it.
        UserHighlightsActivity screen = Robolectric.buildActivity(UserHighlightsActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.userAnnotationsList);
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        menu(screen, R.id.action_export_text);
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File text = new File(folder.getRoot(), "highlights.txt");
        // The create-document request is answered with a file URI, as a file picker would answer
        // it. The file fills later, so the test waits for it to have content.
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        TestPdfs.waitFor(() -> text.length() > 0);
        // Each entry is the 1-based page, the quoted text, the note if there is one, then a blank
        // line.
        assertEquals("Page 1\n\u201Calpha page 1\u201D\n\nPage 3\n\u201Calpha page 3\u201D\nworth a look\n\n",
                new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));

        // The row is picked by a tap before the go-to action is taken from the menu.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        menu(screen, R.id.action_go_to_highlight);
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities by itself, so the screen's result
        // is delivered to the reader by hand. Page 2 is 0-based, the third page.
        shadowOf(reader).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(2, reader.binding.pdfView.getCurrentPage());
    }
}
