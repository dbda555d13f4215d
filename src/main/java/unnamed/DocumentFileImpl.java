/*
 * Wraps one Storage Access Framework document URI as a BackupTarget. Each query reads a single
 * column through BundleUtils, or calls DocumentsContract through the context's ContentResolver.
 * Provider failures become null, false or a short array rather than exceptions. The uri field is
 * mutable: renameTo replaces it with the URI the provider returns, and every later call uses the
 * new value. listFiles builds child URIs with the tree helpers, so the uri must come from a
 * document tree.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class DocumentFileImpl extends BackupTarget {
    public final Context context;
    public Uri uri;

    public DocumentFileImpl(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final BackupTarget createDocument(String mimeType, String displayName) {
        Context context = this.context;
        Uri uri = this.uri;
        Uri result = null;
        try {
            result = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
        } catch (Exception e) {
        }
        if (result != null) {
            return new DocumentFileImpl(context, result);
        }
        return null;
    }

    @Override
    public final boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final String getName() {
        Uri uri = this.uri;
        return BundleUtils.queryForString(context, uri, "_display_name");
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final boolean isDirectory() {
        Uri uri = this.uri;
        String mimeType = BundleUtils.queryForString(context, uri, "mime_type");
        // Directories are recognised only by the SAF directory MIME type, so a null type yields
        // false.
        return "vnd.android.document/directory".equals(mimeType);
    }

    @Override
    public final boolean isFile() {
        Uri uri = this.uri;
        String mimeType = BundleUtils.queryForString(context, uri, "mime_type");
        // A file is anything with a non-empty MIME type other than the directory type, so a null
        // or empty type counts as neither file nor directory.
        return (TextUtils.isEmpty(mimeType) || "vnd.android.document/directory".equals(mimeType)) ? false : true;
    }

    @Override
    public final long lastModified() {
        Uri uri = this.uri;
        // 0L is passed as the default for when the column gives no value.
        Long lastModified = BundleUtils.queryForLong(context, uri, "last_modified", 0L);
        return lastModified.longValue();
    }

    @Override
    public final BackupTarget[] listFiles() {
        ContentResolver resolver = this.context.getContentResolver();
        Uri fileUri = this.uri;
        // This document's ID is used as the parent, and children are listed within the same tree.
        String rootId = DocumentsContract.getDocumentId(this.uri);
        Uri treeUri = DocumentsContract.buildChildDocumentsUriUsingTree(fileUri, rootId);
        ArrayList<Uri> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the document_id column is requested, and each ID is turned back into a full
            // tree document URI. A null cursor throws inside the try and is logged like any other
            // failure, leaving the list empty.
            cursor = resolver.query(treeUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(this.uri, documentId);
                results.add(documentUri);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            // The finally block releases the cursor on both paths. Runtime exceptions from closing
            // propagate; checked ones are dropped.
            if (cursor != null) {
                try {
                    CommonUtils.closeQuietly(cursor);
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }
        // URIs gathered before a mid-iteration failure are still returned as wrappers.
        Uri[] result = (Uri[]) results.toArray(new Uri[0]);
        BackupTarget[] resultFiles = new BackupTarget[result.length];
        for (int i = 0; i < result.length; i++) {
            resultFiles[i] = new DocumentFileImpl(this.context, result[i]);
        }
        return resultFiles;
    }

    @Override
    public final boolean renameTo(String displayName) {
        try {
            // A non-null result from the provider replaces the stored URI. On null or an
            // exception, the old URI is kept and false is returned.
            Uri result = DocumentsContract.renameDocument(this.context.getContentResolver(), this.uri, displayName);
            if (result != null) {
                this.uri = result;
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
