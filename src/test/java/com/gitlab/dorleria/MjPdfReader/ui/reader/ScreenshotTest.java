/*
 * Checks, under Robolectric with native graphics, that the reader's screenshot button saves a PNG
 * of the visible page into the media store's Pictures folder. The Downloads provider from
 * ReaderControlsTest is pointed at a temporary folder and registered under the MediaStore
 * authority. A two-page PDF is then opened through a VIEW intent, and the test polls until the
 * page is drawn. After the button click, the test polls the folder and the window for the
 * saved-file message, then checks the image's size and that it holds dark pixels.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader;

import static com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.github.barteksc.pdfviewer.PDFView;
import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The fullscreen side panel's Screenshot button. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScreenshotButtonSavesAPngOfThePageShownToPictures() throws Exception {
        // The media store (Pictures) keeps what is inserted in a folder.
        ReaderControlsTest.Downloads.folder = folder.newFolder("Pictures");
        // Registered under MediaStore.AUTHORITY so the activity's insert goes to this provider and
        // lands in the temporary Pictures folder.
        Robolectric.setupContentProvider(ReaderControlsTest.Downloads.class, MediaStore.AUTHORITY);
        File pdf = TestPdfs.make(folder.newFile("shot.pdf"), "shot", 2, null);
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf))).setup().get();
        PDFView view = reader.binding.pdfView;
        // A 1x1 target is enough: each draw only has to push the view along, and the pixels are
        // thrown away.
        Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The page is drawn once the view asked its render thread for it.
        TestPdfs.waitFor(() -> {
            view.draw(new Canvas(screen));
            return view.F0 == PDFView.STATE_SHOWN;
        });

        reader.binding.screenshotButton.performClick();
        // The lambda returns null to keep polling. It only hands back the files once exactly one
        // file exists and the window shows the saved message naming Pictures/ plus that file's
        // name.
        File[] saved = TestPdfs.await(() -> {
            File[] files = ReaderControlsTest.Downloads.folder.listFiles();
            return files.length == 1 && findText(reader.getWindow().getDecorView(), reader.getString(R.string.screenshot_saved, "Pictures/" + files[0].getName())) != null ? files : null;
        });
        // The name pairs the document's name with the number 1, e.g. shot-1- followed by the rest
        // and .png.
        assertTrue(saved[0].getName().startsWith("shot-1-") && saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(png);
        // A size equal to the view's shows the capture is of the view as laid out on screen.
        assertEquals(view.getWidth(), png.getWidth());
        assertEquals(view.getHeight(), png.getHeight());
        assertTrue(hasInk(png));
    }

    /** Whether the picture has dark pixels (the text of a page). */
    private static boolean hasInk(Bitmap picture) {
        // Samples every second row and column, so a quarter of the pixels are read.
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                int pixel = picture.getPixel(x, y);
                // A pixel counts as ink only if all three channels are under 60. For example,
                // (50,50,50) counts, but (50,50,200) does not, so a coloured area never passes.
                if (Color.red(pixel) < 60 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    return true;
                }
            }
        }
        // A picture with no pixels also gives false.
        return false;
    }
}
