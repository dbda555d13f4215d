/*
 * Reads an exported backup from a Gson JsonObject into a BackupData that holds a header (app
 * version code, export time) and three optional lists: settings, per-document records and
 * bookmarks. Every lookup goes through getElement and the typed getters. These turn a missing
 * member, a JSON null, a non-primitive or a value that fails conversion into null instead of
 * throwing, so a partly malformed file still yields a result. The caller chooses the key names by
 * passing a SchemaKeys instance such as KEYS or FALLBACK_KEYS, and parse simply forwards to
 * parseBackup. toJsonArray builds a JsonArray by mapping list items through a caller-supplied
 * converter.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class BackupSchema {
    /**
     * Shared instance; every method shown is static, so it carries no state.
     */
    public static final BackupSchema INSTANCE = new BackupSchema();
    /**
     * Type names a setting's type field may carry; parseBackup stores the type string as found
     * without comparing it to this set.
     */
    public static final Set VALID_TYPES = SetsKt.setOf(new String[]{"boolean", "int", "long", "float", "string", "stringSet"});
    /**
     * Matches runs of at least 32 hexadecimal digits in either case, so a 32-digit string
     * qualifies and a 31-digit one does not.
     */
    public static final Regex HEX_HASH_PATTERN = new Regex("[0-9a-fA-F]{32,}");
    // JSON key names of the backup format.
    public static final SchemaKeys KEYS = new SchemaKeys("appVersionCode", "exportedAt", "settings", "pdfRecords", "userBookmarks", "key", "type", "value", "values", "hash", "pageNumber", "length", "fileName", "password", "lastOpened", "reading", "favorite", "cropMargins", "cropMarginsVersion", "autoScrollSpeed", "readingDirectionOverride", "detectedReadingDirection", "documentTitle", "uri", "textModeJoinParagraphs", "textModeDetectHeadings", "textModeCodeBlocks", "hidden", "sourceUri", "fileHash", "pageIndex", "label", "createdAt", "sortOrder");
    // Alternative set of single-letter key names.
    public static final SchemaKeys FALLBACK_KEYS = new SchemaKeys("a", "b", "c", "d", "e", "a", "b", "c", "d", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "a", "b", "c", "d", "e");

    /**
     * Returns the member only when it is present, not JSON null and a JSON array; an object, a
     * primitive or a missing key all give null, which parseBackup treats as an absent section.
     */
    public static JsonArray getJsonArray(JsonObject jsonObject, String str) {
        JsonArray jsonArray = null;
        JsonElement element = getElement(jsonObject, str);
        if (element != null && element.isJsonArray()) {
            jsonArray = element.getAsJsonArray();
        }
        return jsonArray;
    }

    /**
     * Keeps list order and adds one element per item, and an empty list gives an empty array; a
     * converter returning null goes to JsonArray.add, which Gson stores as JsonNull.
     */
    public static JsonArray toJsonArray(List list, Function1 converter) {
        JsonArray jsonArray = new JsonArray();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            jsonArray.add((JsonElement) converter.invoke(it.next()));
        }
        return jsonArray;
    }

    // Returns the member, or null when it is missing or JSON null.
    public static JsonElement getElement(JsonObject jsonObject, String str) {
        JsonElement element = jsonObject.get(str);
        if (element != null && !element.isJsonNull()) {
            return element;
        }
        return null;
    }

    /**
     * Conversion is attempted only on primitives, and a thrown failure is captured as a Kotlin
     * Result.Failure and mapped to null. Gson parses a string primitive with Boolean.parseBoolean,
     * so "yes" gives false rather than null.
     */
    public static Boolean getBoolean(JsonObject jsonObject, String str) {
        JsonElement element = getElement(jsonObject, str);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        Object bool;
        try {
            bool = Boolean.valueOf(element.getAsBoolean());
        } catch (Throwable th) {
            bool = new Result.Failure(th);
        }
        return (Boolean) (bool instanceof Result.Failure ? null : bool);
    }

    /**
     * A string primitive such as "12" gives 12, while "abc" makes the conversion throw and so
     * gives null.
     */
    public static Integer getInt(JsonObject jsonObject, String str) {
        JsonElement element = getElement(jsonObject, str);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        Object valueOf;
        try {
            valueOf = Integer.valueOf(element.getAsInt());
        } catch (Throwable th) {
            valueOf = new Result.Failure(th);
        }
        return (Integer) (valueOf instanceof Result.Failure ? null : valueOf);
    }

    /**
     * Any primitive converts, so the number 5 or the boolean true comes back as "5" or "true";
     * arrays and objects are rejected before conversion.
     */
    public static String getString(JsonObject jsonObject, String str) {
        JsonElement element = getElement(jsonObject, str);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        Object asString;
        try {
            asString = element.getAsString();
        } catch (Throwable th) {
            asString = new Result.Failure(th);
        }
        return (String) (asString instanceof Result.Failure ? null : asString);
    }

    /**
     * The version argument is not read from the JSON; it goes straight into the BackupData.
     */
    public static BackupData parse(JsonObject jsonObject, SchemaKeys schemaKeys, int version) {
        return parseBackup(jsonObject, schemaKeys, version);
    }

    /**
     * Each section is decoded on its own, so a missing or non-array section is null while an empty
     * array gives an empty list, and that difference reaches BackupData unchanged.
     */
    public static BackupData parseBackup(JsonObject jsonObject, SchemaKeys schemaKeys, int version) {
        JsonElement versionElement = getElement(jsonObject, schemaKeys.appVersionCode);
        Long appVersionCode;
        // The version code is read as a long, using the same primitive check and catch-to-null
        // pattern as the typed getters, because there is no long getter.
        if (versionElement == null || !versionElement.isJsonPrimitive()) {
            appVersionCode = null;
        } else {
            Object asLong;
            try {
                asLong = Long.valueOf(versionElement.getAsLong());
            } catch (Throwable th) {
                asLong = new Result.Failure(th);
            }
            appVersionCode = (Long) (asLong instanceof Result.Failure ? null : asLong);
        }
        String exportedAt = getString(jsonObject, schemaKeys.exportedAt);
        JsonArray settingsArray = getJsonArray(jsonObject, schemaKeys.settings);
        ArrayList settings;
        if (settingsArray == null) {
            settings = null;
        } else {
            // Only a starting capacity; the list still grows to hold one item per array element.
            settings = new ArrayList(CollectionsKt.collectionSizeOrDefault(settingsArray, 10));
            for (JsonElement jsonElement : settingsArray) {
                // Throws NullPointerException only on a Java null; a JSON null entry is a JsonNull
                // object, passes this check and falls to the non-object branch.
                jsonElement.getClass();
                JsonObject settingObject = jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : null;
                ItemWrapper setting;
                if (settingObject != null) {
                    String key = getString(settingObject, schemaKeys.key);
                    String type = getString(settingObject, schemaKeys.type);
                    String value = getString(settingObject, schemaKeys.value);
                    JsonArray valuesArray = getJsonArray(settingObject, schemaKeys.values);
                    ArrayList values;
                    if (valuesArray == null) {
                        values = null;
                    } else {
                        values = new ArrayList();
                        for (JsonElement valueElement : valuesArray) {
                            Object valueString;
                            // Only primitives that convert to strings are kept. Nested arrays,
                            // objects and JSON nulls are dropped, so values can be shorter than
                            // the array: ["a", null, 3] gives ["a", "3"].
                            if (!valueElement.isJsonPrimitive()) {
                                valueElement = null;
                            }
                            if (valueElement != null) {
                                try {
                                    valueString = valueElement.getAsString();
                                } catch (Throwable th2) {
                                    valueString = new Result.Failure(th2);
                                }
                                if (valueString instanceof Result.Failure) {
                                    valueString = null;
                                }
                            } else {
                                valueString = null;
                            }
                            if (valueString != null) {
                                values.add(valueString);
                            }
                        }
                    }
                    // Both the single value and the values list are stored as found; neither is
                    // required, and nothing here checks them against type.
                    setting = new ItemWrapper(key, type, value, values);
                } else {
                    // A non-object entry still adds an all-null ItemWrapper, so the settings list
                    // has exactly one item per array element.
                    setting = new ItemWrapper(null, null, null, null);
                }
                settings.add(setting);
            }
        }
        JsonArray recordsArray = getJsonArray(jsonObject, schemaKeys.pdfRecords);
        ArrayList records;
        if (recordsArray == null) {
            records = null;
        } else {
            records = new ArrayList(CollectionsKt.collectionSizeOrDefault(recordsArray, 10));
            for (JsonElement jsonElement : recordsArray) {
                jsonElement.getClass();
                JsonObject recordObject = jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : null;
                BackupEntry record;
                if (recordObject != null) {
                    String hash = getString(recordObject, schemaKeys.hash);
                    Integer pageNumber = getInt(recordObject, schemaKeys.pageNumber);
                    // Defaults for absent or unconvertible fields: pageNumber 0, length -1 and
                    // cropMarginsVersion 0, with favorite and hidden false, while autoScrollSpeed
                    // and the three textMode flags stay nullable.
                    int pageNumberValue = pageNumber != null ? pageNumber.intValue() : 0;
                    Integer length = getInt(recordObject, schemaKeys.length);
                    int lengthValue = length != null ? length.intValue() : -1;
                    String fileName = getString(recordObject, schemaKeys.fileName);
                    String password = getString(recordObject, schemaKeys.password);
                    String lastOpened = getString(recordObject, schemaKeys.lastOpened);
                    String reading = getString(recordObject, schemaKeys.reading);
                    Boolean favorite = getBoolean(recordObject, schemaKeys.favorite);
                    boolean favoriteValue = favorite != null ? favorite.booleanValue() : false;
                    String cropMargins = getString(recordObject, schemaKeys.cropMargins);
                    Integer cropMarginsVersion = getInt(recordObject, schemaKeys.cropMarginsVersion);
                    int cropMarginsVersionValue = cropMarginsVersion != null ? cropMarginsVersion.intValue() : 0;
                    Integer autoScrollSpeed = getInt(recordObject, schemaKeys.autoScrollSpeed);
                    String readingDirectionOverride = getString(recordObject, schemaKeys.readingDirectionOverride);
                    String detectedReadingDirection = getString(recordObject, schemaKeys.detectedReadingDirection);
                    String documentTitle = getString(recordObject, schemaKeys.documentTitle);
                    String uri = getString(recordObject, schemaKeys.uri);
                    Boolean textModeJoinParagraphs = getBoolean(recordObject, schemaKeys.textModeJoinParagraphs);
                    Boolean textModeDetectHeadings = getBoolean(recordObject, schemaKeys.textModeDetectHeadings);
                    Boolean textModeCodeBlocks = getBoolean(recordObject, schemaKeys.textModeCodeBlocks);
                    Boolean hidden = getBoolean(recordObject, schemaKeys.hidden);
                    boolean hiddenValue = hidden != null ? hidden.booleanValue() : false;
                    String sourceUri = getString(recordObject, schemaKeys.sourceUri);
                    record = new BackupEntry(hash, pageNumberValue, lengthValue, fileName, password, lastOpened, reading, favoriteValue, cropMargins, cropMarginsVersionValue, autoScrollSpeed, readingDirectionOverride, detectedReadingDirection, documentTitle, uri, textModeJoinParagraphs, textModeDetectHeadings, textModeCodeBlocks, hiddenValue, sourceUri);
                } else {
                    // A non-object entry gets the same values an empty object would produce: page
                    // 0, length -1, version 0, both flags false and everything else null.
                    record = new BackupEntry(null, 0, -1, null, null, null, null, false, null, 0, null, null, null, null, null, null, null, null, false, null);
                }
                records.add(record);
            }
        }
        JsonArray bookmarksArray = getJsonArray(jsonObject, schemaKeys.userBookmarks);
        ArrayList bookmarks = null;
        if (bookmarksArray != null) {
            ArrayList bookmarkList = new ArrayList(CollectionsKt.collectionSizeOrDefault(bookmarksArray, 10));
            for (JsonElement jsonElement : bookmarksArray) {
                jsonElement.getClass();
                JsonObject bookmarkObject = jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : null;
                TimestampEntry timestampEntry;
                if (bookmarkObject != null) {
                    String fileHash = getString(bookmarkObject, schemaKeys.fileHash);
                    Integer pageIndex = getInt(bookmarkObject, schemaKeys.pageIndex);
                    // pageIndex and sortOrder both default to -1 when missing or unconvertible,
                    // matching the non-object fallback below.
                    int pageIndexValue = pageIndex != null ? pageIndex.intValue() : -1;
                    String label = getString(bookmarkObject, schemaKeys.label);
                    String createdAt = getString(bookmarkObject, schemaKeys.createdAt);
                    Integer sortOrder = getInt(bookmarkObject, schemaKeys.sortOrder);
                    int sortOrderValue = sortOrder != null ? sortOrder.intValue() : -1;
                    // The constructor takes the two ints first, pageIndex then sortOrder, followed
                    // by fileHash, label and createdAt.
                    timestampEntry = new TimestampEntry(pageIndexValue, sortOrderValue, fileHash, label, createdAt);
                } else {
                    timestampEntry = new TimestampEntry(-1, -1, null, null, null);
                }
                bookmarkList.add(timestampEntry);
            }
            bookmarks = bookmarkList;
        }
        // The caller-supplied version comes first, followed by the header fields and the three
        // section lists, any of which may be null.
        return new BackupData(version, appVersionCode, exportedAt, settings, records, bookmarks);
    }
}
