package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The store of annotation journals: one file per document in filesDir/annotations, named after
 * the SHA-256 of the document's uri, holding the document's journal entries (PdfAction objects,
 * serialized as one list). Its file work runs on the single background executor.
 */
public final class HistoryStore {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public final Context context;

    public HistoryStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The folder of all journals. */
    public final File getDirectory() {
        return new File(context.getFilesDir(), "annotations");
    }

    /** The journal file of a document (it may not exist yet). */
    public final File getFile(Uri uri) {
        return new File(getDirectory(), sha256(uri.toString()) + ".journal");
    }

    /** The journal entries of a document, oldest first; empty when it has none. */
    @SuppressWarnings("unchecked")
    public final List<PdfAction> loadEntries(Uri uri) throws IOException {
        File file = getFile(uri);
        if (!file.isFile()) {
            return Collections.emptyList();
        }
        try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(file))) {
            return new ArrayList<>((List<PdfAction>) input.readObject());
        } catch (ClassNotFoundException | ClassCastException unreadable) {
            throw new IOException("Unreadable annotation journal " + file.getName(), unreadable);
        }
    }

    /** Adds an edit to the end of a document's journal, on the background executor. */
    public final void append(Uri uri, PdfAction action) {
        rewrite(uri, action);
    }

    /** Takes the newest edit (one undone) off the end of a document's journal, on the background executor. */
    public final void removeLast(Uri uri) {
        rewrite(uri, null);
    }

    /** Adds action to the end of the journal, or with null takes its last entry off; a journal left empty ends. */
    private void rewrite(Uri uri, PdfAction action) {
        executor.execute(() -> {
            try {
                ArrayList<PdfAction> entries = new ArrayList<>(loadEntries(uri));
                File file = getFile(uri);
                if (action != null) {
                    entries.add(action);
                } else if (!entries.isEmpty()) {
                    entries.remove(entries.size() - 1);
                }
                if (entries.isEmpty()) {
                    file.delete();
                    return;
                }
                getDirectory().mkdirs();
                File temp = new File(getDirectory(), file.getName() + ".tmp");
                try (FileOutputStream stream = new FileOutputStream(temp);
                        ObjectOutputStream output = new ObjectOutputStream(stream)) {
                    output.writeObject(entries);
                    output.flush();
                    stream.getFD().sync();
                }
                if (!temp.renameTo(file)) {
                    throw new IOException("Cannot replace annotation journal " + file.getName());
                }
            } catch (IOException e) {
                Log.w("HistoryStore", "cannot journal an edit of " + uri, e);
            }
        });
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
