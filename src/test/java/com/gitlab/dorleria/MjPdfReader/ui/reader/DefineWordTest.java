/*
 * Checks the word-definition card: the test writes a small SQLite table of word senses where
 * `DictionaryFiles` points, opens a one-page PDF reading "Lighthouse keeper", and long-presses
 * single characters so the reader selects the word around them. For a word in the table, the
 * card's definition text must list every sense in table order. For a word that is not in it, the
 * selection menu shows and the definition text is hidden. `longPress` turns a character index into
 * a touch point in the view.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import unnamed.AnnotationController;
import unnamed.DictionaryFiles;

@RunWith(RobolectricTestRunner.class)
public class DefineWordTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A finger held on character index of page 0 until the PDF view sees a long press. */
    private static void longPress(MainActivity reader, int index) {
        PDFView view = reader.binding.pdfView;
        PdfFile file = view.getPdfFile();
        // The box of the one character at `index` on page 0 is in page coordinates; its four
        // values are passed in the order `mapRectToView` takes them, at the current zoom.
        float[] box = file.pdfiumCore.textRects(file.pdfDocument, 0, index, 1);
        RectF rect = file.mapRectToView(0, view.getZoom(), box[0], box[3], box[2], box[1], true);
        // The mapped rectangle is placed by the document, so the current scroll offsets are added
        // to reach the point where the character is drawn.
        float x = rect.centerX() + view.getCurrentXOffset();
        float y = rect.centerY() + view.getCurrentYOffset();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper's clock moves 100 ms past the long-press timeout, so the posted
        // long-press check runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSelectedWordInTheDictionaryShowsItsSensesOnTheCardAndOneThatIsNotShowsNone() throws Exception {
        // `openOrCreateDatabase` needs the folder to exist, so the parent directories are made
        // first.
        File dictionary = DictionaryFiles.dictionaryFile(RuntimeEnvironment.getApplication());
        dictionary.getParentFile().mkdirs();
        // Try-with-resources closes the database before the reader opens the same file.
        try (SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dictionary, null)) {
            database.execSQL("CREATE TABLE senses (word TEXT NOT NULL, pos TEXT NOT NULL, definition TEXT NOT NULL, example TEXT, synonyms TEXT)");
            database.execSQL("INSERT INTO senses VALUES (?, ?, ?, ?, ?)", new Object[]{"lighthouse", "noun",
                    "a tower with a bright light that guides ships", "The lighthouse kept the boats off the rocks.", "beacon, pharos"});
            // Both "lighthouse" senses are expected in insertion order, with a blank line between
            // them; the verb's null example and synonyms add no lines.
            database.execSQL("INSERT INTO senses VALUES (?, ?, ?, ?, ?)", new Object[]{"lighthouse", "verb", "to guide like a beacon", null, null});
            // Only "keep" is stored, so the long press on "keeper" must find no senses from it.
            database.execSQL("INSERT INTO senses VALUES (?, ?, ?, ?, ?)", new Object[]{"keep", "verb", "to hold on to", null, null});
        }
        File pdf = TestPdfs.make(folder.newFile("coast.pdf"), "Lighthouse keeper", 1, null);
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf))).setup().get();
        AnnotationController card = reader.reader.annotationController;
        TestPdfs.waitFor(() -> reader.binding.pdfView.getPdfFile() != null);

        // Index 1 falls inside "Lighthouse", and index 12 inside "keeper".
        longPress(reader, 1);
        // The whole word is selected with its capital as printed, yet it must match the lower-case
        // row.
        assertEquals("Lighthouse", card.textSelection.getSelectedText());
        // The senses arrive after the selection, so the test waits for the field to be set.
        TestPdfs.waitFor(() -> card.senses != null);
        assertEquals(View.VISIBLE, reader.binding.definitionText.getVisibility());
        assertEquals("noun: a tower with a bright light that guides ships\n“The lighthouse kept the boats off the rocks.”\n"
                + "Synonyms: beacon, pharos\n\nverb: to guide like a beacon", reader.binding.definitionText.getText().toString());

        longPress(reader, 12);
        assertEquals("keeper", card.textSelection.getSelectedText());
        // The wait ends once `senses` is set, even for a word with no entries, so the visibility
        // checks see the finished card.
        TestPdfs.waitFor(() -> card.senses != null);
        assertEquals(View.VISIBLE, reader.binding.selectionMenu.getVisibility());
        assertEquals(View.GONE, reader.binding.definitionText.getVisibility());
    }
}
