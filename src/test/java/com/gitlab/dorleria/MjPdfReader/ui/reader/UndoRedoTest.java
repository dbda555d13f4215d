/*
 * Drives annotation undo and redo through the reader's menu on a one-page PDF. Two words are
 * highlighted, then the newest is undone, redone and undone again. Each step waits until the
 * reopened document's page 0 has the expected number of highlights. Saving then writes the
 * remaining highlight into the file, which is read back with PDFBox, and the undo item leaves the
 * menu.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Undo and redo of annotation edits, from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
public class UndoRedoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the menu item id, then waits until the document opened again shows highlights highlights on page 0. */
    private static void runAndWaitFor(MainActivity reader, int id, int highlights) {
        // The wait checks canAnnotate as well as the count, since getPdfFile can be null while the
        // document is opened again after the edit.
        menu(reader, id);
        TestPdfs.waitFor(() -> {
            PdfFile file = reader.binding.pdfView.getPdfFile();
            return file != null && reader.reader.state.canAnnotate && file.getHighlights(0).size() == highlights;
        });
    }

    @Test
    public void undoTakesTheNewestHighlightOffThePageRedoPutsItBackAndSavingEndsTheHistory() throws Exception {
        File file = TestPdfs.make(folder.newFile("undo.pdf"), "alpha", 1, null);
        MainActivity reader = AnnotationTest.shown(file);
        // Before any edit the undo item is hidden, not only disabled.
        assertFalse(menu(reader).findItem(R.id.action_undo).isVisible());
        // The first highlight is the one quoting alpha, so undoing the newest must leave that one.
        AnnotationTest.highlightWord(reader, 1);
        AnnotationTest.highlightWord(reader, 7);
        Menu edits = menu(reader);
        assertTrue(edits.findItem(R.id.action_undo).isVisible() && edits.findItem(R.id.action_undo).isEnabled());
        // Redo stays disabled until something has been undone.
        assertFalse(edits.findItem(R.id.action_redo).isEnabled());

        runAndWaitFor(reader, R.id.action_undo, 1);
        assertEquals("alpha", reader.binding.pdfView.getPdfFile().getHighlights(0).get(0).getQuote());
        assertTrue(menu(reader).findItem(R.id.action_redo).isEnabled());
        runAndWaitFor(reader, R.id.action_redo, 2);
        // Once the only undone step is redone, redo is disabled again.
        assertFalse(menu(reader).findItem(R.id.action_redo).isEnabled());
        runAndWaitFor(reader, R.id.action_undo, 1);

        // Saving while one step is undone keeps only the older highlight, whose quote becomes the
        // annotation's contents.
        AnnotationTest.save(reader);
        List<PDAnnotation> saved = AnnotationTest.annotations(file, 0, PDAnnotationHighlight.class);
        assertEquals(1, saved.size());
        assertEquals("alpha", saved.get(0).getContents());
        // Saving ends the history, so undo is hidden again.
        assertFalse(menu(reader).findItem(R.id.action_undo).isVisible());
    }
}
