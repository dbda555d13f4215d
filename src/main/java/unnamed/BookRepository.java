package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the home library list: the library records together with the scanned files that are not
 * in the library yet, in the order the user chose ("homeSort").
 */
public final class BookRepository {
    public final AppPreferences settings;

    public BookRepository(AppPreferences settings) {
        this.settings = settings;
    }

    /**
     * The records followed by the files no record points at (by path or by fingerprint = hash).
     */
    public static List<BookItem> merge(List<BookItem> records, List<FileItem> files) {
        ArrayList<BookItem> merged = new ArrayList<>(records);
        Set<String> known = new HashSet<>();
        for (BookItem record : records) {
            known.add(record.id);
            if (record.path != null) {
                known.add(record.path);
            }
        }
        for (FileItem file : files) {
            if (known.contains(file.path) || (file.fingerprint != null && known.contains(file.fingerprint))) {
                continue;
            }
            known.add(file.path);
            merged.add(BookItem.fromFile(file));
        }
        return merged;
    }

    /** A sorted copy: by title, or newest first. */
    public final List<BookItem> sortItems(List<BookItem> items) {
        ArrayList<BookItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new SortComparator(this.settings.getHomeSort() == SortOrder.NAME ? 16 : 15));
        return sorted;
    }
}
