/*
 * Packs eight small coroutine bodies into one SuspendLambda. kind chooses the body, and target is
 * cast to the type that body needs. invoke uses create to build a fresh task with the same kind
 * and target for the given continuation, then runs invokeSuspend once with Unit. Each body first
 * calls ResultKt.throwOnFailure on its input, so a failed Result is thrown rather than processed.
 * The bodies log a constraint change, reset a panel, count PDF pages, run a database write, find a
 * readable file, resolve a path, build search parameters, or extract a table of contents.
 */
package unnamed;

import android.util.Log;

import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PdfRepositoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body from 0 to 7. Values outside 0 to 6 run the last body, and create turns them
     * into 7.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Writes the work spec's string form at debug level, under a tag built from
                // WorkConstraintsTracker.
                String str = Logger.tagWithPrefix("WorkConstraintsTracker");
                WorkSpec workIdEntry = (WorkSpec) this.target;
                Logger logger = Logger.get();
                logger.debug(str, "Constraints changed for " + workIdEntry);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                PanelController panelController = (PanelController) this.target;
                // Hides the progress view, then clears previewJob and pendingJob.
                panelController.binding.progressView.setVisibility(8);
                panelController.previewJob = null;
                panelController.pendingJob = null;
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                PdfThumbnailLoader loader = (PdfThumbnailLoader) this.target;
                List keys = PdfThumbnailLoader.KEYS;
                IPdfExtractor extractor = null;
                // A closed loader yields 0 pages. Otherwise, an extractor created here is stored
                // on the loader so that later calls reuse it.
                if (!loader.closed) {
                    extractor = loader.extractor;
                    if (extractor == null) {
                        // A failure to open the document counts as zero pages.
                        try {
                            extractor = BundleUtils.createExtractor(loader.context, loader.uri, loader.password);
                            loader.extractor = extractor;
                        } catch (Throwable e) {
                        }
                    }
                }
                // The count is 0 when there is no extractor, including when creating one threw.
                return Integer.valueOf(extractor != null ? extractor.getPageCount() : 0);
            case 3:
                ResultKt.throwOnFailure(obj);
                // Cancellation is rethrown so the coroutine still cancels. Other exceptions are
                // logged, and the int that Log.e returns becomes the result instead of Unit.
                try {
                    Function0 valueHolder = (Function0) this.target;
                    valueHolder.invoke();
                    return Unit.INSTANCE;
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e2) {
                    return Integer.valueOf(Log.e("PdfRepository", "Database write failed", e2));
                }
            case 4:
                ResultKt.throwOnFailure(obj);
                List queue = (ArrayList) this.target;
                int size = queue.size();
                // Returns the first readable File in list order, or null for an empty list or when
                // none can be read.
                for (int index = 0; index < size; index++) {
                    Object next = queue.get(index);
                    if (((File) next).canRead()) {
                        return next;
                    }
                }
                return null;
            case 5:
                ResultKt.throwOnFailure(obj);
                // A null from resolve gives a null result rather than an exception.
                ResolvedFile resolve = AbstractBase.resolve(new File((String) this.target));
                if (resolve != null) {
                    return resolve.value;
                }
                return null;
            case 6:
                ResultKt.throwOnFailure(obj);
                SearchActivity searchActivity = (SearchActivity) this.target;
                return searchActivity.buildSearchParams();
            default:
                ResultKt.throwOnFailure(obj);
                TableOfContentsActivity tableOfContentsActivity = (TableOfContentsActivity) this.target;
                IPdfExtractor iPdfExtractor = tableOfContentsActivity.pdfExtractor;
                // An unset pdfExtractor throws UninitializedPropertyAccessException naming that
                // property.
                if (iPdfExtractor != null) {
                    return iPdfExtractor.extract();
                }
                Intrinsics.throwUninitializedPropertyAccessException("pdfExtractor");
                throw null;
        }
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // Kinds 0 and 1 return Unit whatever the body gives back; the other kinds return the
        // body's result.
        switch (this.kind) {
            case 0:
                PdfRepositoryTask pdfRepositoryTask = (PdfRepositoryTask) create(input, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                pdfRepositoryTask.invokeSuspend(unit);
                return unit;
            case 1:
                PdfRepositoryTask pdfRepositoryTask2 = (PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation);
                Unit unit2 = Unit.INSTANCE;
                pdfRepositoryTask2.invokeSuspend(unit2);
                return unit2;
            case 2:
                return ((PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PdfRepositoryTask) create((CoroutineScope) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Swaps the argument order to reach the overload below.
        return create(continuation, obj);
    }

    /**
     * obj is ignored; each kind copies only target and the new continuation into a new task.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new PdfRepositoryTask((WorkSpec) this.target, continuation, 0);
            case 1:
                return new PdfRepositoryTask((PanelController) this.target, continuation, 1);
            case 2:
                return new PdfRepositoryTask((PdfThumbnailLoader) this.target, continuation, 2);
            case 3:
                return new PdfRepositoryTask((Function0) this.target, continuation, 3);
            case 4:
                return new PdfRepositoryTask((ArrayList) this.target, continuation, 4);
            case 5:
                return new PdfRepositoryTask((String) this.target, continuation, 5);
            case 6:
                return new PdfRepositoryTask((SearchActivity) this.target, continuation, 6);
            default:
                return new PdfRepositoryTask((TableOfContentsActivity) this.target, continuation, 7);
        }
    }

    /**
     * Arity 2 matches the two arguments invoke receives: input and continuation.
     */
    public PdfRepositoryTask(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }
}
