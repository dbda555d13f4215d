package unnamed;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;

import java.util.List;

/**
 * Hands a document's saved annotation journal to the open document (kind 0, target the reader's
 * DocumentRepository): each edit is made again on its page, in the order it was made, and joins
 * the session's hash index. The replayed edits are unsaved changes of the document.
 */
public final class RepositoryCallback {
    public final int kind;
    public final Object target;

    public RepositoryCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onEntriesLoaded(List<?> entries) {
        DocumentRepository repository = (DocumentRepository) this.target;
        PDFView pdfView = ((ActivityBinding) repository.binding).pdfView;
        PdfFile file = pdfView.getPdfFile();
        for (Object entry : entries) {
            PdfAction action = (PdfAction) entry;
            if (file != null && apply(file, action)) {
                pdfView.redrawPage(action.getPage());
            }
            repository.updateHashIndex(action);
        }
        AnnotationState state = (AnnotationState) repository.documentState;
        state.hasChanges = true;
        state.dirty = true;
    }

    /** Makes the edit on the document; false when the document did not change. */
    private static boolean apply(PdfFile file, PdfAction action) {
        if (action instanceof AddAnnotation) {
            AddAnnotation add = (AddAnnotation) action;
            return file.addHighlight(add.page, add.color, add.contents, add.group, add.createdDate, add.rects);
        }
        if (action instanceof DeleteEvent) {
            DeleteEvent delete = (DeleteEvent) action;
            return file.deleteHighlight(delete.page, delete.group);
        }
        if (action instanceof HighlightCreatedEvent) {
            HighlightCreatedEvent recolor = (HighlightCreatedEvent) action;
            return file.setHighlightColor(recolor.page, recolor.group, recolor.color);
        }
        if (action instanceof HighlightNoteEvent) {
            HighlightNoteEvent note = (HighlightNoteEvent) action;
            return file.setHighlightNote(note.page, note.group, note.note);
        }
        if (action instanceof FormFieldCommand) {
            FormFieldCommand field = (FormFieldCommand) action;
            if (field.text != null) {
                return file.setFieldText(field.pageIndex, field.fieldIndex, field.text);
            }
            return file.setFieldChecked(field.pageIndex, field.fieldIndex, field.checked);
        }
        return false;
    }
}
