/*
 * Fetches a PDF over HTTP(S) on the IO dispatcher, then, back in the caller's context, opens the
 * saved file in the screen that hosts the controller or shows a message. invokeSuspend is a
 * two-state machine. State 0 hands a Download to withContext and may suspend there; state 1
 * resumes with the outcome. Download returns either the written File or, for any IOException or
 * RuntimeException, a string resource id, so the second half handles just those two cases.
 * Download progress reaches the reader's bar through View.post, because the copy loop runs off the
 * main thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
 * Downloads an online PDF (http or https) and opens it: in the reader for the reader's controller
 * (its progress bar shows the download), through the home screen's uri handler for the home one.
 * The file may use at most FullScreenOverlayController.getAvailableCacheBytes(). A copy to keep
 * (editable) goes to the app's files, any other to its cache. A redirect from https to plain http
 * is refused. A coroutine block: BuildersKt.launch(scope, context, start, new LoadTask(...)).
 */
public final class LoadTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FullScreenOverlayController controller;
    public final String url;
    public final boolean editable;
    /**
     * Resume point: 0 before the download starts, 1 once withContext has been called; any other
     * value means a resume without a start.
     */
    private int label;

    public LoadTask(FullScreenOverlayController controller, String url, boolean editable) {
        this(controller, url, editable, null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private LoadTask(FullScreenOverlayController controller, String url, boolean editable, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.url = url;
        this.editable = editable;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance whose label is 0, so the state machine always begins at
        // the download.
        return (Continuation) new LoadTask(this.controller, this.url, this.editable, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((LoadTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // label is set before the call so that, if withContext suspends, the resume lands
                // in case 1 with the download's outcome as result.
                this.label = 1;
                Object downloaded = BuildersKt.withContext(Dispatchers.getIO(), new Download(this), this);
                // The suspension marker must be passed up unchanged; the caller then waits for the
                // resume instead of using the marker as a result.
                if (downloaded == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return downloaded;
                }
                result = downloaded;
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Back on the caller's (main) thread: the download gave a file or a message.
        if (result instanceof File) {
            // For a host that is neither activity, the file stays on disk and nothing opens it.
            Uri uri = Uri.fromFile((File) result);
            Object host = this.controller.host;
            if (host instanceof MainActivity) {
                ((MainActivity) host).stopLoading();
                ((MainActivity) host).displayFromUri(uri, true);
            } else if (host instanceof HomeActivity) {
                ((UriOpenHandler) this.controller.overlayController).invoke(uri, null);
            }
        } else {
            fail(((Integer) result).intValue());
        }
        return Unit.INSTANCE;
    }

    private void fail(int messageRes) {
        Object host = this.controller.host;
        // MainActivity is tested first because it is also a Context; otherwise the reader would
        // get a toast instead of its own error display.
        if (host instanceof MainActivity) {
            this.controller.showLoadError(messageRes);
        } else if (host instanceof Context) {
            Toast.makeText((Context) host, messageRes, Toast.LENGTH_LONG).show();
        }
    }

    /** A download that cannot go on, with the message to show. */
    private static final class DownloadException extends IOException {
        final int messageRes;

        DownloadException(int messageRes) {
            this.messageRes = messageRes;
        }
    }

    /** The blocking part, run on the IO dispatcher: the downloaded File, or a message id. */
    private static final class Download implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
        private final LoadTask task;

        Download(LoadTask task) {
            this.task = task;
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Object> completion) {
            try {
                return download();
            } catch (DownloadException e) {
                // This clause must come first: DownloadException is itself an IOException, and the
                // next clause would replace its specific message with the generic one.
                return e.messageRes;
            } catch (IOException | RuntimeException e) {
                // Timeouts, malformed URLs, a host that is not a Context and other unexpected
                // errors all end here.
                return R.string.online_pdf_download_failed;
            }
        }

        private File download() throws IOException {
            FullScreenOverlayController controller = this.task.controller;
            Context context = (Context) controller.host;
            // Without an ActivityBinding the download runs with no progress shown.
            ActivityBinding binding = controller.binding instanceof ActivityBinding ? (ActivityBinding) controller.binding : null;
            URL address = new URL(this.task.url);
            HttpURLConnection connection;
            int redirects = 0;
            while (true) {
                connection = (HttpURLConnection) address.openConnection();
                // The loop follows redirects itself, so every hop passes the protocol checks
                // below.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code >= 300 && code < 400) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    // redirects counts hops followed, so the sixth 3xx response fails the
                    // download.
                    if (location == null || ++redirects > 5) {
                        throw new DownloadException(R.string.online_pdf_download_failed);
                    }
                    // A relative Location such as /next.pdf resolves against the current URL,
                    // keeping its host and protocol.
                    URL next = new URL(address, location);
                    // From https only another https hop is allowed; http to https is accepted.
                    if ("https".equalsIgnoreCase(address.getProtocol()) && !"https".equalsIgnoreCase(next.getProtocol())) {
                        throw new DownloadException(R.string.toast_insecure_redirect_refused);
                    }
                    if (!"http".equalsIgnoreCase(next.getProtocol()) && !"https".equalsIgnoreCase(next.getProtocol())) {
                        throw new DownloadException(R.string.online_pdf_download_failed);
                    }
                    address = next;
                    continue;
                }
                // 1xx, 4xx and 5xx responses fail; only 2xx reaches the copy.
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    throw new DownloadException(R.string.online_pdf_download_failed);
                }
                break;
            }
            long limit = controller.getAvailableCacheBytes();
            // -1 when the server sends no length; then the early size check and the percentages
            // are skipped, and only the running total enforces the limit.
            long length = connection.getContentLengthLong();
            if (length > 0 && length > limit) {
                connection.disconnect();
                throw new DownloadException(R.string.online_pdf_too_large);
            }
            if (binding != null && length > 0) {
                // The bar turns determinate (0-100) once the size is known.
                binding.progressBar.post(new TaskRunnable2(18, controller));
            }
            File dir = new File(this.task.editable ? context.getFilesDir() : context.getCacheDir(), "online");
            dir.mkdirs();
            String path = address.getPath();
            // Characters other than letters, digits, dot, underscore and hyphen become _:
            // "/files/My Report.PDF" gives "My_Report.PDF", kept as is since the suffix test
            // ignores case; "/files/data" gives "data.pdf"; a path ending in / gives
            // "document.pdf". A download with the same name overwrites the earlier file.
            String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
            if (name.isEmpty()) {
                name = "document.pdf";
            } else if (!name.toLowerCase().endsWith(".pdf")) {
                name = name + ".pdf";
            }
            File file = new File(dir, name);
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                long total = 0;
                int lastPercent = -1;
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    total += read;
                    // The check comes before the write, so the partial file never exceeds limit
                    // bytes before the catch deletes it.
                    if (total > limit) {
                        throw new DownloadException(R.string.online_pdf_too_large);
                    }
                    output.write(buffer, 0, read);
                    if (binding != null && length > 0) {
                        // Example: length 1,000,000 and total 65,536 after the first read give
                        // 6553600 / 1000000 = 6.
                        int percent = (int) (total * 100 / length);
                        // A post is made only when the percentage changes, not on every buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            binding.progressBar.post(new DispatchRunnable(percent, 1, controller));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // The exception is rethrown unchanged, so a DownloadException keeps its message.
                file.delete();
                throw e;
            } finally {
                connection.disconnect();
            }
            return file;
        }
    }
}
