/*
 * Builds and writes a backup in one pass with no suspension point. It picks the sections the
 * callback asked for and wraps them in a schema-1 BackupData stamped with the app version and the
 * current local time. toJson turns that into Gson JSON through one writer per section, then the
 * file is created in the target folder and file, data and JSON go to manager.writeBackupFile. The
 * history switch includes or leaves out records and bookmarks together. Any failure, including the
 * BackupException for a file that could not be created, leaves invokeSuspend unchanged through
 * rethrow.
 */
package unnamed;

import android.content.SharedPreferences;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The body of BackupManager.runInBackground: collects what the callback asks for (settings,
 * records and bookmarks), writes it as a backup file named name in the target folder, and has
 * the manager read the file back to verify it. Returns the written file.
 */
public final class BackupTaskBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupCallback callback;
    public final BackupManager manager;
    public final DocumentFile target;
    public final String name;

    public BackupTaskBlock(BackupCallback callback, BackupManager manager, DocumentFile target, String name, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.manager = manager;
        this.target = target;
        this.name = name;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BackupTaskBlock(callback, manager, target, name, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BackupTaskBlock) create(scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // A null list means the section is left out of the JSON entirely rather than written
            // as an empty array; see the null checks in toJson.
            List<ItemWrapper> preferences = callback.includeSettings ? collectPreferences() : null;
            List<BackupEntry> records = null;
            List<TimestampEntry> bookmarks = null;
            if (callback.includeHistory) {
                records = new ArrayList<>();
                // This body never suspends, so these reads block whatever thread runs it.
                for (BackupRecord record : manager.settings.allRecordsBlocking()) {
                    records.add(BackupEntry.of(record));
                }
                bookmarks = new ArrayList<>();
                for (UserBookmark bookmark : manager.settings.allBookmarksBlocking()) {
                    bookmarks.add(TimestampEntry.of(bookmark));
                }
            }
            // The schema version is fixed at 1, and exportedAt is LocalDateTime's ISO local form,
            // which carries no time zone.
            BackupData data = new BackupData(1, BackupManager.getAppVersionCode(manager), LocalDateTime.now().toString(), preferences, records, bookmarks);
            String json = manager.gson.toJson(toJson(data));
            // A folder in app storage (DocumentFile.fromFile) adds the type's extension to the
            // name itself, and the name already ends in it.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType("application/json");
            boolean plainFolder = "file".equals(target.getUri().getScheme()) && extension != null;
            DocumentFile file = target.createFile("application/json", plainFolder ? StringsKt.removeSuffix(name, "." + extension) : name);
            // createFile gives null when the folder cannot create the file; that case is reported
            // as a BackupException carrying a string resource.
            if (file == null) {
                throw new BackupException(R.string.backup_error_create_file);
            }
            // Only when writeBackupFile returns without throwing is the file handed back as the
            // block's result.
            manager.writeBackupFile(file, data, json);
            return file;
        } catch (Throwable thrown) {
            // rethrow throws thrown itself, unwrapped and with its own type, so checked exceptions
            // pass out of invokeSuspend too. The outer throw is never reached; it only ends the
            // method under the language's flow rules.
            throw rethrow(thrown);
        }
    }

    /** The saved settings of known type, without the keys a backup never restores. */
    private List<ItemWrapper> collectPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(manager.context);
        List<ItemWrapper> list = new ArrayList<>();
        // getAll yields every stored key with its current value, whatever its type.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            String type = (String) AppPreferences.keyTypes.get(key);
            Object value = entry.getValue();
            // Keys with no entry in AppPreferences.keyTypes are dropped, as are null values and
            // keys in ignoredPreferenceKeys, so only settings of known type are carried.
            if (type == null || value == null || BackupManager.ignoredPreferenceKeys.contains(key)) {
                continue;
            }
            // String sets are written as a list with no single value. Every other value becomes
            // its String.valueOf text; for example, true becomes "true" and 3 becomes "3".
            if (value instanceof Set) {
                list.add(new ItemWrapper(key, type, null, new ArrayList<>((Set<String>) value)));
            } else {
                list.add(new ItemWrapper(key, type, String.valueOf(value), null));
            }
        }
        // In key order, so two backups of the same settings read the same.
        Collections.sort(list, new SortComparator(4));
        return list;
    }

    /** The backup JSON in the current layout, written by the CallbackDispatcher writers. */
    private static JsonObject toJson(BackupData data) {
        // Every property name except schemaVersion comes from BackupSchema.KEYS.
        SchemaKeys keys = BackupSchema.KEYS;
        JsonObject json = new JsonObject();
        json.addProperty("schemaVersion", data.schemaVersion);
        json.addProperty(keys.appVersionCode, data.appVersionCode);
        json.addProperty(keys.exportedAt, data.exportedAt);
        if (data.preferences != null) {
            // writer(1), writer(2) and writer(3) are paired here with the settings, record and
            // bookmark lists respectively.
            json.add(keys.settings, BackupSchema.toJsonArray(data.preferences, writer(1)));
        }
        if (data.records != null) {
            json.add(keys.pdfRecords, BackupSchema.toJsonArray(data.records, writer(2)));
        }
        if (data.timestamps != null) {
            json.add(keys.userBookmarks, BackupSchema.toJsonArray(data.timestamps, writer(3)));
        }
        return json;
    }

    /**
     * Builds a CallbackDispatcher bound to BackupSchema.INSTANCE and its toJson(Object) method.
     * The kind value is the only thing that differs between the three section writers.
     */
    private static CallbackDispatcher writer(int kind) {
        return new CallbackDispatcher(1, BackupSchema.INSTANCE, BackupSchema.class, "toJson", "toJson(Ljava/lang/Object;)Lcom/google/gson/JsonObject;", 0, 0, kind);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown from a method
     * that declares none, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
