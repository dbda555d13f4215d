package unnamed;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Finds the content fingerprint of a document the reader is about to open (kind 2), off the main
 * thread, and keeps it with the open document if that is still uri (document id documentId); the
 * load then finds the document's saved record without reading it again.
 */
public final class PageRenderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PageDrawer drawer;
    public final long documentId;
    public final Uri uri;
    public int label;

    public final int kind;

    public PageRenderTask(PageDrawer drawer, long documentId, Uri uri, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.drawer = drawer;
        this.documentId = documentId;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PageRenderTask(this.drawer, this.documentId, this.uri, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PageRenderTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                Object done = ReaderJobs.prepareDocument(this.drawer, this.documentId, this.uri, this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
