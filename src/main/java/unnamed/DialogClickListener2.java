/*
 * Handles clicks in a dialog that picks a reading direction. One kind records the picked item into
 * a shared Ref.ObjectRef. The other reads that ref and launches a DirectionUpdateTask coroutine in
 * the view's lifecycle scope. When two instances share one holder, the recording listener must run
 * before the confirming one for the new choice to be used.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The constructor's argument order fixes the kind: (ViewState, Ref.ObjectRef) gives 1, while the
 * reverse order gives 0.
 */
public final class DialogClickListener2
        implements DialogInterface.OnClickListener {
    public final int kind;
    public final ViewState host;
    public final Ref.ObjectRef state;

    public DialogClickListener2(ViewState viewState, Ref.ObjectRef directionHolder) {
        this.kind = 1;
        this.host = viewState;
        this.state = directionHolder;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        ReadingDirection readingDirection = null;
        int kind = this.kind;
        Ref.ObjectRef directionHolder = this.state;
        switch (kind) {
            case 0:
                this.host.getClass();
                // Item 1 maps to LEFT_TO_RIGHT and item 2 to RIGHT_TO_LEFT; any other index, such
                // as 0, stores null.
                if (i == 1) {
                    readingDirection = ReadingDirection.LEFT_TO_RIGHT;
                } else if (i == 2) {
                    readingDirection = ReadingDirection.RIGHT_TO_LEFT;
                }
                directionHolder.element = readingDirection;
                break;
            default:
                // The click index is ignored here. The stored selection, which may be null, is
                // passed together with the document's current direction, so the task receives both
                // the new value and the previous one.
                ReadingDirection currentSelection = (ReadingDirection) directionHolder.element;
                ViewState viewState = this.host;
                // The casts assume state is an AnnotationState, document a Container and scope a
                // LifecycleCoroutineScope; any other type throws ClassCastException before
                // anything is launched.
                long documentId = ((AnnotationState) viewState.state).documentId;
                Container document = (Container) viewState.document;
                Uri uri = document.uri;
                ReadingDirection previous = document.readingDirection;
                BuildersKt.launch((LifecycleCoroutineScope) viewState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DirectionUpdateTask(viewState, documentId, uri, currentSelection, previous, null));
        }
    }

    public DialogClickListener2(Ref.ObjectRef directionHolder, ViewState viewState) {
        this.kind = 0;
        this.state = directionHolder;
        this.host = viewState;
    }
}
