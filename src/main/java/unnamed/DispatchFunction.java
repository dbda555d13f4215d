package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.gitlab.dorleria.MjPdfReader.ui.gotopage.GoToPageActivity;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import j$.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * One function object whose behaviour is chosen by kind; target holds whatever that branch casts
 * it to. Kinds 0 to 13 have their own case, and every other kind, negatives included, runs the
 * bookmark query after the switch.
 */
public final class DispatchFunction implements l50 {
    public final int kind;
    public final Object target;

    public DispatchFunction(int p, Object p2) {
        this.kind = p;
        this.target = p2;
    }

    /**
     * Always builds kind 3; p2 is not stored, so only p is reachable from g.
     */
    public DispatchFunction(ResultCallback p, CallbackHolder p2) {
        this.kind = 3;
        this.target = p;
    }

    @Override
    public final Object g(Object p) {
        // One try wraps every branch so checked exceptions from call() or perform() leave
        // unchanged through sneakyThrow instead of being wrapped.
        try {
            int i = this.kind;
            xi1 unit = xi1.a;
            Object target = this.target;
            switch (i) {
                case 0:
                    // A collection that contains itself prints this marker instead of recursing
                    // into its own toString.
                    if (p == target) {
                        return "(this Collection)";
                    } else {
                        return String.valueOf(p);
                    }
                case 1:
                    l11 db = (l11) p;
                    CursorBooleanCallable callable = (CursorBooleanCallable) target;
                    // Only a null check; the connection is not passed on, so the callable must
                    // already hold what it needs.
                    db.getClass();
                    return callable.call();
                case 2:
                    int it = (Integer) p;
                    GoToPageActivity target2 = (GoToPageActivity) target;
                    // The page index travels under "chosenPageIndexKey" with result code 48214;
                    // the receiver only finds it by those exact values.
                    Intent putExtra = new Intent().putExtra("chosenPageIndexKey", it);
                    putExtra.getClass();
                    target2.setResult(
                            48214,
                            putExtra
                    );

                    // setResult must come before finish, or the result is not delivered.
                    target2.finish();
                    return unit;
                case 3:
                    // The throwable is ignored; any failure is reported as a null result.
                    Throwable p2 = (Throwable) p;
                    ResultCallback target3 = (ResultCallback) target;
                    target3.onResult(null);
                    return unit;
                case 4:
                    l11 _connection = (l11) p;
                    AppDatabase2 target4 = (AppDatabase2) target;

                    Converters __converters = target4.converters;
                    _connection.getClass();
                    // Reads every PdfRecord row into a BackupRecord; an empty table gives an empty
                    // list.
                    String _sql = "SELECT * FROM PdfRecord";
                    n11 _stmt = _connection.A(_sql);
                    try {
                        // Columns are looked up by name once before the loop, so the table's
                        // column order does not matter.
                        int _columnIndexOfHash = se.r(_stmt, "hash");
                        int _columnIndexOfPageNumber = se.r(_stmt, "pageNumber");
                        int _columnIndexOfUri = se.r(_stmt, "uri");
                        int _columnIndexOfLength = se.r(_stmt, "length");
                        int _columnIndexOfFileName = se.r(_stmt, "fileName");
                        int _columnIndexOfPassword = se.r(_stmt, "password");
                        int _columnIndexOfLastOpened = se.r(_stmt, "lastOpened");
                        int _columnIndexOfReading = se.r(_stmt, "reading");
                        int _columnIndexOfFavorite = se.r(_stmt, "favorite");
                        int _columnIndexOfCropMargins = se.r(_stmt, "cropMargins");
                        int _columnIndexOfCropMarginsVersion = se.r(_stmt, "cropMarginsVersion");
                        int _columnIndexOfAutoScrollSpeed = se.r(_stmt, "autoScrollSpeed");
                        int _columnIndexOfReadingDirectionOverride = se.r(_stmt, "readingDirectionOverride");
                        int _columnIndexOfDetectedReadingDirection = se.r(_stmt, "detectedReadingDirection");
                        int _columnIndexOfDocumentTitle = se.r(_stmt, "documentTitle");
                        int _columnIndexOfHidden = se.r(_stmt, "hidden");
                        int _columnIndexOfTextModeJoinParagraphs = se.r(_stmt, "textModeJoinParagraphs");
                        int _columnIndexOfTextModeDetectHeadings = se.r(_stmt, "textModeDetectHeadings");
                        int _columnIndexOfTextModeCodeBlocks = se.r(_stmt, "textModeCodeBlocks");
                        int _columnIndexOfSourceUri = se.r(_stmt, "sourceUri");
                        ArrayList<BackupRecord> _result = new ArrayList<BackupRecord>();
                        while (_stmt.y()) {
                            String _tmpHash;
                            _tmpHash = _stmt.g(_columnIndexOfHash);
                            int _tmpPageNumber;
                            // Stored as a long and narrowed to int; values outside the int range
                            // wrap.
                            _tmpPageNumber = (int) (_stmt.getLong(_columnIndexOfPageNumber));
                            String _tmpUri;
                            if (_stmt.isNull(_columnIndexOfUri)) {
                                _tmpUri = null;
                            } else {
                                _tmpUri = _stmt.g(_columnIndexOfUri);
                            }

                            Uri _tmpUri2;
                            __converters.getClass();
                            _tmpUri2 = Uri.parse(_tmpUri);
                            // The record needs a non-null Uri; a null here aborts the whole read,
                            // not just this row.
                            if (_tmpUri2 == null) {
                                throw new IllegalStateException(
                                        "Expected NON-NULL 'android.net.Uri', but it was NULL."
                                );
                            }

                            int _tmpLength;
                            _tmpLength = (int) (_stmt.getLong(_columnIndexOfLength));
                            String _tmpFileName;
                            _tmpFileName = _stmt.g(_columnIndexOfFileName);
                            String _tmpPassword;
                            if (_stmt.isNull(_columnIndexOfPassword)) {
                                _tmpPassword = null;
                            } else {
                                _tmpPassword = _stmt.g(_columnIndexOfPassword);
                            }

                            String _tmp;
                            if (_stmt.isNull(_columnIndexOfLastOpened)) {
                                _tmp = null;
                            } else {
                                _tmp = _stmt.g(_columnIndexOfLastOpened);
                            }

                            LocalDateTime _tmpLastOpened;
                            __converters.getClass();
                            _tmpLastOpened = Converters.toLocalDateTime(_tmp);
                            // A stored lastOpened that converts to null fails the whole backup
                            // read with IllegalStateException.
                            if (_tmpLastOpened == null) {
                                throw new IllegalStateException(
                                        "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL."
                                );
                            }

                            ReadingDirection _tmpReading;

                            String _tmp2;
                            // Read without a NULL check, unlike the optional columns around it.
                            _tmp2 = _stmt.g(_columnIndexOfReading);

                            _tmpReading = AppDatabase2.readingFromString(_tmp2);
                            boolean _tmpFavorite;
                            int _tmp_1;
                            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfFavorite));
                            // Booleans are stored as integers: 0 is false, any other value is
                            // true.
                            _tmpFavorite = _tmp_1 != 0;
                            String _tmpCropMargins;
                            if (_stmt.isNull(_columnIndexOfCropMargins)) {
                                _tmpCropMargins = null;
                            } else {
                                _tmpCropMargins = _stmt.g(_columnIndexOfCropMargins);
                            }

                            int _tmpCropMarginsVersion;
                            _tmpCropMarginsVersion = (int) (_stmt.getLong(_columnIndexOfCropMarginsVersion));
                            Integer _tmpAutoScrollSpeed;

                            Integer _tmp_1_1;

                            // A NULL speed stays null rather than becoming 0.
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
                                _tmpReadingDirectionOverride = _stmt.g(_columnIndexOfReadingDirectionOverride);
                            }

                            String _tmpDetectedReadingDirection;
                            if (_stmt.isNull(_columnIndexOfDetectedReadingDirection)) {
                                _tmpDetectedReadingDirection = null;
                            } else {
                                _tmpDetectedReadingDirection = _stmt.g(_columnIndexOfDetectedReadingDirection);
                            }

                            String _tmpDocumentTitle;
                            if (_stmt.isNull(_columnIndexOfDocumentTitle)) {
                                _tmpDocumentTitle = null;
                            } else {
                                _tmpDocumentTitle = _stmt.g(_columnIndexOfDocumentTitle);
                            }

                            boolean _tmpHidden;
                            int _tmp_3;
                            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfHidden));
                            _tmpHidden = _tmp_3 != 0;
                            Boolean _tmpTextModeJoinParagraphs;

                            Integer _tmp_4;

                            // Tri-state: NULL stays null, 0 is false, any other value true. The
                            // two columns below follow the same rule.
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
                                _tmpSourceUri = _stmt.g(_columnIndexOfSourceUri);
                            }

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
                        // Closed in finally so the statement is released even when a row throws.
                        _stmt.close();
                    }

                case 5:
                    ConnectionManager target5 = (ConnectionManager) target;
                    Observer it2 = (Observer) p;
                    it2.getClass();
                    target5.observer = it2;
                    return unit;
                case 6:
                    ConnectionHolder target6 = (ConnectionHolder) target;
                    Document it3 = (Document) p;
                    it3.getClass();
                    return target6.handle(it3);
                case 7:
                    Callable2 blockingCallable2 = (Callable2) target;
                    l11 sqLiteConnection2 = (l11) p;
                    sqLiteConnection2.getClass();
                    return blockingCallable2.call();
                case 8:
                    String query = (String) p;
                    SearchActivity target7 = (SearchActivity) target;
                    query.getClass();
                    // The previous job is handed to e(null) before a new one replaces it, so only
                    // the latest query's job stays referenced in searchJob.
                    sc0 occurrencesJob = target7.searchJob;
                    if (occurrencesJob != null) {
                        occurrencesJob.e(null);
                    }

                    // start a new search job for the query
                    target7.searchJob = hi1.H(
                            kb0.q(target7),
                            null,
                            null,
                            new LinksLoadBlock(target7, query, null, 21),
                            3
                    );
                    // Unlike most branches this returns null rather than unit.
                    return null;
                case 9:
                    Action action = (Action) target;
                    // p is only null-checked; perform() never sees it.
                    p.getClass();
                    return action.perform();
                case 10:
                    BackupCallback callback = (BackupCallback) p;
                    BackupPresenter target8 = (BackupPresenter) target;
                    callback.getClass();
                    // The callback is stored before the task starts so the task can reach it.
                    target8.callback = callback;
                    hi1.H(
                            kb0.q(target8.o()),
                            null,
                            null,
                            new CoroutineTask(target8, null, 13),
                            3
                    );
                    return unit;
                case 11:
                    int it4 = (Integer) p;
                    LinearProgressIndicator indicator = (LinearProgressIndicator) target;
                    // post hands the update to the view's UI thread, so this may be called from
                    // any thread.
                    indicator.post(
                            new DispatchRunnable(
                                    it4,
                                    3,
                                    indicator
                            )
                    );
                    return unit;
                case 12:
                    String query1 = (String) p;
                    SearchViewModel target9 = (SearchViewModel) target;
                    query1.getClass();
                    // currentQuery is set before queryState is updated, so anything reacting to
                    // queryState already sees the new query.
                    target9.currentQuery = query1;
                    target9.queryState.g(query1);
                    return unit;
                case 13:
                    String query2 = (String) p;
                    TableOfContentsActivity target10 = (TableOfContentsActivity) target;
                    query2.getClass();
                    // While ignoreQueryChanges is set, text changes are dropped and neither filter
                    // nor highlight changes.
                    if (target10.ignoreQueryChanges) {
                        return null;
                    }

                    String trimmedQuery = ga1.R0(query2).toString();
                    // A blank query after trimming becomes null, so nothing is highlighted and no
                    // filter is applied.
                    if (ga1.B0(trimmedQuery)) {
                        trimmedQuery = null;
                    }
                    target10.searchQuery = trimmedQuery;
                    target10.adapter.highlightQuery = target10.searchQuery;
                    List baseEntries;
                    // Entries are rebuilt on every change; a filtered result is returned only for
                    // a non-blank query, otherwise null.
                    baseEntries = target10.buildEntries(false);
                    String lastQuery = target10.searchQuery;
                    if (lastQuery != null && !ga1.B0(lastQuery)) {
                        return target10.adapter.applyFilter(baseEntries);
                    }
                    return null;
            }
            // Ordering by fileHash first keeps each file's bookmarks together, in sortOrder and
            // then page order.
            BookmarkMapper mapper = (BookmarkMapper) target;
            l11 sqLiteConnection_1 = (l11) p;
            sqLiteConnection_1.getClass();
            String sql = "SELECT * FROM UserBookmark ORDER BY fileHash, sortOrder, pageIndex";
            n11 stmt = sqLiteConnection_1.A(sql);

            try {
                int columnFileHash = se.r(stmt, "fileHash");
                int columnPageIndex = se.r(stmt, "pageIndex");
                int columnLabel = se.r(stmt, "label");
                int columnCreatedAt = se.r(stmt, "createdAt");
                int columnSortOrder = se.r(stmt, "sortOrder");
                ArrayList<UserBookmark> result = new ArrayList<UserBookmark>();
                while (stmt.y()) {
                    String fileHash;
                    fileHash = stmt.g(columnFileHash);

                    int pageIndex;
                    pageIndex = (int) (stmt.getLong(columnPageIndex));

                    String label;
                    if (stmt.isNull(columnLabel)) {
                        label = null;
                    } else {
                        label = stmt.g(columnLabel);
                    }

                    String createdAt1;
                    if (stmt.isNull(columnCreatedAt)) {
                        createdAt1 = null;
                    } else {
                        createdAt1 = stmt.g(columnCreatedAt);
                    }

                    LocalDateTime createdAt;
                    mapper.converters.getClass();
                    createdAt = Converters.toLocalDateTime(createdAt1);

                    // createdAt is required; one row without a usable date fails the whole list.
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
                stmt.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; nothing is ever returned,
        // and the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
