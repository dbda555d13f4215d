package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

/**
 * The constructor's argument order fixes the kind: (ViewState, DirectionHolder) gives 1, while the
 * reverse order gives 0.
 */
public final class DialogClickListener2
        implements DialogInterface.OnClickListener {
    public final int kind;
    public final ViewState host;
    public final DirectionHolder state;

    public DialogClickListener2(ViewState viewState, DirectionHolder directionHolder) {
        this.kind = 1;
        this.host = viewState;
        this.state = directionHolder;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        ReadingDirection readingDirection = null;
        int kind = this.kind;
        DirectionHolder directionHolder = this.state;
        switch (kind) {
            case 0:
                this.host.getClass();
                // Kind 0 records the choice: item 1 is left-to-right, item 2 right-to-left, and
                // any other item clears it to null.
                if (i == 1) {
                    readingDirection = ReadingDirection.LEFT_TO_RIGHT;
                } else if (i == 2) {
                    readingDirection = ReadingDirection.RIGHT_TO_LEFT;
                }
                directionHolder.selection = readingDirection;
                break;
            default:
                // Kind 1 launches the update with the recorded choice, which may be null, together
                // with the document's previous direction.
                ReadingDirection currentSelection = (ReadingDirection) directionHolder.selection;
                ViewState viewState = this.host;
                long documentId = ((AnnotationState) viewState.state).documentId;
                DocumentInfo document = (DocumentInfo) viewState.document;
                Uri uri = document.uri;
                ReadingDirection previous = document.readingDirection;
                CoroutineLauncher.launch((LifecycleScopeObserver) viewState.scope, null, null, new DirectionUpdateTask(viewState, documentId, uri, currentSelection, previous, null), 3);
        }
    }

    public DialogClickListener2(DirectionHolder directionHolder, ViewState viewState) {
        this.kind = 0;
        this.state = directionHolder;
        this.host = viewState;
    }
}
