/*
 * Maps one argument to a result, with actionId fixed at construction choosing what happens. invoke
 * and accept share one switch in which each case casts the argument to the type it expects, so an
 * argument of another type throws ClassCastException. Cases cover window inset sizes, PDF file and
 * folder filters for a directory walk, database deletes and updates that report affected rows,
 * text formatting, and confirmation dialogs on a BackupPresenter. Case 19 builds a file tree walk
 * that uses a second instance with id 20 as its folder filter.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import androidx.core.view.WindowInsetsCompat;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.gitlab.dorleria.MjPdfReader.R;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;

import org.acra.collector.ConfigurationCollector;

public final class ActionDispatcher implements Function1 {
    /**
     * Ids 0 to 28 each have their own case; any other value, negative ones included, falls to the
     * default branch, which deletes every UserBookmark row.
     */
    public final int actionId;

    public ActionDispatcher(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Delegates to accept, so calls through the Function1 interface and direct calls behave
        // the same.
        return accept(obj);
    }

    public final Object accept(Object obj) {
        // Stays null unless case 3 finds a dispatcher element.
        CoroutineDispatcher dispatcher = null;
        switch (this.actionId) {
            case 0:
                WindowInsetsCompat insets = (WindowInsetsCompat) obj;
                // Calling getClass on the argument throws NullPointerException for null before any
                // work; the same pattern recurs in the other cases.
                insets.getClass();
                // Returns the top status-bar inset as an Integer.
                return Integer.valueOf(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top);
            case 1:
                WindowInsetsCompat insets2 = (WindowInsetsCompat) obj;
                insets2.getClass();
                // Returns the bottom navigation-bar inset as an Integer.
                return Integer.valueOf(insets2.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
            case 2:
                ((ConfigurationCollector.Prefix) obj).getClass();
                // Each call returns a new, empty SparseArray; the Prefix argument is only
                // null-checked.
                return new SparseArray<String>();
            case 3:
                kotlin.coroutines.CoroutineContext.Element contextElementBase = (kotlin.coroutines.CoroutineContext.Element) obj;
                // Returns null when the element is not a CoroutineDispatcher.
                if (contextElementBase instanceof CoroutineDispatcher) {
                    dispatcher = (CoroutineDispatcher) contextElementBase;
                }
                return dispatcher;
            case 4:
                ((ListFilter) obj).getClass();
                // Cases 4 and 10 do nothing beyond the null check and return Unit.
                return Unit.INSTANCE;
            case 5:
                File file = (File) obj;
                file.getClass();
                if (file.isFile()) {
                    String file2 = file.getName();
                    file2.getClass();
                    // The extension is the text after the last dot: "Report.final.PDF" yields
                    // "PDF", which matches case-insensitively and returns true; "README" has no
                    // dot, so idx is -1, str is "" and the result is false.
                    int idx = StringsKt.lastIndexOf(file2, '.', StringsKt.getLastIndex(file2), false);
                    String str = idx == -1 ? "" : file2.substring(idx + 1, file2.length());
                    if (str.equalsIgnoreCase("pdf")) {
                        return true;
                    }
                }
                // Directories are rejected even when their name ends in .pdf.
                return false;
            case 6:
                AppInfo info = (AppInfo) obj;
                List items = AboutItems.items;
                info.getClass();
                String str2 = info.name;
                String str3 = info.version;
                String str4 = info.license;
                String str5 = info.website;
                StringBuilder sb = new StringBuilder();
                sb.append(str2).append("\n").append(str3).append("\nLicense: ").append(str4);
                return CommonUtils.appendTwoStrings(sb, "\nWebsite: ", str5);
            case 7:
                SQLiteConnection db = (SQLiteConnection) obj;
                db.getClass();
                // step runs the delete once, and the changed-row count is read before the finally
                // block closes the statement; the statement is closed even if step throws. Cases 8
                // and default follow the same pattern.
                SQLiteStatement cursor = db.prepare("DELETE FROM PdfAnnotationSaveDestination");
                try {
                    cursor.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db));
                } finally {
                    cursor.close();
                }
            case 8:
                SQLiteConnection db2 = (SQLiteConnection) obj;
                db2.getClass();
                SQLiteStatement cursor2 = db2.prepare("DELETE FROM PdfRecord");
                try {
                    cursor2.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db2));
                } finally {
                    cursor2.close();
                }
            case 9:
                SQLiteConnection db3 = (SQLiteConnection) obj;
                db3.getClass();
                // Only rows that hold a password are updated, so the returned count equals the
                // number of passwords cleared and excludes rows that are already NULL.
                SQLiteStatement cursor3 = db3.prepare("UPDATE PdfRecord SET password = NULL WHERE password IS NOT NULL");
                try {
                    cursor3.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db3));
                } finally {
                    cursor3.close();
                }
            case 10:
                ((Boolean) obj).getClass();
                return Unit.INSTANCE;
            case 11:
                HighlightColor color = (HighlightColor) obj;
                color.getClass();
                // Returns the colour's name string.
                return color.name();
            case 12:
                org.acra.config.RetryPolicy.FailedSender report = (org.acra.config.RetryPolicy.FailedSender) obj;
                report.getClass();
                // Returns the fully qualified class name of the sender that failed.
                return report.getSender().getClass().getName();
            case 13:
                org.acra.config.RetryPolicy.FailedSender report2 = (org.acra.config.RetryPolicy.FailedSender) obj;
                report2.getClass();
                Throwable th = report2.getException();
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                th.printStackTrace(printWriter);
                // The flush pushes any buffered output from the PrintWriter into the StringWriter
                // before toString reads it.
                printWriter.flush();
                String stringWriter2 = stringWriter.toString();
                stringWriter2.getClass();
                return stringWriter2;
            case 14:
                SQLiteConnection db4 = (SQLiteConnection) obj;
                db4.getClass();
                SQLiteStatement cursor4 = db4.prepare("SELECT * FROM ScannedPdfCache");
                try {
                    // Column indexes are looked up once, before the loop; getColumnIndexOrThrow
                    // throws if a column is absent, so a schema mismatch fails before any row is
                    // read.
                    int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor4, "path");
                    int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor4, "size");
                    int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor4, "lastModified");
                    int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor4, "hash");
                    int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor4, "pageCount");
                    ArrayList arrayList = new ArrayList();
                    while (cursor4.step()) {
                        String string = cursor4.getText(columnIndex);
                        long j = cursor4.getLong(columnIndex2);
                        long j2 = cursor4.getLong(columnIndex3);
                        // The hash column may be NULL and then maps to null; pageCount is read as
                        // a long and narrowed to int. An empty table yields an empty list.
                        String str6 = cursor4.isNull(columnIndex4) ? null : cursor4.getText(columnIndex4);
                        int j3 = (int) cursor4.getLong(columnIndex5);
                        arrayList.add(new FileItem(string, j, j2, str6, j3));
                    }
                    return arrayList;
                } finally {
                    cursor4.close();
                }
            case 15:
                BackupPresenter backupPresenter = (BackupPresenter) obj;
                backupPresenter.getClass();
                Context context = backupPresenter.getContext();
                String string2 = backupPresenter.getString(R.string.clear_reading_history_message);
                string2.getClass();
                // Cases 15 to 18 each show a confirmation dialog with a title, a message and a
                // delete button, and pass a ServiceFactory built from the presenter and a distinct
                // number (1, 5, 4 and 3 in turn) as the confirm action.
                BundleUtils.showConfirmDialog(context, R.string.clear_reading_history_title, string2, R.string.delete, new ServiceFactory(backupPresenter, 1));
                return Unit.INSTANCE;
            case 16:
                BackupPresenter backupPresenter2 = (BackupPresenter) obj;
                backupPresenter2.getClass();
                Context context2 = backupPresenter2.getContext();
                String string3 = backupPresenter2.getString(R.string.clear_annotation_journals_message);
                string3.getClass();
                BundleUtils.showConfirmDialog(context2, R.string.clear_annotation_journals_title, string3, R.string.delete, new ServiceFactory(backupPresenter2, 5));
                return Unit.INSTANCE;
            case 17:
                BackupPresenter backupPresenter3 = (BackupPresenter) obj;
                backupPresenter3.getClass();
                Context context3 = backupPresenter3.getContext();
                String string4 = backupPresenter3.getString(R.string.clear_bookmarks_message);
                string4.getClass();
                BundleUtils.showConfirmDialog(context3, R.string.clear_bookmarks_title, string4, R.string.delete, new ServiceFactory(backupPresenter3, 4));
                return Unit.INSTANCE;
            case 18:
                BackupPresenter backupPresenter4 = (BackupPresenter) obj;
                backupPresenter4.getClass();
                Context context4 = backupPresenter4.getContext();
                String string5 = backupPresenter4.getString(R.string.clear_saved_passwords_message);
                string5.getClass();
                BundleUtils.showConfirmDialog(context4, R.string.clear_saved_passwords_title, string5, R.string.delete, new ServiceFactory(backupPresenter4, 3));
                return Unit.INSTANCE;
            case 19:
                File file3 = (File) obj;
                file3.getClass();
                ActionDispatcher onEnter = new ActionDispatcher(20);
                // Returns a lazy top-down walk; onEnter runs case 20 on each directory, and a
                // false result skips that directory and everything under it.
                return FilesKt.walk(file3, FileWalkDirection.TOP_DOWN).onEnter(onEnter);
            case 20:
                File file4 = (File) obj;
                file4.getClass();
                // A directory is entered only if it is not hidden, is not one of the two
                // StorageRoots entries, and has no .nomedia file; for example, a folder that
                // contains .nomedia returns false and is skipped.
                if (!file4.isHidden() && !file4.equals(StorageRoots.primary) && !file4.equals(StorageRoots.secondary) && !new File(file4, ".nomedia").exists()) {
                    return true;
                }
                return false;
            case 21:
                String str7 = (String) obj;
                str7.getClass();
                Locale locale = Locale.ROOT;
                locale.getClass();
                // Lowercasing with Locale.ROOT keeps the result independent of the device
                // language.
                String lowerCase = str7.toLowerCase(locale);
                lowerCase.getClass();
                if (lowerCase.length() > 0) {
                    // Capitalises only the first character: "HIGHLIGHT" becomes "highlight" and
                    // then "Highlight"; an empty string is returned unchanged.
                    return CharsKt.titlecase(lowerCase.charAt(0), locale) + lowerCase.substring(1);
                }
                return lowerCase;
            case 22:
                PdfDocument.Bookmark bookmark = (NestedBookmark) obj;
                bookmark.getClass();
                // Returns the bookmark's page index boxed as a Long.
                return Long.valueOf(bookmark.pageIdx);
            case 23:
                NestedBookmark nestedBookmark = (NestedBookmark) obj;
                nestedBookmark.getClass();
                return nestedBookmark.depth;
            case 24:
                Pair entry = (Pair) obj;
                entry.getClass();
                // Returns the pair's first value; it must implement Comparable, or the cast
                // throws.
                return (Comparable) entry.getFirst();
            case 25:
                Pair entry2 = (Pair) obj;
                entry2.getClass();
                // Returns the size of the list held as the pair's second value.
                return Integer.valueOf(((List) entry2.getSecond()).size());
            case 26:
                MatchResult holder = (MatchResult) obj;
                holder.getClass();
                return holder.getRange();
            case 27:
                SQLiteStatement cursor5 = (SQLiteStatement) obj;
                cursor5.getClass();
                // Advances the statement by one step and reports whether a row was produced.
                return Boolean.valueOf(cursor5.step());
            case 28:
                SQLiteStatement cursor6 = (SQLiteStatement) obj;
                cursor6.getClass();
                ArrayList<Integer> l = new ArrayList<>();
                while (cursor6.step()) {
                    // Collects the first column of every row as an int; a query with no rows
                    // yields an empty int array.
                    l.add((int) cursor6.getLong(0));
                }
                return CollectionsKt.toIntArray(l);
            default:
                SQLiteConnection db5 = (SQLiteConnection) obj;
                db5.getClass();
                SQLiteStatement cursor7 = db5.prepare("DELETE FROM UserBookmark");
                try {
                    cursor7.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(db5));
                } finally {
                    cursor7.close();
                }
        }
    }
}
