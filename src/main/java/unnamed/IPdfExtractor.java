package unnamed;

import java.util.List;

/**
 * An opened PDF that the app reads facts from: its page count and its table of contents (one
 * NestedBookmark per top-level entry, children nested).
 */
public interface IPdfExtractor {
    int getPageCount();

    List<NestedBookmark> extract();

    /** Releases the document. */
    void close();
}
