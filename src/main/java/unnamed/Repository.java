package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A running search in one document: what it looks for (key), what it has found so far, and who
 * is told about new matches.
 */
public final class Repository {
    public final SearchKey key;
    public final List listeners = new ArrayList();
    public final List matches = new ArrayList();
    public final List results = new ArrayList();
    public boolean finished;
    /** Pages to search in all. */
    public int totalSize;
    public int totalMatches;

    public Repository(SearchKey key, int totalSize) {
        this.key = key;
        this.totalSize = totalSize;
    }
}
