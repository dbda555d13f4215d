/*
 * Runs SettingsJobsKt.toggleHidden for one book of the record options dialog as a coroutine body.
 * create copies dialog, book and record into a fresh block, and invoke starts it. invokeSuspend
 * returns Unit when the job completes at once, or else the suspension marker, and then resumes
 * later with label 1.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The record options' hide button as a suspend block: keeps the book in the library (saving a
 * record for a scanned file) and toggles its hidden flag. record is null for a scanned file.
 */
public final class BookSaveBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordOptionsDialog dialog;
    public final BookItem book;
    public final BackupRecord record;
    public int label;

    public BookSaveBlock(RecordOptionsDialog dialog, BookItem book, BackupRecord record, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.book = book;
        this.record = record;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BookSaveBlock(dialog, book, record, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BookSaveBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Moved to 1 before the call so that a resume continues at case 1 instead of
                // toggling the hidden flag a second time.
                label = 1;
                if (SettingsJobsKt.toggleHidden(dialog, book, record, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
                // Reached only on resume; a failure from toggleHidden is rethrown here.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                // Any label other than 0 or 1 means the block was resumed before it was started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
