package unnamed;

import android.net.Uri;

import com.github.barteksc.pdfviewer.PdfFile;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Kotlin references to two-argument reader methods, told apart by kind: 0 is
 * MainActivity::displayFromUri (Uri, Boolean), 1 is MainActivity::handleSave (PendingSave, Uri),
 * 2 hands the outcome of an annotation save (AnnotationResult or null, Boolean persistable) to the
 * reader's save-result handler (a ReaderActionHandler of kind 18) as a SaveResult; a save that
 * succeeded is remembered first (AnnotationJobs.rememberSave).
 */
public final class ConfigStore extends FunctionReferenceImpl implements Function2 {
    public final int kind;

    public ConfigStore(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /** The callers' name for invoke() where a save result is handed on. */
    public Object onSaveFinished(Object first, Object second) {
        return invoke(first, second);
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.receiver).displayFromUri((Uri) first, (Boolean) second);
                break;
            case 1:
                ((MainActivity) this.receiver).handleSave((PendingSave) first, (Uri) second);
                break;
            default:
                ReaderActionHandler handler = (ReaderActionHandler) this.receiver;
                if (first instanceof AnnotationResult.Success) {
                    AnnotationResult.Success success = (AnnotationResult.Success) first;
                    AnnotationJobs.rememberSave(handler.host, success.uri, success.digest);
                }
                handler.invoke(toSaveResult(handler.host, (AnnotationResult) first, (Boolean) second));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * A save that wrote and checked the document is applied: the reader now shows the saved file
     * (writable when its permission persists). A save whose bytes were written but not checked is
     * incomplete; any other failure, or no result at all, failed; both may name a rescue copy.
     */
    static SaveResult toSaveResult(PdfViewHolder holder, AnnotationResult result, boolean persistable) {
        if (result instanceof AnnotationResult.Success) {
            AnnotationResult.Success success = (AnnotationResult.Success) result;
            return new SaveSuccess(true, success.uri, success.name, success.digest, highlightedPages(holder), persistable);
        }
        if (result instanceof AnnotationResult.PartialFailure) {
            AnnotationResult.PartialFailure failure = (AnnotationResult.PartialFailure) result;
            return new SaveFailure(failure.rescueName, false, failure.writeAttempted);
        }
        return new SaveFailure(null, false, false);
    }

    /** The pages of the shown document that hold highlights. */
    private static List<Integer> highlightedPages(PdfViewHolder holder) {
        ArrayList<Integer> pages = new ArrayList<>();
        PdfFile file = holder.view.getPdfFile();
        if (file == null || file.isDisposed()) {
            return pages;
        }
        for (int page = 0; page < file.getPagesCount(); page++) {
            if (!file.getHighlights(page).isEmpty()) {
                pages.add(page);
            }
        }
        return pages;
    }
}
