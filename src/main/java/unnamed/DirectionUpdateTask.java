/*
 * Coroutine body that saves a reading-direction choice and then applies it. invoke builds a fresh
 * copy through create and runs it. invokeSuspend first saves the choice under the document's file
 * hash through ReaderJobs, which may suspend. It then checks that state still holds the same
 * document id and uri. Only then does it store the choice on the document, and it reopens the
 * document through displayFromUri only when the choice differs from the previous one.
 */
package unnamed;

import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Applies the reading direction chosen in the reading-direction dialog: the choice (null = follow
 * the document) is saved with the document's record, and when it differs from the previous one the
 * document is laid out again in the new direction. Nothing changes when another document was
 * opened meanwhile.
 */
public final class DirectionUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ViewState viewState;
    public final long documentId;
    public final Uri uri;
    public final ReadingDirection selection;
    public final ReadingDirection previous;
    /**
     * Resume point of the state machine: 0 on the first run, 1 after the save has been started.
     */
    public int label;

    public DirectionUpdateTask(ViewState viewState, long documentId, Uri uri, ReadingDirection selection, ReadingDirection previous, Continuation completion) {
        super(2, completion);
        this.viewState = viewState;
        this.documentId = documentId;
        this.uri = uri;
        this.selection = selection;
        this.previous = previous;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DirectionUpdateTask(this.viewState, this.documentId, this.uri, this.selection, this.previous, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DirectionUpdateTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MainActivity activity = (MainActivity) this.viewState.activity;
        AnnotationState state = (AnnotationState) this.viewState.state;
        Container document = (Container) this.viewState.document;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the save call so that, if the save suspends, the resumed
                // call enters case 1 instead of saving again.
                this.label = 1;
                // With no file hash nothing is saved, but control still reaches the document check
                // below.
                if (document.fileHash != null) {
                    Object saved = ReaderJobs.saveReadingDirection(activity, document.fileHash, this.selection, this);
                    if (saved == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return saved;
                    }
                }
                break;
            case 1:
                // Reached on resumption after a suspended save; a failed save is rethrown here.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (!state.checkDocument(this.documentId, this.uri)) {
            return Unit.INSTANCE;
        }
        document.readingDirection = this.selection;
        // The enum values compare by identity, so choosing the same direction again, or null after
        // null, skips the reopen.
        if (this.selection != this.previous) {
            activity.displayFromUri(this.uri, false);
        }
        return Unit.INSTANCE;
    }
}
