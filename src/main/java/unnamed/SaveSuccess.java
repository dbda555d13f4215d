package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * A save that succeeded. When applied, the reader now shows the saved file: uri, title and
 * contentKey describe it, highlights lists its pages with highlights and writable tells whether it
 * can be saved to again.
 */
public final class SaveSuccess implements SaveResult {
    public final boolean applied;
    public final Uri uri;
    public final String title;
    public final String contentKey;
    public final List highlights;
    public final boolean writable;

    public SaveSuccess(boolean applied, Uri uri, String title, String contentKey, List highlights, boolean writable) {
        this.applied = applied;
        this.uri = uri;
        this.title = title;
        this.contentKey = contentKey;
        this.highlights = highlights;
        this.writable = writable;
    }
}
