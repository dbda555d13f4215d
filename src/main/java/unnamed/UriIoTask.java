/*
 * Runs URI file jobs as a coroutine block, choosing the job by the variant field. invoke casts its
 * arguments to a scope and a continuation, and create copies this task with the same variant and
 * fields. invokeSuspend then runs on that copy with Unit. Variant 0 streams a local file into
 * DbSchemaUtils.writeStream. Variant 1 returns DragCallbackBase.openDocument's result. Variant 2
 * maps a read from an opened descriptor to an Outcome. Variants 3 and 4 write UTF-8 text through
 * the content resolver. Most failures become a fallback return value instead of an exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.userhighlights.UserHighlightsActivity;
import com.gitlab.dorleria.MjPdfReader.ui.usernotes.UserNotesActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine body that reads from or writes to a Uri; the variant picks which of the five jobs runs
public final class UriIoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the value passed to create; create sets it on the fresh copy only.
     */
    public Object scope;
    /**
     * Selects the job: 0 through 3 pick their own branch, and any other value falls into the
     * default branch, which writes text for notes.
     */
    public final int variant;
    /**
     * Holds the source Uri for variant 0, the Activity for variant 2, and the target Uri for the
     * other variants.
     */
    public final Object primary;
    /**
     * Holds the destination Uri for variant 0, the Uri string for variant 2, and the Context for
     * the other variants.
     */
    public final Object secondary;
    /**
     * Holds the AnnotationSaver for variant 0 and a String for every other variant.
     */
    public final Object extra;

    /**
     * Variant 0: uri is the file to read, and uri2 names where writeStream sends it.
     */
    public UriIoTask(Uri uri, AnnotationSaver annotationSaver, Uri uri2, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.primary = uri;
        this.extra = annotationSaver;
        this.secondary = uri2;
    }

    /**
     * All branches do the same thing. obj must be a CoroutineScope and obj2 a Continuation, or the
     * casts throw. The copy's return value is passed straight back.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (variant) {
            case 0:
                return ((UriIoTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((UriIoTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                return ((UriIoTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 3:
                return ((UriIoTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((UriIoTask) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    /**
     * Rebuilds a task through the constructor that matches the variant, casting each field back to
     * its type. Variants 1, 3 and 4 pass their number explicitly so the copy keeps it.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Object primary = this.primary;
        Object secondary = this.secondary;
        Object extra = this.extra;
        int variant = this.variant;
        switch (variant) {
            case 0: {
                UriIoTask uriIoTask = new UriIoTask((Uri) primary, (AnnotationSaver) extra, (Uri) secondary, continuation);
                uriIoTask.scope = value;
                return uriIoTask;
            }
            case 1: {
                UriIoTask uriIoTask2 = new UriIoTask((Context) secondary, (Uri) primary, (String) extra, continuation, 1);
                uriIoTask2.scope = value;
                return uriIoTask2;
            }
            case 2: {
                UriIoTask uriIoTask3 = new UriIoTask((Activity) primary, (String) secondary, (String) extra, continuation);
                uriIoTask3.scope = value;
                return uriIoTask3;
            }
            case 3: {
                UriIoTask uriIoTask4 = new UriIoTask((UserHighlightsActivity) secondary, (Uri) primary, (String) extra, continuation, 3);
                uriIoTask4.scope = value;
                return uriIoTask4;
            }
            default: {
                UriIoTask uriIoTask5 = new UriIoTask((UserNotesActivity) secondary, (Uri) primary, (String) extra, continuation, 4);
                uriIoTask5.scope = value;
                return uriIoTask5;
            }
        }
    }

    /**
     * Each branch first calls throwOnFailure, so a failed resume value is rethrown before any I/O
     * starts.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object primary = this.primary;
        Object secondary = this.secondary;
        Object extra = this.extra;
        int variant = this.variant;
        switch (variant) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                Uri uri = (Uri) primary;
                AnnotationSaver annotationSaver = (AnnotationSaver) extra;
                Uri uri2 = (Uri) secondary;
                Object result;
                try {
                    // A null path, or a path that is not a file, skips the copy and still yields
                    // Unit.
                    String path = uri.getPath();
                    // Only a Uri that points at an existing regular file is handed on
                    if (path != null) {
                        File candidate = new File(path);
                        File file = null;
                        if (candidate.isFile()) {
                            file = candidate;
                        }
                        if (file != null) {
                            // On failure the stream is closed through closeFinally, keeping the
                            // original exception. On success it is closed directly.
                            FileInputStream inputStream = new FileInputStream(file);
                            try {
                                MainActivity mainActivity = (MainActivity) annotationSaver.activity;
                                String target = uri2.toString();
                                target.getClass();
                                // The target is the second Uri as a string, and the byte count is
                                // the file's length.
                                DbSchemaUtils.writeStream(mainActivity, target, ((AnnotationState) annotationSaver.state).title, inputStream, file.length(), null);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(inputStream, th);
                                throw th;
                            }
                            inputStream.close();
                        }
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    // No failure escapes: it is wrapped in a Result.Failure, and every outcome is
                    // returned as a Result's value (Unit or the Failure) for the caller to inspect.
                    result = new Result.Failure(th);
                }
                return result;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                Context context = (Context) secondary;
                Uri uri = (Uri) primary;
                String text = (String) extra;
                Object result;
                try {
                    // On success openDocument's result is returned as is. Any exception makes the
                    // branch return null.
                    result = DragCallbackBase.openDocument(context, uri, text);
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                return !(result instanceof Result.Failure) ? result : null;
            }
            case 2: {
                ResultKt.throwOnFailure(obj);
                OpenedDocument document;
                Outcome outcome;
                try {
                    Activity activity = (Activity) primary;
                    // A string that parses to null fails the getClass check, and the outer catch
                    // turns that into NO_RESULT.
                    Uri uri = Uri.parse((String) secondary);
                    uri.getClass();
                    document = BundleUtils.openDescriptor(activity, uri, (String) extra);
                    try {
                        Outcome noResult = Outcome.NO_RESULT;
                        // If read or the mapping throws, the document is closed and the original
                        // exception is rethrown to the outer handler.
                        outcome = OutcomeMapper.toOutcome(document.read());
                    } catch (Throwable th) {
                        try {
                            document.close();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                } catch (Throwable th) {
                    // Cancellation is rethrown so the coroutine can still be cancelled. Every
                    // other failure, including one in parse or openDescriptor, returns NO_RESULT.
                    if (th instanceof CancellationException) {
                        throw (CancellationException) th;
                    }
                    return Outcome.NO_RESULT;
                }
                try {
                    // Errors from close are ignored, so a mapped outcome is still returned.
                    document.close();
                } catch (Throwable ignored) {
                }
                return outcome;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                Context context = (UserHighlightsActivity) secondary;
                Uri uri = (Uri) primary;
                String text = (String) extra;
                Object result;
                try {
                    // Becomes false only when neither open mode gives a stream.
                    boolean written = true;
                    // "wt" opens for writing and truncates existing content.
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri, "wt");
                    // Some providers do not support truncating writes, so plain write mode is tried next
                    if (outputStream == null) {
                        outputStream = context.getContentResolver().openOutputStream(uri, "w");
                    }
                    if (outputStream == null) {
                        written = false;
                    } else {
                        try {
                            // Text is encoded as UTF-8.
                            byte[] output = text.getBytes(StandardCharsets.UTF_8);
                            output.getClass();
                            outputStream.write(output);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(outputStream, th);
                            throw th;
                        }
                        outputStream.close();
                    }
                    result = written;
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                // Returns TRUE only when the bytes were written and the stream closed without
                // error. A null stream gives FALSE, and so does any exception.
                return result instanceof Result.Failure ? Boolean.FALSE : result;
            }
            // Same steps as variant 3, with the Context taken as a UserNotesActivity.
            default: {
                ResultKt.throwOnFailure(obj);
                Context context = (UserNotesActivity) secondary;
                Uri uri = (Uri) primary;
                String text = (String) extra;
                Object result;
                try {
                    boolean written = true;
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri, "wt");
                    // Some providers do not support truncating writes, so plain write mode is tried next
                    if (outputStream == null) {
                        outputStream = context.getContentResolver().openOutputStream(uri, "w");
                    }
                    if (outputStream == null) {
                        written = false;
                    } else {
                        try {
                            byte[] output = text.getBytes(StandardCharsets.UTF_8);
                            output.getClass();
                            outputStream.write(output);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(outputStream, th);
                            throw th;
                        }
                        outputStream.close();
                    }
                    result = written;
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                return result instanceof Result.Failure ? Boolean.FALSE : result;
            }
        }
    }

    /**
     * Used for variants 1, 3 and 4. The given int is stored as the variant without any check.
     */
    public UriIoTask(Context context, Uri uri, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.secondary = context;
        this.primary = uri;
        this.extra = str;
    }

    /**
     * Variant 2: secondary is a Uri string parsed in invokeSuspend, and extra goes to openDescriptor.
     */
    public UriIoTask(Activity activity, String str, String str2, Continuation continuation) {
        // Variant 2 is fixed here. primary must be an Activity for the cast in invokeSuspend.
        super(2, continuation);
        this.variant = 2;
        this.primary = activity;
        this.secondary = str;
        this.extra = str2;
    }
}
