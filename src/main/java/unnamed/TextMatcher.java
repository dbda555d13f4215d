package unnamed;

import com.github.barteksc.pdfviewer.PdfFile;
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;

import java.util.List;

import kotlin.ranges.IntRange;

/**
 * The "next match" search of the reader: finds the query (ignoring case, and accents when asked)
 * in page text, page by page. Each page is visited once per search: completed marks the pages
 * already looked at, so repeated calls move on to new pages.
 */
public final class TextMatcher {
    public final String query;
    public final boolean ignoreAccents;
    public boolean[] completed;
    private final java.util.HashMap<Integer, SearchResult> firstMatches = new java.util.HashMap<>();

    public TextMatcher(String query, boolean ignoreAccents) {
        this.query = query;
        this.ignoreAccents = ignoreAccents;
    }

    /**
     * Sizes the visited-page marks for a document of pageCount pages (a new count starts over).
     */
    public synchronized void ensurePages(int pageCount) {
        if (completed == null || completed.length != pageCount) {
            completed = new boolean[pageCount];
            firstMatches.clear();
        }
    }

    /**
     * The first match of the query in text, or null.
     */
    public IntRange matchIn(String text) {
        if (text == null || query == null || query.isEmpty()) {
            return null;
        }
        List<IntRange> ranges = AbstractBase.matchRanges(text, query, ignoreAccents);
        return ranges.isEmpty() ? null : ranges.get(0);
    }

    /**
     * page when it was not visited yet and holds a match, else -1; the page counts as visited
     * afterwards. Pages outside the document give -1.
     */
    public synchronized int findMatch(int page, PdfFile file) {
        if (completed == null || page < 0 || page >= completed.length || completed[page]) {
            return -1;
        }
        completed[page] = true;
        String text;
        try {
            text = TextLoader.normalize(file.pdfiumCore.getPageText(file.pdfDocument, page));
        } catch (RuntimeException e) {
            return -1;
        }
        IntRange range = matchIn(text);
        if (range == null) {
            return -1;
        }
        firstMatches.put(page, SearchRunner.snippet(text, range.getFirst(), range.getLast() + 1, page + 1, 0,
                SearchRunner.CONTEXT_BEFORE, SearchRunner.CONTEXT_AFTER, false));
        return page;
    }

    /**
     * The first match found on page by findMatch, or null.
     */
    public synchronized SearchResult resultOn(int page) {
        return firstMatches.get(page);
    }
}
