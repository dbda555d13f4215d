/*
 * Reads, verifies, writes and restores JSON backups holding preferences, per-file records and
 * bookmarks. readBackupFile loads a document of at most 32 MiB through the content resolver and
 * turns it into BackupData using Gson's JsonParser and BackupSchema. It accepts schema version 1
 * or an unversioned legacy layout. toImportPlan converts BackupData into typed preference writes
 * plus BackupRecord and UserBookmark lists, dropping rows it cannot use. writeBackupFile stores an
 * already serialized string, reads the file back and checks it against the BackupData it should
 * hold, and restore applies a plan to the default SharedPreferences and to the CacheDatabase.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import java.time.LocalDateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class BackupManager {
    public final Context context;
    /**
     * Receives the rebuilt records and bookmarks through replaceAllBlocking during restore.
     */
    public final CacheDatabase settings;
    /**
     * Pretty-printing Gson instance, built once per manager.
     */
    public final Gson gson;

    // Preference keys that are never restored from a backup
    public static final Set<String> ignoredPreferenceKeys = SetsKt.setOf(new String[]{
            "firstInstall",
            "showFeaturesDialog",
            "showExitFullscreenTip",
            "lastSeenVersionCode",
            "backupFolderTreeUri",
            "autoBackupLastRun",
            "autoBackupLastError",
            "autoBackupErrorAcknowledgedRun",
            "autoBackupEnabledAt",
            "importResultPending"
    });

    public BackupManager(Context context, CacheDatabase settings) {
        this.context = context;
        this.settings = settings;
        this.gson = new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Returns this package's version code, reading the long form on API 28 and later and widening
     * the int versionCode below that. Any throwable, for example a missing package entry, is kept
     * as a Result.Failure and turned into 0.
     */
    public static final long getAppVersionCode(BackupManager backupManager) {
        Context context = backupManager.context;
        Object obj_createFailure;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                obj_createFailure = Long.valueOf(packageInfo.getLongVersionCode());
            } else {
                obj_createFailure = Long.valueOf((long) packageInfo.versionCode);
            }
        } catch (Throwable th) {
            obj_createFailure = new Result.Failure(th);
        }
        return ((Number) (obj_createFailure instanceof Result.Failure ? 0L : obj_createFailure)).longValue();
    }

    /**
     * Runs a BackupTaskBlock for the target, string and callback on Dispatchers.IO and returns
     * what withContext returns: either the block's result or the coroutine suspension marker.
     */
    public final Object runInBackground(DocumentFile backupTarget, String str, BackupCallback backupCallback, Continuation continuationBase) {
        return BuildersKt.withContext(EmptyCoroutineContext.INSTANCE.plus(Dispatchers.getIO()),
                new BackupTaskBlock(backupCallback, this, backupTarget, str, null), continuationBase);
    }

    /**
     * Yields null instead of throwing for null, blank or unparseable text, so each caller picks
     * its own default.
     */
    public static LocalDateTime parseDateTime(String str) {
        LocalDateTime dateTime = null;
        if (str != null && !StringsKt.isBlank(str)) {
            Object parsed;
            try {
                parsed = LocalDateTime.parse(str);
            } catch (Throwable th) {
                parsed = new Result.Failure(th);
            }
            dateTime = (LocalDateTime) (parsed instanceof Result.Failure ? null : parsed);
        }
        return dateTime;
    }

    /**
     * Builds the restore plan from validated rows only. The skipped count covers preferences that
     * passed the key check but then failed a type or value check.
     */
    public static ImportPlan toImportPlan(BackupData backupData) {
        List timestamps = backupData.timestamps;
        List preferences = backupData.preferences;
        Pair preferenceResult;
        if (preferences != null) {
            ArrayList operations = new ArrayList<>();
            int skippedCount = 0;
            // Each preference with a usable key ends in exactly one of two places: an operation in
            // the list, or one more in skippedCount.
            for (ItemWrapper pref : (Iterable<ItemWrapper>) preferences) {
                String key = pref.key;
                String type = pref.type;
                String string = pref.value;
                // Ignored keys are dropped without being counted as skipped
                if (key == null || ignoredPreferenceKeys.contains(key)) {
                    continue;
                }
                // A key absent from AppPreferences.keyTypes, or whose declared type differs from
                // the stored one, even in case, is skipped. When the key has an allowed-values
                // set, the raw value string must also be a member.
                String expectedType = (String) AppPreferences.keyTypes.get(key);
                if (expectedType != null && expectedType.equals(type)) {
                    Collection allowedValues = (Set) AppPreferences.allowedValues.get(key);
                    if (allowedValues == null || allowedValues.contains(string)) {
                        Object operation = null;
                        // An unrecognised type string reaches default, leaves operation null and
                        // is counted as skipped.
                        switch (type) {
                            case "string":
                                if (string != null) {
                                    operation = new StringPreference(key, string);
                                }
                                break;
                            case "stringSet":
                                List items = pref.values;
                                if (items != null) {
                                    operation = new StringSetPreference(key, items);
                                }
                                break;
                            case "int":
                                if (string != null) {
                                    // toIntOrNull rejects non-digits and out-of-range text, so
                                    // "3000000000" is skipped rather than wrapped to a negative
                                    // int.
                                    Number number = StringsKt.toIntOrNull(string);
                                    if (number != null) {
                                        operation = new IntPreference(key, number.intValue());
                                    }
                                }
                                break;
                            case "long":
                                if (string != null) {
                                    Number number = StringsKt.toLongOrNull(string);
                                    if (number != null) {
                                        // LongPreference takes the value before the key, unlike
                                        // the other operation types.
                                        operation = new LongPreference(number.longValue(), key);
                                    }
                                }
                                break;
                            case "boolean":
                                if (string != null) {
                                    Boolean boolB;
                                    // Only the exact lowercase strings are accepted; "True", "1"
                                    // or "yes" give null, and the entry is skipped.
                                    if (string.equals("true")) {
                                        boolB = Boolean.TRUE;
                                    } else if (string.equals("false")) {
                                        boolB = Boolean.FALSE;
                                    } else {
                                        boolB = null;
                                    }
                                    if (boolB != null) {
                                        operation = new BooleanPreference(key, boolB.booleanValue());
                                    }
                                }
                                break;
                            case "float":
                                if (string != null) {
                                    Number number;
                                    try {
                                        // toFloatOrNull screens the text first, and the catch
                                        // covers parseFloat throwing anyway. A bad float is
                                        // therefore skipped rather than aborting the whole plan.
                                        if (StringsKt.toFloatOrNull(string) != null) {
                                            number = Float.parseFloat(string);
                                        } else {
                                            number = null;
                                        }
                                    } catch (NumberFormatException e) {
                                        number = null;
                                    }
                                    if (number != null) {
                                        operation = new FloatPreference(key, number.floatValue());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // Success moves on to the next entry; every path that falls out of these
                        // nested checks reaches the increment below.
                        if (operation != null) {
                            operations.add(operation);
                            continue;
                        }
                    }
                }
                ++skippedCount;
            }
            // A missing preferences list yields null here, which later gives a null operation list
            // and 0 skipped. Restore treats that as no settings section at all rather than an
            // empty one.
            preferenceResult = new Pair(operations, Integer.valueOf(skippedCount));
        } else {
            preferenceResult = null;
        }
        List records = backupData.records;
        // History counts as present when either array exists, even if empty. A backup with two
        // empty arrays therefore still makes restore call replaceAllBlocking with empty lists.
        boolean z = records != null || timestamps != null;
        Iterable emptyList = CollectionsKt.emptyList();
        Iterable iterable = records == null ? emptyList : records;
        ArrayList recentFiles = new ArrayList<>();
        for (BackupEntry backupRow : (Iterable<BackupEntry>) iterable) {
            String fileHash = backupRow.hash;
            // Records without a hash are dropped silently; restore reports them only through the
            // difference between input and output sizes.
            if (fileHash == null || StringsKt.isBlank(fileHash)) {
                continue;
            }
            String uriString = backupRow.uri;
            // A missing URI becomes Uri.parse of an empty string rather than null.
            if (uriString == null) {
                uriString = "";
            }
            Uri uri = Uri.parse(uriString);
            String displayName = backupRow.fileName == null ? "" : backupRow.fileName;
            LocalDateTime lastOpenedAt = parseDateTime(backupRow.lastOpened);
            // Records with no usable lastOpened get LocalDateTime.MIN, the earliest possible time.
            if (lastOpenedAt == null) {
                lastOpenedAt = LocalDateTime.MIN;
            }
            // Unknown or missing reading directions fall back to UNSET
            ReadingStatus readingDirection = null;
            Iterator iterator = ReadingStatus.entries.iterator();
            while (iterator.hasNext()) {
                ReadingStatus candidate = (ReadingStatus) iterator.next();
                // The name comparison is exact and case-sensitive, and areEqual is null-safe, so a
                // null reading field simply matches no entry.
                if (Intrinsics.areEqual(candidate.name(), backupRow.reading)) {
                    readingDirection = candidate;
                    break;
                }
            }
            if (readingDirection == null) {
                readingDirection = ReadingStatus.UNSET;
            }
            // The remaining fields are passed through as stored, without further checks.
            recentFiles.add(new BackupRecord(fileHash, backupRow.pageNumber, uri, backupRow.length, displayName,
                    backupRow.password, lastOpenedAt, readingDirection, backupRow.favorite, backupRow.cropMargins,
                    backupRow.cropMarginsVersion, backupRow.autoScrollSpeed, backupRow.readingDirectionOverride, backupRow.detectedReadingDirection, backupRow.documentTitle,
                    backupRow.hidden, backupRow.textModeJoinParagraphs, backupRow.textModeDetectHeadings, backupRow.textModeCodeBlocks,
                    backupRow.sourceUri));
        }
        Iterable iterable2 = timestamps == null ? emptyList : timestamps;
        ArrayList pageMarks = new ArrayList<>();
        for (TimestampEntry pageMarkRow : (Iterable<TimestampEntry>) iterable2) {
            String fileHash = pageMarkRow.fileHash;
            if (fileHash == null || StringsKt.isBlank(fileHash)) {
                continue;
            }
            int pageIndex = pageMarkRow.pageIndex;
            // Bookmarks with a negative page are dropped, like those without a hash.
            if (pageIndex < 0) {
                continue;
            }
            LocalDateTime createdAt = parseDateTime(pageMarkRow.createdAt);
            if (createdAt == null) {
                // A bookmark with no usable creation time is stamped with the import time, unlike
                // records, which get LocalDateTime.MIN.
                createdAt = LocalDateTime.now();
            }
            // A nonnegative sortOrder wins. For example, pageIndex 4 with sortOrder -1 gives 4,
            // sortOrder 7 gives 7, and sortOrder 0 is kept as 0.
            int endPageIndex = pageMarkRow.sortOrder >= 0 ? pageMarkRow.sortOrder : pageMarkRow.pageIndex;
            pageMarks.add(new UserBookmark(fileHash, pageIndex, pageMarkRow.label, createdAt, endPageIndex));
        }
        List preferenceOperations = preferenceResult != null ? (List) preferenceResult.getFirst() : null;
        // skipped stays 0 when there was no preferences list.
        int skipped = preferenceResult != null ? ((Number) preferenceResult.getSecond()).intValue() : 0;
        return new ImportPlan(z, recentFiles, pageMarks, preferenceOperations, skipped);
    }

    /**
     * Loads the whole document into memory, parses it as JSON and maps it to BackupData. Every
     * rejection is a BackupException carrying a string resource for its message.
     */
    public final BackupData readBackupFile(Uri uri) throws IOException, BackupException {
        BackupData backupDataParse;
        InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, and that case is reported as a read failure.
        if (inputStreamOpenInputStream == null) {
            throw new BackupException(R.string.backup_error_open_read);
        }
        byte[] bArrReadBytes;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads in 64 KiB chunks and checks the running total before copying. A file over 32
            // MiB (33,554,432 bytes) fails on the chunk that crosses the limit, without buffering
            // that chunk.
            byte[] buffer = new byte[65536];
            long totalRead = 0L;
            while (true) {
                int read = inputStreamOpenInputStream.read(buffer);
                if (read < 0) {
                    bArrReadBytes = outputStream.toByteArray();
                    break;
                }
                totalRead += read;
                if (totalRead > 32 * 1024 * 1024) {
                    throw new BackupException(R.string.backup_error_too_large);
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            // On any error, closeFinally closes the stream and attaches a close failure to the
            // original as suppressed, and the original is rethrown. The normal path closes the
            // stream just below.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(inputStreamOpenInputStream, th);
            }
        }
        inputStreamOpenInputStream.close();
        Charset charset = StandardCharsets.UTF_8;
        // Decoded as UTF-8, the same charset writeBackupFile uses; malformed bytes become
        // replacement characters rather than errors.
        final String strInvoke = new String(bArrReadBytes, charset);
        final BackupSchema Backup = BackupSchema.INSTANCE;
        JsonElement jsonElementParseString;
        try {
            // Any parser exception, including one for malformed JSON, is reported as not a valid
            // backup.
            jsonElementParseString = JsonParser.parseString(strInvoke);
        } catch (Exception e) {
            throw new BackupException(R.string.backup_error_not_valid);
        }
        if (jsonElementParseString.isJsonObject()) {
            JsonObject jsonObject = jsonElementParseString.getAsJsonObject();
            if (jsonObject.has("schemaVersion")) {
                final SchemaKeys currentKeys = BackupSchema.KEYS;
                // Passes 0 to parse in place of a missing or non-integer schemaVersion.
                final Integer num = BackupSchema.getInt(jsonObject, "schemaVersion");
                backupDataParse = BackupSchema.parse(jsonObject, currentKeys, num != null ? num.intValue() : 0);
            } else {
                // Files without a schema version are accepted only if they look like a legacy backup
                final SchemaKeys schemaKeys = BackupSchema.FALLBACK_KEYS;
                // The probe first requires exportedAt to be a JSON string. It then tries three
                // signs in turn, each looking only at the first element of its array: a known
                // settings type, a record hash matching HEX_HASH_PATTERN, or a bookmark with a
                // string fileHash and an integer pageIndex.
                JsonElement typeElement = jsonObject.get(schemaKeys.exportedAt);
                boolean isLegacyBackup = false;
                if (typeElement != null && typeElement.isJsonPrimitive() && typeElement.getAsJsonPrimitive().isString()) {
                    JsonArray firstArray = BackupSchema.getJsonArray(jsonObject, schemaKeys.settings);
                    JsonElement firstEntry = firstArray != null ? (JsonElement) CollectionsKt.firstOrNull(firstArray) : null;
                    JsonObject firstObject = firstEntry != null && firstEntry.isJsonObject() ? firstEntry.getAsJsonObject() : null;
                    String id = firstObject != null ? BackupSchema.getString(firstObject, schemaKeys.type) : null;
                    if (id != null && BackupSchema.VALID_TYPES.contains(id)) {
                        isLegacyBackup = true;
                    } else {
                        JsonArray secondArray = BackupSchema.getJsonArray(jsonObject, schemaKeys.pdfRecords);
                        JsonElement secondEntry = secondArray != null ? (JsonElement) CollectionsKt.firstOrNull(secondArray) : null;
                        JsonObject secondObject = secondEntry != null && secondEntry.isJsonObject() ? secondEntry.getAsJsonObject() : null;
                        String patternValue = secondObject != null ? BackupSchema.getString(secondObject, schemaKeys.hash) : null;
                        if (patternValue != null && BackupSchema.HEX_HASH_PATTERN.matches(patternValue)) {
                            isLegacyBackup = true;
                        } else {
                            JsonArray thirdArray = BackupSchema.getJsonArray(jsonObject, schemaKeys.userBookmarks);
                            JsonElement thirdEntry = thirdArray != null ? (JsonElement) CollectionsKt.firstOrNull(thirdArray) : null;
                            JsonObject thirdObject = thirdEntry != null && thirdEntry.isJsonObject() ? thirdEntry.getAsJsonObject() : null;
                            // An unversioned file whose three arrays are all missing or empty
                            // fails every probe and is rejected.
                            isLegacyBackup = thirdObject != null
                                    && BackupSchema.getString(thirdObject, schemaKeys.fileHash) != null
                                    && BackupSchema.getInt(thirdObject, schemaKeys.pageIndex) != null;
                        }
                    }
                }
                if (!isLegacyBackup) {
                    throw new BackupException(R.string.backup_error_not_valid);
                }
                // Legacy files are read with FALLBACK_KEYS and treated as version 1.
                backupDataParse = BackupSchema.parse(jsonObject, schemaKeys, 1);
            }
            // Only schema version 1 is accepted: lower values are invalid, and higher ones are
            // reported as coming from a newer version.
            if (backupDataParse.schemaVersion < 1) {
                throw new BackupException(R.string.backup_error_not_valid);
            }
            if (backupDataParse.schemaVersion > 1) {
                throw new BackupException(R.string.backup_error_newer_version);
            }
            return backupDataParse;
        } else {
            // Top-level arrays and primitives are rejected.
            throw new BackupException(R.string.backup_error_not_valid);
        }
    }

    /**
     * Writes str, which should be the serialized form of backupData, then verifies the result by
     * reading it back. The method returns normally only when every check passes.
     */
    public final void writeBackupFile(DocumentFile backupTarget, BackupData backupData, String str) throws IOException, BackupException {
        Object obj;
        ImportPlan backupPlanToImportPlan;
        ImportPlan importPlan;
        Context context = this.context;
        try {
            // The truncating mode "wt" is tried first; if it throws or returns null, plain "w" is
            // tried. A throw from "w" propagates, while a null result becomes open_write.
            obj = context.getContentResolver().openOutputStream(backupTarget.getUri(), "wt");
        } catch (Throwable th) {
            obj = new Result.Failure(th);
        }
        OutputStream outputStreamCall = (OutputStream) (obj instanceof Result.Failure ? null : obj);
        if (outputStreamCall == null && (outputStreamCall = context.getContentResolver().openOutputStream(backupTarget.getUri(), "w")) == null) {
            throw new BackupException(R.string.backup_error_open_write);
        }
        try {
            // Encoded as UTF-8 to match readBackupFile's decoding.
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            outputStreamCall.write(bytes);
            outputStreamCall.flush();
        } catch (Throwable th) {
            // Errors while writing close the stream via closeFinally and propagate before any
            // verification runs.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(outputStreamCall, th);
            }
        }
        outputStreamCall.close();

        // Read the written file back and compare it with what was meant to be written
        BackupData breakBlockBackupData = readBackupFile(backupTarget.getUri());
        // Checks run in order: schema version, then the sizes of the preferences, records and
        // timestamps lists. A list absent on one side but present on the other fails.
        if (breakBlockBackupData.schemaVersion != backupData.schemaVersion) {
            throw new BackupException(R.string.backup_error_verification_failed);
        }
        List list = breakBlockBackupData.preferences;
        Integer numValueOf = list != null ? Integer.valueOf(list.size()) : null;
        List list2 = backupData.preferences;
        // areEqual on boxed sizes treats two absent lists, null and null, as equal.
        if (!Intrinsics.areEqual(numValueOf, list2 != null ? Integer.valueOf(list2.size()) : null)) {
            throw new BackupException(R.string.backup_error_verification_failed);
        }
        List list3 = breakBlockBackupData.records;
        Integer numValueOf2 = list3 != null ? Integer.valueOf(list3.size()) : null;
        List list4 = backupData.records;
        if (!Intrinsics.areEqual(numValueOf2, list4 != null ? Integer.valueOf(list4.size()) : null)) {
            throw new BackupException(R.string.backup_error_verification_failed);
        }
        List list5 = breakBlockBackupData.timestamps;
        Integer numValueOf3 = list5 != null ? Integer.valueOf(list5.size()) : null;
        List list6 = backupData.timestamps;
        if (Intrinsics.areEqual(numValueOf3, list6 != null ? Integer.valueOf(list6.size()) : null)) {
            try {
                // Both sides then go through toImportPlan, so rows dropped as invalid are compared
                // too. The two plan lists, the operation count and checkpointCount must all agree.
                backupPlanToImportPlan = toImportPlan(breakBlockBackupData);
                importPlan = toImportPlan(backupData);
                if (backupPlanToImportPlan.effectivePageContent.size() == importPlan.effectivePageContent.size()
                        && backupPlanToImportPlan.selectedTags.size() == importPlan.selectedTags.size()) {
                    List writtenOperations = backupPlanToImportPlan.preferenceOperations;
                    Integer writtenCount = writtenOperations != null ? Integer.valueOf(writtenOperations.size()) : null;
                    List expectedOperations = importPlan.preferenceOperations;
                    Integer expectedCount = expectedOperations != null ? Integer.valueOf(expectedOperations.size()) : null;
                    if (Intrinsics.areEqual(writtenCount, expectedCount)
                            && backupPlanToImportPlan.checkpointCount == importPlan.checkpointCount) {
                        return;
                    }
                }
            } catch (Exception unused) {
                // A file that cannot be turned into an import plan fails verification
            }
            // Any mismatch, or an exception from toImportPlan, ends here.
            throw new BackupException(R.string.backup_error_verification_failed);
        }
        throw new BackupException(R.string.backup_error_verification_failed);
    }

    /**
     * Applies a backup: writes its settings, then replaces all records and bookmarks with its
     * history in one transaction when it holds any. Rows toImportPlan dropped count as failed.
     */
    public final ImportCounts restore(BackupData backupData) {
        ImportPlan plan = toImportPlan(backupData);
        int settingsCount = 0;
        List<PreferenceWrite> operations = plan.preferenceOperations;
        if (operations != null) {
            // All writes go through one editor, and commit() stores them synchronously.
            // settingsCount is the number of operations applied, whatever commit's boolean result.
            android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (PreferenceWrite operation : operations) {
                operation.apply(editor);
            }
            editor.commit();
            settingsCount = operations.size();
        }
        int historyCount = 0;
        int historyFailed = 0;
        // Without history in the backup, the database is left untouched and both history counts
        // stay 0.
        if (plan.hasHistory) {
            settings.replaceAllBlocking(plan.effectivePageContent, plan.selectedTags);
            historyCount = plan.effectivePageContent.size();
            // For example, 10 stored records of which toImportPlan keeps 8 give historyCount 8 and
            // historyFailed 2. Dropped bookmarks are not part of this figure.
            historyFailed = (backupData.records != null ? backupData.records.size() : 0) - historyCount;
        }
        // The fourth count is the plan's checkpointCount, passed through unchanged.
        return new ImportCounts(settingsCount, historyCount, historyFailed, plan.checkpointCount);
    }
}
