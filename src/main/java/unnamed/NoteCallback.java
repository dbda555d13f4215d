package unnamed;

/**
 * The screen that lists user notes with a SearchAndNoteAdapter; it opens a tapped note.
 */
public interface NoteCallback {
    void openNote(SearchKeyItem note);
}
