package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Where the offline dictionary lives once downloaded, and the look-up of a word in it. The file is
 * SQLite with one table, senses(word, pos, definition, example, synonyms): one row per sense, the
 * word in lower case, example and synonyms NULL when the sense has none.
 */
public final class DictionaryFiles {
    public static final String FILE_NAME = "dictionary.db";

    private DictionaryFiles() {
    }

    public static File dictionaryFile(Context context) {
        return new File(new File(context.getFilesDir(), "dictionary"), FILE_NAME);
    }

    /**
     * The selected text as the word to look up: without surrounding punctuation, in lower case;
     * null when it is not a single word.
     */
    public static String word(String text) {
        String word = text.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
        return word.isEmpty() || word.matches("(?s).*\\s.*") ? null : word.toLowerCase(Locale.ROOT);
    }

    /** The senses of a word (as word gives it) in the dictionary file, in the file's order. Blocking. */
    public static List<DictionarySense> senses(File file, String word) {
        List<DictionarySense> senses = new ArrayList<>();
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT pos, definition, example, synonyms FROM senses WHERE word = ? ORDER BY rowid", new String[]{word})) {
            while (cursor.moveToNext()) {
                senses.add(new DictionarySense(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } catch (SQLiteException e) {
            Log.e("Dictionary", "the dictionary file could not be read", e);
        }
        return senses;
    }
}
