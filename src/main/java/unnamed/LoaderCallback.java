package unnamed;

import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the reader does with the highlights of a document it just saved. */
public final class LoaderCallback {
    private LoaderCallback() {
    }

    /**
     * The document shown (pageCount pages) was saved with highlights (highlights: the pages that
     * hold them): its pages are drawn again, and unless the document is password-protected the
     * list (with the document's options) is kept in cacheDir/highlights under contentKey.
     */
    public static void storeHighlights(PDFView pdfView, File cacheDir, String contentKey, int pageCount, List highlights, Object documentOptions, boolean passwordProtected) {
        for (int page = 0; page < pageCount; page++) {
            pdfView.redrawPage(page);
        }
        if (passwordProtected || contentKey == null || highlights == null) {
            return;
        }
        File directory = new File(cacheDir, "highlights");
        directory.mkdirs();
        ArrayList<Object> entry = new ArrayList<>();
        entry.add(new ArrayList(highlights));
        entry.add(documentOptions instanceof Serializable ? documentOptions : null);
        try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(directory, contentKey)))) {
            output.writeObject(entry);
        } catch (IOException e) {
            Log.w("LoaderCallback", "cannot keep the highlights of " + contentKey, e);
        }
    }
}
