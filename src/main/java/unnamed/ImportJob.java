/*
 * Runs a coroutine body written out as a state machine. invokeSuspend starts a blocking download
 * on the IO dispatcher and suspends until it yields a Boolean. On resume it dismisses the dialog,
 * shows a done or failed toast and has the presenter rebuild its rows. download streams the reply
 * into a sibling .part file, feeding percentages to the progress bar when the size is known, and
 * renames the file over the dictionary only once the whole body arrived.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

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
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 12: downloads the offline dictionary (DialogClickListener 7 starts it with its progress
 * dialog). The file is written under a temporary name and renamed when complete, so a cancelled
 * or failed download leaves no partial dictionary. The progress bar turns determinate once the
 * size is known; the dialog closes and the settings rows are rebuilt at the end.
 */
public final class ImportJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Dialog dialog;
    public final BackupPresenter presenter;
    public final LinearProgressIndicator progress;
    public final int kind;
    /**
     * State-machine position: 0 before the download starts, 1 while its result is awaited.
     */
    public int label;

    public ImportJob(Context context, Dialog dialog, BackupPresenter presenter, LinearProgressIndicator progress, Continuation continuation, int kind) {
        super(2, continuation);
        this.context = context;
        this.dialog = dialog;
        this.presenter = presenter;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImportJob(context, dialog, presenter, progress, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImportJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before withContext so that, if the call suspends, the later resume
                // enters case 1 with the download's result.
                label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> download((CoroutineScope) scope), this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // false stands for a non-2xx reply, an IO error, a cancellation or a failed rename alike,
        // so all of them get the same failure toast.
        boolean ok = (Boolean) result;
        dialog.dismiss();
        Toast.makeText(context, ok ? R.string.dictionary_download_done : R.string.dictionary_download_failed, Toast.LENGTH_LONG).show();
        // Rebuilt so the dictionary row shows whether the file now exists.
        presenter.refreshViews();
        return Unit.INSTANCE;
    }

    /** Blocking download on the IO dispatcher; stops when scope is cancelled. */
    private Boolean download(CoroutineScope scope) {
        File target = DictionaryFiles.dictionaryFile(context);
        File partial = new File(target.getParentFile(), target.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(context.getString(R.string.dictionary_download_url)).openConnection();
            // A connect slower than 15 s, or a gap over 30 s between reads, throws
            // SocketTimeoutException, an IOException, so the download ends as false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Integer division keeps only the status class. 200 and 206 give 2 and go on; 301
            // gives 3 and 404 gives 4, and those end as false.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // The length is -1 when the server sends none, and then the loop skips every progress
            // update.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per chunk, so a cancel stops after at most one more 64 KiB
                    // read, and the finally block removes the .part file.
                    if (!CoroutineScopeKt.isActive(scope)) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // The division is done in long before the cast: 1,500,000 bytes done of
                        // 6,000,000 gives 150,000,000 / 6,000,000 = 25.
                        new DispatchFunction(11, progress).invoke((int) (done * 100 / total));
                    }
                }
            }
            // The output stream is already closed here, so the file is complete. renameTo reports
            // failure as false instead of throwing, and that value becomes the result.
            return partial.renameTo(target);
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename nothing is left under this name, so this only removes the
            // bytes of a stopped or failed download.
            partial.delete();
        }
    }
}
