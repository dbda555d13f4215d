package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The file that holds the user's saved signature (JSON). It goes with the annotation data, so
 * clearing the annotation journals deletes it too.
 */
public final class FileStorage {
    public File file;

    public FileStorage() {
    }

    public FileStorage(Context context) {
        this.file = new File(new File(context.getFilesDir(), "annotations"), "signature.json");
    }
}
