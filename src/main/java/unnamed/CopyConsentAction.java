package unnamed;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;

/**
 * The copy-consent prompt's "copy" choice: the document is copied into the app's storage
 * (filesDir/imported, one folder per request, under the document's own name) off the main thread,
 * and the reader then opens the copy, which stays readable when the original's grant ends. A
 * failed copy leaves the document open as it is.
 */
public final class CopyConsentAction implements Function0<Object> {
    public final PdfViewHolder holder;
    public final ImportRequest request;

    public CopyConsentAction(PdfViewHolder holder, ImportRequest request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public Object invoke() {
        holder.current = null;
        MainActivity activity = holder.activity;
        new Thread(() -> {
            File copy = new File(new File(new File(activity.getFilesDir(), "imported"), request.id), safeName(request.name));
            try {
                File directory = copy.getParentFile();
                if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
                    throw new IOException("Cannot create " + directory);
                }
                try (InputStream input = activity.getContentResolver().openInputStream(request.uri);
                     OutputStream output = new FileOutputStream(copy)) {
                    if (input == null) {
                        throw new IOException("Cannot read " + request.uri);
                    }
                    ByteStreamsKt.copyTo(input, output, 16384);
                }
                activity.runOnUiThread(() -> {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.displayFromUri(Uri.fromFile(copy), true);
                    }
                });
            } catch (IOException | SecurityException failure) {
                copy.delete();
                copy.getParentFile().delete();
                Log.w("CopyConsentAction", "Copy of " + request.uri + " failed", failure);
                activity.runOnUiThread(() -> Toast.makeText(activity, failure.getMessage(), Toast.LENGTH_LONG).show());
            }
        }, "copy-document").start();
        return Unit.INSTANCE;
    }

    /** The document name as a file name: path separators replaced, "document.pdf" when unknown. */
    private static String safeName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "document.pdf";
        }
        return name.replace('/', '_').replace('\\', '_');
    }
}
