package unnamed;

import android.content.Context;

import java.io.File;

/** Where the offline dictionary lives once downloaded. */
public final class DictionaryFiles {
    public static final String FILE_NAME = "dictionary.db";

    private DictionaryFiles() {
    }

    public static File dictionaryFile(Context context) {
        return new File(new File(context.getFilesDir(), "dictionary"), FILE_NAME);
    }
}
