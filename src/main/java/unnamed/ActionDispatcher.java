package unnamed;

import android.content.Context;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.acra.collector.ConfigurationCollector;

/**
 * One function object per actionId. Each case casts its argument to a different type, so a
 * mismatched id and argument throw ClassCastException.
 */
public final class ActionDispatcher implements ValueFunction {
    public final int actionId;

    public ActionDispatcher(int actionId) {
        this.actionId = actionId;
    }

    @Override // unnamed.ValueFunction
    public final Object accept(Object obj) {
        DispatcherElement dispatcher = null;
        switch (this.actionId) {
            case 0:
                WindowInsetsCompat2 insets = (WindowInsetsCompat2) obj;
                // The getClass() calls in this switch act as null checks and throw
                // NullPointerException on null input.
                insets.getClass();
                return Integer.valueOf(insets.impl.getInsets(1).top);
            case 1:
                WindowInsetsCompat2 insets2 = (WindowInsetsCompat2) obj;
                insets2.getClass();
                return Integer.valueOf(insets2.impl.getInsets(2).bottom);
            case 2:
                return ConfigurationCollector.a((ConfigurationCollector.Prefix) obj);
            case 3:
                ContextElementBase contextElementBase = (ContextElementBase) obj;
                // Returns null when the element is not a DispatcherElement.
                if (contextElementBase instanceof DispatcherElement) {
                    dispatcher = (DispatcherElement) contextElementBase;
                }
                return dispatcher;
            case 4:
                ((ListFilter) obj).getClass();
                return UnitValue.INSTANCE;
            case 5:
                File file = (File) obj;
                file.getClass();
                // True only for regular files whose text after the last dot equals "pdf" in any
                // case. "a.PDF" passes. A name with no dot, or a directory, returns false.
                if (file.isFile()) {
                    String file2 = file.getName();
                    file2.getClass();
                    int idx = StringUtils.lastIndex(file2, '.');
                    String str = idx == -1 ? "" : file2.substring(idx + 1, file2.length());
                    if (str.equalsIgnoreCase("pdf")) {
                        return true;
                    }
                }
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
                // Produces the name and the version on their own lines, then "License: …" and
                // "Website: …" lines.
                sb.append(str2).append("\n").append(str3).append("\nLicense: ").append(str4);
                return CommonUtils.appendTwoStrings(sb, "\nWebsite: ", str5);
            case 7:
                DatabaseConnection db = (DatabaseConnection) obj;
                db.getClass();
                // The cursor is stepped before countChanges reads the number of affected rows.
                // finally closes it even when that read throws.
                Cursor2 cursor = db.rawQuery("DELETE FROM PdfAnnotationSaveDestination");
                try {
                    cursor.moveToNext();
                    return Integer.valueOf(BundleUtils.countChanges(db));
                } finally {
                    cursor.close();
                }
            case 8:
                DatabaseConnection db2 = (DatabaseConnection) obj;
                db2.getClass();
                Cursor2 cursor2 = db2.rawQuery("DELETE FROM PdfRecord");
                try {
                    cursor2.moveToNext();
                    return Integer.valueOf(BundleUtils.countChanges(db2));
                } finally {
                    cursor2.close();
                }
            case 9:
                DatabaseConnection db3 = (DatabaseConnection) obj;
                db3.getClass();
                // Only rows that had a password are counted as changed.
                Cursor2 cursor3 = db3.rawQuery("UPDATE PdfRecord SET password = NULL WHERE password IS NOT NULL");
                try {
                    cursor3.moveToNext();
                    return Integer.valueOf(BundleUtils.countChanges(db3));
                } finally {
                    cursor3.close();
                }
            case 10:
                ((Boolean) obj).getClass();
                return UnitValue.INSTANCE;
            case 11:
                HighlightColor color = (HighlightColor) obj;
                color.getClass();
                return color.name();
            case 12:
                CrashReport report = (CrashReport) obj;
                report.getClass();
                return report.reporter.getClass().getName();
            case 13:
                CrashReport report2 = (CrashReport) obj;
                report2.getClass();
                Throwable th = report2.throwable;
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                // Flushing before toString makes sure the whole stack trace has been written to
                // the buffer.
                th.printStackTrace(printWriter);
                printWriter.flush();
                String stringWriter2 = stringWriter.toString();
                stringWriter2.getClass();
                return stringWriter2;
            case 14:
                DatabaseConnection db4 = (DatabaseConnection) obj;
                db4.getClass();
                Cursor2 cursor4 = db4.rawQuery("SELECT * FROM ScannedPdfCache");
                try {
                    // Columns are looked up by name once, before the loop. An empty table returns
                    // an empty list.
                    int columnIndex = CursorUtil.columnIndex(cursor4, "path");
                    int columnIndex2 = CursorUtil.columnIndex(cursor4, "size");
                    int columnIndex3 = CursorUtil.columnIndex(cursor4, "lastModified");
                    int columnIndex4 = CursorUtil.columnIndex(cursor4, "hash");
                    int columnIndex5 = CursorUtil.columnIndex(cursor4, "pageCount");
                    ArrayList arrayList = new ArrayList();
                    while (cursor4.moveToNext()) {
                        String string = cursor4.getString(columnIndex);
                        long j = cursor4.getLong(columnIndex2);
                        long j2 = cursor4.getLong(columnIndex3);
                        // hash may be NULL in the table and is passed on as null.
                        String str6 = cursor4.isNull(columnIndex4) ? null : cursor4.getString(columnIndex4);
                        // pageCount is read as a long and narrowed to int.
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
                // Cases 15–18 differ only in title, message and the ServiceFactory mode. Each mode
                // must stay paired with its own texts.
                BundleUtils.showConfirmDialog(context, R.string.clear_reading_history_title, string2, R.string.delete, new ServiceFactory(backupPresenter, 1));
                return UnitValue.INSTANCE;
            case 16:
                BackupPresenter backupPresenter2 = (BackupPresenter) obj;
                backupPresenter2.getClass();
                Context context2 = backupPresenter2.getContext();
                String string3 = backupPresenter2.getString(R.string.clear_annotation_journals_message);
                string3.getClass();
                BundleUtils.showConfirmDialog(context2, R.string.clear_annotation_journals_title, string3, R.string.delete, new ServiceFactory(backupPresenter2, 5));
                return UnitValue.INSTANCE;
            case 17:
                BackupPresenter backupPresenter3 = (BackupPresenter) obj;
                backupPresenter3.getClass();
                Context context3 = backupPresenter3.getContext();
                String string4 = backupPresenter3.getString(R.string.clear_bookmarks_message);
                string4.getClass();
                BundleUtils.showConfirmDialog(context3, R.string.clear_bookmarks_title, string4, R.string.delete, new ServiceFactory(backupPresenter3, 4));
                return UnitValue.INSTANCE;
            case 18:
                BackupPresenter backupPresenter4 = (BackupPresenter) obj;
                backupPresenter4.getClass();
                Context context4 = backupPresenter4.getContext();
                String string5 = backupPresenter4.getString(R.string.clear_saved_passwords_message);
                string5.getClass();
                BundleUtils.showConfirmDialog(context4, R.string.clear_saved_passwords_title, string5, R.string.delete, new ServiceFactory(backupPresenter4, 3));
                return UnitValue.INSTANCE;
            case 19:
                File file3 = (File) obj;
                file3.getClass();
                ActionDispatcher onEnter = new ActionDispatcher(20);
                // Walks top-down, and case 20 decides which directories are entered.
                return new FileWalker(file3, WalkDirection.TOP_DOWN, onEnter);
            case 20:
                File file4 = (File) obj;
                file4.getClass();
                // Skips hidden entries, both storage roots, and any folder that contains a
                // .nomedia file.
                if (!file4.isHidden() && !file4.equals(StorageRoots.primary) && !file4.equals(StorageRoots.secondary) && !new File(file4, ".nomedia").exists()) {
                    return true;
                }
                return false;
            case 21:
                String str7 = (String) obj;
                str7.getClass();
                Locale locale = Locale.ROOT;
                locale.getClass();
                // Locale.ROOT avoids locale-specific case rules. Example: "hELLO" becomes "Hello",
                // and an empty string is returned unchanged.
                String lowerCase = str7.toLowerCase(locale);
                lowerCase.getClass();
                if (lowerCase.length() > 0) {
                    return CursorUtil.toUpperCase(lowerCase.charAt(0), locale) + lowerCase.substring(1);
                }
                return lowerCase;
            case 22:
                PdfDocument.Bookmark bookmark = (NestedBookmark) obj;
                int i = TableOfContentsActivity.O;
                bookmark.getClass();
                return Long.valueOf(bookmark.pageIdx);
            case 23:
                NestedBookmark nestedBookmark = (NestedBookmark) obj;
                int i2 = TableOfContentsActivity.O;
                nestedBookmark.getClass();
                return nestedBookmark.depth;
            case 24:
                ButtonEntry entry = (ButtonEntry) obj;
                entry.getClass();
                return (Comparable) entry.key;
            case 25:
                ButtonEntry entry2 = (ButtonEntry) obj;
                entry2.getClass();
                return Integer.valueOf(((List) entry2.items).size());
            case 26:
                RegexMatchHolder holder = (RegexMatchHolder) obj;
                holder.getClass();
                Matcher matcher = holder.matcher;
                // Returns the match's start-to-end range.
                return AbstractBase.range(matcher.start(), matcher.end()).value;
            case 27:
                Cursor2 cursor5 = (Cursor2) obj;
                cursor5.getClass();
                // True when the cursor has another row.
                return Boolean.valueOf(cursor5.moveToNext());
            case 28:
                Cursor2 cursor6 = (Cursor2) obj;
                cursor6.getClass();
                IntList l = new IntList();
                while (cursor6.moveToNext()) {
                    // Reads only the first column of each row and narrows it to int.
                    l.add((int) cursor6.getLong(0));
                }
                return DbSchemaUtils.toArray(l);
            default:
                DatabaseConnection db5 = (DatabaseConnection) obj;
                db5.getClass();
                // Every id not listed above ends here and deletes all UserBookmark rows, so new
                // ids must be added as explicit cases.
                Cursor2 cursor7 = db5.rawQuery("DELETE FROM UserBookmark");
                try {
                    cursor7.moveToNext();
                    return Integer.valueOf(BundleUtils.countChanges(db5));
                } finally {
                    cursor7.close();
                }
        }
    }
}
