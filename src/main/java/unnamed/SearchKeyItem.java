package unnamed;

import java.time.LocalDateTime;

/**
 * A user note as the notes list shows it: id (may be empty, then index keys it), page, the
 * highlight colour, the selected text it is attached to, the note text and when it was written.
 */
public final class SearchKeyItem {
    public final String id;
    public final int index;
    public final int page;
    public final int color;
    public final String selectedText;
    public final String noteText;
    public final LocalDateTime timestamp;

    public SearchKeyItem(String id, int index, int page, int color, String selectedText, String noteText, LocalDateTime timestamp) {
        this.id = id;
        this.index = index;
        this.page = page;
        this.color = color;
        this.selectedText = selectedText;
        this.noteText = noteText;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchKeyItem)) return false;
        SearchKeyItem item = (SearchKeyItem) other;
        return index == item.index && page == item.page && color == item.color && id.equals(item.id)
                && selectedText.equals(item.selectedText) && noteText.equals(item.noteText)
                && java.util.Objects.equals(timestamp, item.timestamp);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, index, page, color, selectedText, noteText, timestamp);
    }

    @Override
    public String toString() {
        return "SearchKeyItem(id=" + id + ", index=" + index + ", page=" + page + ", color=" + color
                + ", selectedText=" + selectedText + ", noteText=" + noteText + ", timestamp=" + timestamp + ")";
    }
}
