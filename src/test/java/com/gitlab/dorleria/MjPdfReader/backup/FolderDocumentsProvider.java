package com.gitlab.dorleria.MjPdfReader.backup;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.gitlab.dorleria.MjPdfReader.TestProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The host's part in the backup test: the system's document picker hands out a folder of this
 * provider ("root", a plain directory) and the files and folders in it. It answers the documents contract
 * (query, children, create, open) as the platform's DocumentsProvider does, in the forms that
 * Robolectric's resolver calls.
 */
public class FolderDocumentsProvider extends TestProvider {
    public static final String AUTHORITY = "test.documents";
    public static File root;

    /**
     * The host's part: serves a fresh folder "picked" in app's cache as this provider's "root" and
     * returns the document tree of it that the system's folder picker hands out.
     */
    public static Uri install(Application app) {
        root = new File(app.getCacheDir(), "picked");
        root.mkdirs();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    private static File file(String id) {
        return id.equals("root") ? root : new File(root, id);
    }

    /** The id of the document name in the folder parent: its path under root. */
    private static String child(String parent, String name) {
        return parent.equals("root") ? name : parent + "/" + name;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = DocumentsContract.getDocumentId(uri);
        String[] ids = uri.getPath().endsWith("/children") ? file(id).list() : new String[]{id};
        for (String name : ids) {
            String each = uri.getPath().endsWith("/children") ? child(id, name) : name;
            File file = file(each);
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, each)
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/json")
                    .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                    .add(Document.COLUMN_SIZE, file.length())
                    .add(Document.COLUMN_FLAGS, file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri parent = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String id = child(DocumentsContract.getDocumentId(parent), extras.getString(Document.COLUMN_DISPLAY_NAME));
        try {
            if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))) {
                file(id).mkdir();
            } else {
                file(id).createNewFile();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Bundle out = new Bundle();
        out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, id));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return file(DocumentsContract.getDocumentId(uri)).isDirectory() ? Document.MIME_TYPE_DIR : "application/json";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }
}
