/*
 * Handles a tap on the dictionary row by branching on whether the dictionary file exists. If it
 * does, a confirm dialog's delete button runs deleteDictionary. If not, a dialog names the
 * download size, and its download button hands off to DialogClickListener 7. deleteDictionary
 * starts the file removal on the host's lifecycle scope and rebuilds the rows once that job ends.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Row taps with an index. Kind 3: the offline dictionary row. When the dictionary is installed it
 * offers to delete it; otherwise it offers the download (DialogClickListener 7 runs it).
 */
public final class IndexedAction implements Preference.OnPreferenceClickListener {
    /** The size of the dictionary download, shown before downloading. */
    public static final long DICTIONARY_DOWNLOAD_BYTES = 7398851L;

    public final int kind;
    public final Preference preference;
    public final BackupPresenter host;

    public IndexedAction(int kind, Preference preference, BackupPresenter host) {
        this.kind = kind;
        this.preference = preference;
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        Context context = host.requireContext();
        // The file's existence alone picks the branch.
        if (DictionaryFiles.dictionaryFile(context).exists()) {
            ColorUtils.showConfirmDialog(context, R.string.dictionary_delete_title, host.getString(R.string.dictionary_delete_message),
                    R.string.delete, () -> {
                        deleteDictionary(context.getApplicationContext());
                        return Unit.INSTANCE;
                    });
        } else {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.dictionary_title)
                    .setMessage(host.getString(R.string.dictionary_download_message, Formatter.formatShortFileSize(context, DICTIONARY_DOWNLOAD_BYTES)))
                    .setPositiveButton(R.string.dictionary_download, new DialogClickListener(7, host))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
        // Returning true marks the click as handled here.
        return true;
    }

    /** Deletes the dictionary file on the IO dispatcher, then rebuilds the rows. */
    private void deleteDictionary(Context applicationContext) {
        // The task runs on the IO dispatcher and is tied to the host's lifecycle, so it is
        // cancelled along with it.
        Job job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new RestartOrClearTask(applicationContext, null, 1));
        // The completion handler runs on whichever thread ends the job, including after
        // cancellation or failure. The refresh is therefore posted to the main looper, where views
        // may be touched.
        job.invokeOnCompletion(cause -> {
            new Handler(Looper.getMainLooper()).post(host::refreshViews);
            return Unit.INSTANCE;
        });
    }
}
