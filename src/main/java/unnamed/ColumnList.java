package unnamed;

import java.util.List;

/**
 * App helper behind the ColumnList name (its other uses are kotlin stdlib / androidx calls, mended
 * at the call sites).
 */
public final class ColumnList {
    private ColumnList() {
    }

    /**
     * A toggled option of a multi-choice row in an AnnotationSaver-bound sheet: the key leaves the
     * chosen list when it is in it and joins it otherwise. The host must be set.
     */
    public static void applySelection(AnnotationSaver host, String key, List<String> selected) {
        host.getClass();
        if (!selected.remove(key)) {
            selected.add(key);
        }
    }

    /** The scan root that holds path (StoragePaths.normalize), or null outside every root. */
    public static String normalize(String path) {
        return StoragePaths.normalize(path);
    }
}
