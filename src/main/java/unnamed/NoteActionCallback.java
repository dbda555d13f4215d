package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a confirmed note action; kind 0 deletes the note of the highlight.
 */
public final class NoteActionCallback implements Function0<Unit> {
    public final int kind;
    public final AnnotationController host;
    public final HighlightInfo note;

    public NoteActionCallback(int kind, AnnotationController host, HighlightInfo note) {
        this.kind = kind;
        this.host = host;
        this.note = note;
    }

    @Override
    public final Unit invoke() {
        host.setNote(note, null);
        return Unit.INSTANCE;
    }
}
