/*
 * Copies a PDF bookmark tree into nodes that record their depth and a dotted path of child
 * indices. The whole subtree is built eagerly and recursively in the constructor.
 */
package unnamed;

import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.Objects;

public final class NestedBookmark extends PdfDocument.Bookmark {
    public final int depth;
    public final String path;

    public final ArrayList nestedBookmarks;

    public NestedBookmark(PdfDocument.Bookmark bookmark, int depth, String str) {
        Objects.requireNonNull(str);
        this.depth = depth;
        this.path = str;
        this.nestedBookmarks = new ArrayList();
        this.title = bookmark.title;
        this.pageIdx = bookmark.pageIdx;
        setChildren(bookmark.getChildren());
        if (hasChildren()) {
            int i = 0;
            for (PdfDocument.Bookmark bookmark2 : getChildren()) {
                // Each child gets depth + 1 and the parent path plus "." plus its index; e.g. the
                // third child of "0" becomes "0.2".
                this.nestedBookmarks.add(new NestedBookmark(Objects.requireNonNull(bookmark2), this.depth + 1, this.path + "." + i));
                i++;
            }
        }
    }
}
