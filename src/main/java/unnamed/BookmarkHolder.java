package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The bookmark list's long-press target: LongClickHandler hands the pressed bookmark to bookmarks
 * (the list's edit callback).
 */
public final class BookmarkHolder {
    public final Function1<UserBookmark, ?> bookmarks;

    public BookmarkHolder(Function1<UserBookmark, ?> bookmarks) {
        this.bookmarks = bookmarks;
    }
}
