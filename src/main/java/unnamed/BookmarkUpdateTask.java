/*
 * Writes a bookmark toggle to the database from a coroutine. invokeSuspend moves to the IO
 * dispatcher with withContext and calls write there, which gets the bookmark DAO from the app
 * database of the reader's activity. For an add, write first asks the DAO for a sort position
 * under fileHash, then inserts a new unlabelled bookmark stamped with the current time. For a
 * removal, it deletes each page of removedPages with its own statement. label lets the block
 * resume after the withContext suspension.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Saves a bookmark toggle: adds the bookmark of page (isAdd) after the file's other bookmarks, or
 * deletes the bookmarks of removedPages, under the file hash. Runs the database work on the IO
 * dispatcher. A coroutine block for BuildersKt.launch.
 */
public final class BookmarkUpdateTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final boolean isAdd;
    public final BookmarkController controller;
    public final String fileHash;
    public final int page;
    /**
     * Page numbers held as Number objects; read only when isAdd is false.
     */
    public final List removedPages;
    private int label;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public BookmarkUpdateTask(boolean isAdd, BookmarkController controller, String fileHash, int page, List removedPages, Continuation completion) {
        super(2, completion);
        this.isAdd = isAdd;
        this.controller = controller;
        this.fileHash = fileHash;
        this.page = page;
        this.removedPages = removedPages;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new BookmarkUpdateTask(this.isAdd, this.controller, this.fileHash, this.page, this.removedPages, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((BookmarkUpdateTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Set before withContext so that a resume after the IO work lands in case 1 rather
                // than writing a second time.
                this.label = 1;
                // Running on the IO dispatcher keeps write's blocking Room calls off the calling
                // thread; write's Unit becomes the result.
                Object done = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> write(), this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private Object write() {
        BookmarkMapper dao = AppDatabase.Companion.getInstance(this.controller.reader.activity).bookmarkDao();
        if (this.isAdd) {
            // The query runs read-only, and its numeric result becomes the new bookmark's
            // sortOrder, which getAll orders by within each file.
            int order = ((Number) dao.run(this.fileHash, 15, true)).intValue();
            // The bookmark label is null and the time is the device's local now; insert replaces
            // any bookmark on the same page of the file.
            dao.insert(new UserBookmark(this.fileHash, this.page, null, LocalDateTime.now(), order));
        } else {
            // Each delete is its own blocking transaction, so a failure partway through leaves the
            // earlier pages already removed. An empty list deletes nothing.
            for (Object removed : this.removedPages) {
                dao.delete(this.fileHash, ((Number) removed).intValue());
            }
        }
        return Unit.INSTANCE;
    }
}
