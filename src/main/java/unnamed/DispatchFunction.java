/*
 * Single Function1 that branches on an integer kind to run many small callbacks. Each kind expects
 * its own type for the stored target and for the invoke argument. These callbacks are Room
 * database reads that map rows to BackupRecord or UserBookmark lists, activity and view-model
 * updates from search or page-picking input, and a backup coroutine launch. Every branch runs
 * inside one try, so any Throwable, including checked ones from Callable.call, leaves invoke
 * unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.gotopage.GoToPageActivity;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

/**
 * Casts the target and the argument to the types the kind expects, so a wrong pairing fails with
 * ClassCastException at invoke time, not at construction.
 */
public final class DispatchFunction implements Function1 {
    /**
     * Selects the switch branch in invoke; kinds 0 to 13 have their own cases and any other value
     * falls through to the UserBookmark query.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch: the collection, Callable, activity, callback,
     * database or holder that the chosen kind acts on.
     */
    public final Object target;

    public DispatchFunction(int p, Object p2) {
        this.kind = p;
        this.target = p2;
    }

    /**
     * Always yields kind 3 and ignores p2, so invoke only ever calls onResult(null) on this
     * callback.
     */
    public DispatchFunction(ResultCallback p, Object p2) {
        this.kind = 3;
        this.target = p;
    }

    @Override
    public final Object invoke(Object p) {
        // Routes every throw through the catch at the end, so exceptions from Room, the Callable
        // or the casts propagate as they are.
        try {
            int i = this.kind;
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (i) {
                case 0:
                    if (p == target) {
                        return "(this Collection)";
                    } else {
                        return String.valueOf(p);
                    }
                // Runs the Callable inside a connection-taking block; the connection is only
                // null-checked through getClass and is not used otherwise.
                case 1:
                    SQLiteConnection db = (SQLiteConnection) p;
                    Callable callable = (Callable) target;
                    db.getClass();
                    return callable.call();
                // Page picker result: the chosen index is returned to the caller under
                // "chosenPageIndexKey" with result code 48214, then the activity closes.
                case 2:
                    int it = (Integer) p;
                    GoToPageActivity target2 = (GoToPageActivity) target;
                    Intent putExtra = new Intent().putExtra("chosenPageIndexKey", it);
                    putExtra.getClass();
                    // setResult must come before finish so the result is delivered with the
                    // closing activity.
                    target2.setResult(
                            48214,
                            putExtra
                    );

                    target2.finish();
                    return unit;
                // The Throwable is ignored; a failure is reported to the callback as a null
                // result.
                case 3:
                    Throwable p2 = (Throwable) p;
                    ResultCallback target3 = (ResultCallback) target;
                    target3.onResult(null);
                    return unit;
                // Reads every PdfRecord row into a BackupRecord list; column positions are looked
                // up by name once, before the row loop.
                case 4:
                    SQLiteConnection _connection = (SQLiteConnection) p;
                    AppDatabase2 target4 = (AppDatabase2) target;

                    Converters __converters = target4.converters;
                    _connection.getClass();
                    String _sql = "SELECT * FROM PdfRecord";
                    SQLiteStatement _stmt = _connection.prepare(_sql);
                    try {
                        // getColumnIndexOrThrow fails here if any of the twenty columns is missing
                        // from the result, before any row is read.
                        int _columnIndexOfHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hash");
                        int _columnIndexOfPageNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNumber");
                        int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
                        int _columnIndexOfLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "length");
                        int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
                        int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
                        int _columnIndexOfLastOpened = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastOpened");
                        int _columnIndexOfReading = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reading");
                        int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
                        int _columnIndexOfCropMargins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cropMargins");
                        int _columnIndexOfCropMarginsVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cropMarginsVersion");
                        int _columnIndexOfAutoScrollSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoScrollSpeed");
                        int _columnIndexOfReadingDirectionOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "readingDirectionOverride");
                        int _columnIndexOfDetectedReadingDirection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detectedReadingDirection");
                        int _columnIndexOfDocumentTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentTitle");
                        int _columnIndexOfHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hidden");
                        int _columnIndexOfTextModeJoinParagraphs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textModeJoinParagraphs");
                        int _columnIndexOfTextModeDetectHeadings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textModeDetectHeadings");
                        int _columnIndexOfTextModeCodeBlocks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textModeCodeBlocks");
                        int _columnIndexOfSourceUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceUri");
                        ArrayList<BackupRecord> _result = new ArrayList<BackupRecord>();
                        // step() returns false after the last row, so an empty table yields an
                        // empty list.
                        while (_stmt.step()) {
                            String _tmpHash;
                            _tmpHash = _stmt.getText(_columnIndexOfHash);
                            int _tmpPageNumber;
                            _tmpPageNumber = (int) (_stmt.getLong(_columnIndexOfPageNumber));
                            String _tmpUri;
                            // The uri column may be NULL; the parsed Uri must still be non-null,
                            // or the whole read fails with IllegalStateException.
                            if (_stmt.isNull(_columnIndexOfUri)) {
                                _tmpUri = null;
                            } else {
                                _tmpUri = _stmt.getText(_columnIndexOfUri);
                            }

                            Uri _tmpUri2;
                            __converters.getClass();
                            _tmpUri2 = Uri.parse(_tmpUri);
                            if (_tmpUri2 == null) {
                                throw new IllegalStateException(
                                        "Expected NON-NULL 'android.net.Uri', but it was NULL."
                                );
                            }

                            int _tmpLength;
                            _tmpLength = (int) (_stmt.getLong(_columnIndexOfLength));
                            String _tmpFileName;
                            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
                            String _tmpPassword;
                            if (_stmt.isNull(_columnIndexOfPassword)) {
                                _tmpPassword = null;
                            } else {
                                _tmpPassword = _stmt.getText(_columnIndexOfPassword);
                            }

                            String _tmp;
                            // A NULL lastOpened goes through Converters.toLocalDateTime; a null
                            // result aborts the read at the check below.
                            if (_stmt.isNull(_columnIndexOfLastOpened)) {
                                _tmp = null;
                            } else {
                                _tmp = _stmt.getText(_columnIndexOfLastOpened);
                            }

                            LocalDateTime _tmpLastOpened;
                            __converters.getClass();
                            _tmpLastOpened = Converters.toLocalDateTime(_tmp);
                            if (_tmpLastOpened == null) {
                                throw new IllegalStateException(
                                        "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL."
                                );
                            }

                            ReadingStatus _tmpReading;

                            String _tmp2;
                            // reading is read as text without a NULL check and mapped to a
                            // ReadingStatus by AppDatabase2.readingFromString.
                            _tmp2 = _stmt.getText(_columnIndexOfReading);

                            _tmpReading = AppDatabase2.readingFromString(_tmp2);
                            boolean _tmpFavorite;
                            int _tmp_1;
                            // Booleans are stored as integers: any nonzero value is true, so 2 or
                            // -1 also read as favorite.
                            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfFavorite));
                            _tmpFavorite = _tmp_1 != 0;
                            String _tmpCropMargins;
                            if (_stmt.isNull(_columnIndexOfCropMargins)) {
                                _tmpCropMargins = null;
                            } else {
                                _tmpCropMargins = _stmt.getText(_columnIndexOfCropMargins);
                            }

                            int _tmpCropMarginsVersion;
                            _tmpCropMarginsVersion = (int) (_stmt.getLong(_columnIndexOfCropMarginsVersion));
                            Integer _tmpAutoScrollSpeed;

                            Integer _tmp_1_1;

                            // autoScrollSpeed stays null when the column is NULL and is otherwise
                            // narrowed from long to int.
                            if (_stmt.isNull(_columnIndexOfAutoScrollSpeed)) {
                                _tmp_1_1 = null;
                            } else {
                                _tmp_1_1 = (int) (_stmt.getLong(_columnIndexOfAutoScrollSpeed));
                            }

                            Integer _tmp_2 = _tmp_1_1;

                            _tmpAutoScrollSpeed = _tmp_2 != null ? _tmp_2.intValue() : null;

                            String _tmpReadingDirectionOverride;
                            if (_stmt.isNull(_columnIndexOfReadingDirectionOverride)) {
                                _tmpReadingDirectionOverride = null;
                            } else {
                                _tmpReadingDirectionOverride = _stmt.getText(_columnIndexOfReadingDirectionOverride);
                            }

                            String _tmpDetectedReadingDirection;
                            if (_stmt.isNull(_columnIndexOfDetectedReadingDirection)) {
                                _tmpDetectedReadingDirection = null;
                            } else {
                                _tmpDetectedReadingDirection = _stmt.getText(_columnIndexOfDetectedReadingDirection);
                            }

                            String _tmpDocumentTitle;
                            if (_stmt.isNull(_columnIndexOfDocumentTitle)) {
                                _tmpDocumentTitle = null;
                            } else {
                                _tmpDocumentTitle = _stmt.getText(_columnIndexOfDocumentTitle);
                            }

                            boolean _tmpHidden;
                            int _tmp_3;
                            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfHidden));
                            _tmpHidden = _tmp_3 != 0;
                            Boolean _tmpTextModeJoinParagraphs;

                            Integer _tmp_4;

                            // Nullable flags keep three states: NULL stays null, 0 is false, and
                            // any other number is true.
                            if (_stmt.isNull(_columnIndexOfTextModeJoinParagraphs)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfTextModeJoinParagraphs));
                            }

                            Integer _tmp_5 = _tmp_4;

                            Boolean bl;
                            if (_tmp_5 != null) {
                                bl = _tmp_5.intValue() != 0;
                            } else {
                                bl = null;
                            }
                            _tmpTextModeJoinParagraphs = bl;
                            Boolean _tmpTextModeDetectHeadings;

                            Integer _tmp_6;

                            if (_stmt.isNull(_columnIndexOfTextModeDetectHeadings)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = (int) (_stmt.getLong(_columnIndexOfTextModeDetectHeadings));
                            }

                            Integer _tmp_7 = _tmp_6;

                            Boolean bl2;
                            if (_tmp_7 != null) {
                                bl2 = _tmp_7.intValue() != 0;
                            } else {
                                bl2 = null;
                            }
                            _tmpTextModeDetectHeadings = bl2;
                            Boolean _tmpTextModeCodeBlocks;

                            Integer _tmp_8;

                            if (_stmt.isNull(_columnIndexOfTextModeCodeBlocks)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = (int) (_stmt.getLong(_columnIndexOfTextModeCodeBlocks));
                            }

                            Integer _tmp_9 = _tmp_8;

                            Boolean bl3;
                            if (_tmp_9 != null) {
                                bl3 = _tmp_9.intValue() != 0;
                            } else {
                                bl3 = null;
                            }
                            _tmpTextModeCodeBlocks = bl3;
                            String _tmpSourceUri;
                            if (_stmt.isNull(_columnIndexOfSourceUri)) {
                                _tmpSourceUri = null;
                            } else {
                                _tmpSourceUri = _stmt.getText(_columnIndexOfSourceUri);
                            }

                            // Field order must match the BackupRecord constructor; a swap between
                            // same-typed arguments, such as two Strings, compiles but stores data
                            // in the wrong field.
                            _result.add(
                                    new BackupRecord(
                                            _tmpHash,
                                            _tmpPageNumber,
                                            _tmpUri2,
                                            _tmpLength,
                                            _tmpFileName,
                                            _tmpPassword,
                                            _tmpLastOpened,
                                            _tmpReading,
                                            _tmpFavorite,
                                            _tmpCropMargins,
                                            _tmpCropMarginsVersion,
                                            _tmpAutoScrollSpeed,
                                            _tmpReadingDirectionOverride,
                                            _tmpDetectedReadingDirection,
                                            _tmpDocumentTitle,
                                            _tmpHidden,
                                            _tmpTextModeJoinParagraphs,
                                            _tmpTextModeDetectHeadings,
                                            _tmpTextModeCodeBlocks,
                                            _tmpSourceUri
                                    )
                            );
                        }
                        return _result;
                    } finally {
                        // Closing in finally releases the statement even when a row throws
                        // partway, such as on the non-null checks above.
                        _stmt.close();
                    }

                // Stores the non-null argument into the shared holder and returns Unit.
                case 5:
                    Ref.ObjectRef target5 = (Ref.ObjectRef) target;
                    Object it2 = p;
                    it2.getClass();
                    target5.element = it2;
                    return unit;
                // Ignores the argument apart from its null check and returns the database's open
                // helper.
                case 6:
                    RoomDatabase target6 = (RoomDatabase) target;
                    Object it3 = p;
                    it3.getClass();
                    return target6.getOpenHelper();
                // Same as kind 1, but for a Kotlin Function0 block instead of a Callable.
                case 7:
                    Function0 blockingCallable2 = (Function0) target;
                    SQLiteConnection sqLiteConnection2 = (SQLiteConnection) p;
                    sqLiteConnection2.getClass();
                    return blockingCallable2.invoke();
                // Search input: the running search job is cancelled first, so results from an
                // older query cannot overwrite the new one.
                case 8:
                    String query = (String) p;
                    SearchActivity target7 = (SearchActivity) target;
                    query.getClass();
                    Job occurrencesJob = target7.searchJob;
                    if (occurrencesJob != null) {
                        occurrencesJob.cancel(null);
                    }

                    // start a new search job for the query
                    target7.searchJob = SearchRunner.start(target7, query);
                    // Returns null rather than Unit; the caller gets no value from this branch.
                    return null;
                // Ignores the argument beyond its null check and returns the Action's own result.
                case 9:
                    Action action = (Action) target;
                    p.getClass();
                    return action.invoke();
                // Stores the callback on the presenter before launching, so the backup block
                // launched next runs with this callback already set.
                case 10:
                    BackupCallback callback = (BackupCallback) p;
                    BackupPresenter target8 = (BackupPresenter) target;
                    callback.getClass();
                    target8.callback = callback;
                    // Runs in the view lifecycle scope, so the backup coroutine is cancelled when
                    // the presenter's view is destroyed.
                    BuildersKt.launch(
                            LifecycleOwnerKt.getLifecycleScope(target8.getViewLifecycleOwner()),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new BackupRunBlock(target8, null)
                    );
                    return unit;
                // Progress update: the value is posted to the indicator's message queue inside a
                // kind-3 DispatchRunnable, so the view is changed on its own UI thread.
                case 11:
                    int it4 = (Integer) p;
                    LinearProgressIndicator indicator = (LinearProgressIndicator) target;
                    indicator.post(
                            new DispatchRunnable(
                                    it4,
                                    3,
                                    indicator
                            )
                    );
                    return unit;
                // Keeps currentQuery and the observable queryState in step, so observers see the
                // same text the field holds.
                case 12:
                    String query1 = (String) p;
                    SearchViewModel target9 = (SearchViewModel) target;
                    query1.getClass();
                    target9.currentQuery = query1;
                    target9.queryState.setValue(query1);
                    return unit;
                // Table-of-contents filter: returns null while ignoreQueryChanges is set, so text
                // that is set programmatically does not refilter.
                case 13:
                    String query2 = (String) p;
                    TableOfContentsActivity target10 = (TableOfContentsActivity) target;
                    query2.getClass();
                    if (target10.ignoreQueryChanges) {
                        return null;
                    }

                    // Trims the query and stores it, then rebuilds entries. For example, "  intro
                    // " becomes "intro" and "   " becomes null.
                    String trimmedQuery = kotlin.text.StringsKt.trim((CharSequence) query2).toString();
                    if (kotlin.text.StringsKt.isBlank(trimmedQuery)) {
                        trimmedQuery = null;
                    }
                    target10.searchQuery = trimmedQuery;
                    // The adapter gets the same query so its rows match the filter used to build
                    // the entries.
                    target10.adapter.searchQuery = target10.searchQuery;
                    List baseEntries;
                    // Entries are rebuilt even for an empty query, which refreshes the list; they
                    // are returned only when a non-blank query is active.
                    baseEntries = target10.buildEntries(false);
                    String lastQuery = target10.searchQuery;
                    if (lastQuery != null && !kotlin.text.StringsKt.isBlank(lastQuery)) {
                        return baseEntries;
                    }
                    return null;
            }
            // Fallback for every kind outside 0 to 13: reads all UserBookmark rows, sorted by
            // file, then sortOrder, then page.
            BookmarkMapper mapper = (BookmarkMapper) target;
            SQLiteConnection sqLiteConnection_1 = (SQLiteConnection) p;
            sqLiteConnection_1.getClass();
            // The ORDER BY sets the list order, so the bookmarks of one file come out together and
            // in their saved order.
            String sql = "SELECT * FROM UserBookmark ORDER BY fileHash, sortOrder, pageIndex";
            SQLiteStatement stmt = sqLiteConnection_1.prepare(sql);

            try {
                int columnFileHash = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "fileHash");
                int columnPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "pageIndex");
                int columnLabel = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "label");
                int columnCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "createdAt");
                int columnSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "sortOrder");
                ArrayList<UserBookmark> result = new ArrayList<UserBookmark>();
                while (stmt.step()) {
                    String fileHash;
                    fileHash = stmt.getText(columnFileHash);

                    int pageIndex;
                    pageIndex = (int) (stmt.getLong(columnPageIndex));

                    String label;
                    // label and createdAt may be NULL in the table; a null createdAt is rejected
                    // once converted.
                    if (stmt.isNull(columnLabel)) {
                        label = null;
                    } else {
                        label = stmt.getText(columnLabel);
                    }

                    String createdAt1;
                    if (stmt.isNull(columnCreatedAt)) {
                        createdAt1 = null;
                    } else {
                        createdAt1 = stmt.getText(columnCreatedAt);
                    }

                    LocalDateTime createdAt;
                    mapper.converters.getClass();
                    // A missing or unparsable createdAt makes toLocalDateTime return null, and the
                    // check below then aborts the whole read.
                    createdAt = Converters.toLocalDateTime(createdAt1);

                    if (createdAt == null) {
                        throw new IllegalStateException(
                                "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL."
                        );
                    }

                    int sortOrder;
                    sortOrder = (int) (stmt.getLong(columnSortOrder));

                    result.add(
                            new UserBookmark(
                                    fileHash,
                                    pageIndex,
                                    label,
                                    createdAt,
                                    sortOrder
                            )
                    );
                }
                return result;

            } finally {
                // Always closes the statement, even when a row fails its non-null check.
                stmt.close();
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws; the throw keyword here only satisfies the compiler that
            // this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable is thrown as it is,
        // with its checked type intact.
        throw (T) thrown;
    }
}
