/*
 * Checks, under Robolectric, the notes list that the reader opens. Two highlights are added to a
 * three-page file, only one of them with a note, and the reader's menu starts the list screen for
 * a result; the screen is built from that intent. The test checks that the row shows the note,
 * answers the text export with a file URI and checks what is written. Tapping the row must send
 * the reader to the noted page.
 */
package com.gitlab.dorleria.MjPdfReader.ui.usernotes;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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
public class UserNotesActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theReaderListsTheNotesExportsThemAndGoesToTheTappedOne() throws Exception {
        File file = TestPdfs.make(folder.newFile("noted.pdf"), "alpha", 3, null);
        TestPdfs.highlight(file, 0, "alpha page 1", null);
        // Only this page-2 highlight has a note, so the list holds a single row.
        TestPdfs.highlight(file, 1, "alpha page 2", "see the table");
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null);
        menu(reader, R.id.action_user_notes);
        Intent opened = shadowOf(reader).getNextStartedActivityForResult().intent;
        UserNotesActivity screen = Robolectric.buildActivity(UserNotesActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.userAnnotationsList);
        // The count is 1, not 2: a highlight without a note gets no row here.
        TestPdfs.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        TextView note = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.primaryText);
        // A note row's primary text is the note, not the highlighted text.
        assertEquals("see the table", note.getText().toString());

        menu(screen, R.id.action_export_text);
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        File text = new File(folder.getRoot(), "notes.txt");
        // The export request is answered with a file URI, as a file picker would answer it. The
        // file fills later, hence the wait for content.
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        TestPdfs.waitFor(() -> text.length() > 0);
        // A note entry puts the note before the quoted text, the reverse of the highlights export.
        assertEquals("Page 2\nsee the table\n\u201Calpha page 2\u201D\n\n", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));

        // Here a tap alone finishes the screen; no menu action is needed, unlike in the highlights
        // list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen.isFinishing());
        // The result is delivered to the reader by hand. Page 1 is 0-based, the second page, where
        // the noted highlight is.
        shadowOf(reader).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, reader.binding.pdfView.getCurrentPage());
    }
}
