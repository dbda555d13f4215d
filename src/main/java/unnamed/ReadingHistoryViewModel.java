package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The data a reading-history or data-settings screen works on: the PDF record repository, the
 * store of annotation journals, the file store and the thumbnail loader.
 */
public final class ReadingHistoryViewModel extends ViewModel {
    public final CacheDatabase repository;
    public final HistoryStore annotationsDir;
    public final FileStorage fileStorage;
    public final ImageLoader imageLoader;

    public ReadingHistoryViewModel(CacheDatabase repository, HistoryStore annotationsDir, FileStorage fileStorage, ImageLoader imageLoader) {
        this.repository = repository;
        this.annotationsDir = annotationsDir;
        this.fileStorage = fileStorage;
        this.imageLoader = imageLoader;
    }
}
