package unnamed;

import java.util.ArrayDeque;

/**
 * The annotation edits of the open document that can be undone (undoStack, newest last) and
 * redone (redoStack); the reader's undo and redo menu items are enabled from them.
 */
public final class EditHistory {
    public final ArrayDeque<PdfAction> undoStack = new ArrayDeque<>();
    public final ArrayDeque<PdfAction> redoStack = new ArrayDeque<>();
}
