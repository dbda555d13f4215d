/*
 * Kotlin Function1 whose kind picks one action. first and second are fixed at construction, and
 * the invoke argument is the third input. Kinds 0 to 12 each have a case, and any other kind takes
 * the default. The cases cover dialog callbacks, cancelling a Handler task, preference writes,
 * inserts on an SQLiteConnection, an update of a record's reading status and a bookmark query.
 * Most cases return Unit; case 9 returns a Boolean and case 11 a list of bookmarks.
 */
package unnamed;

import android.content.Context;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;

import android.app.Dialog;
import android.os.Handler;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ReadingTask implements Function1<Object, Object> {
	public final int kind;
	public final Object first;
	public final Object second;

	public ReadingTask(int i, Object obj, Object obj2) {
		this.kind = i;
		this.first = obj;
		this.second = obj2;
	}

	/**
	 * Builds the kind 6 update: first is the status to write, second the record's hash.
	 */
	public ReadingTask(AppDatabase2 appDatabase, ReadingStatus readingDirection, String str) {
		this.kind = 6;
		this.first = readingDirection;
		this.second = str;
	}

	/** The Function1 entry point: the same as accept(obj). */
	@Override
	public final Object invoke(Object obj) {
		return accept(obj);
	}

	public final Object accept(Object obj) {
		int kind = this.kind;
		// Read only by case 9, as its return value.
		boolean z = false;
		Unit unit = Unit.INSTANCE;
		Object object = this.second;
		Object target = this.first;
		switch (kind) {
			case 0: {
				Function1 callback = (Function1) target;
				Dialog dialog2 = (Dialog) object;
				Integer selection = (Integer) obj;
				// Here and in later cases, getClass() serves as a null check and throws before any
				// side effect. The selection reaches the callback before the dialog is dismissed.
				selection.getClass();
				callback.invoke(selection);
				dialog2.dismiss();
				return unit;
			}
			case 1: {
				Handler dispatcher = (Handler) target;
				Runnable task = (Runnable) object;
				Throwable th = (Throwable) obj;
				// The Throwable is never read: any completion, failed or not, removes the pending
				// runnable.
				dispatcher.removeCallbacks(task);
				return unit;
			}
			case 2: {
				HomeListPresenter homeListPresenter = (HomeListPresenter) target;
				AdHandler adHandler = (AdHandler) object;
				ListFilter listFilter = (ListFilter) obj;
				listFilter.getClass();
				AppPreferences appPreferences = homeListPresenter.prefs;
				appPreferences.getClass();
				// Stores the enum's name under "listFilter"; apply() writes in the background, and
				// the ad handler runs right after.
				appPreferences.sharedPreferences.edit().putString("listFilter", listFilter.name()).apply();
				adHandler.handle();
				return unit;
			}
			case 3: {
				RecordSaver recordSaver = (RecordSaver) target;
				RecordItem recordItem = (RecordItem) object;
				SQLiteConnection databaseConnection = (SQLiteConnection) obj;
				databaseConnection.getClass();
				recordSaver.inserter.insert(databaseConnection, recordItem);
				return unit;
			}
			case 4: {
				AppDatabase2 appDatabase2 = (AppDatabase2) target;
				BackupRecord backupRecord = (BackupRecord) object;
				SQLiteConnection databaseConnection2 = (SQLiteConnection) obj;
				databaseConnection2.getClass();
				appDatabase2.inserter.insert(databaseConnection2, backupRecord);
				return unit;
			}
			case 5: {
				AppDatabase2 appDatabase22 = (AppDatabase2) target;
				ArrayList arrayList = (ArrayList) object;
				SQLiteConnection databaseConnection3 = (SQLiteConnection) obj;
				databaseConnection3.getClass();
				appDatabase22.inserter.insertAll(databaseConnection3, arrayList);
				return unit;
			}
			case 6: {
				ReadingStatus readingDirection = (ReadingStatus) target;
				((SQLiteConnection) obj).getClass();
				// Placeholder 1 takes the encoded status and placeholder 2 the hash. The finally
				// block closes the statement even if binding or step() throws.
				SQLiteStatement statement = ((SQLiteConnection) obj).prepare("UPDATE PdfRecord SET reading = ? WHERE hash = ?");
				try {
					statement.bindText(1, AppDatabase2.encodeReading(readingDirection));
					statement.bindText(2, (String) object);
					statement.step();
					return unit;
				} finally {
					statement.close();
				}
			}
			case 7: {
				ContextHelper contextHelper = (ContextHelper) target;
				ActionTask actionTask = (ActionTask) object;
				String str = (String) obj;
				str.getClass();
				AppPreferences appPreferences2 = (AppPreferences) contextHelper.extra;
				// A mode equal to the stored one is neither saved nor applied, but
				// actionTask.run() still runs in every case.
				if (!appPreferences2.getThemeMode().equals(str)) {
					appPreferences2.setThemeMode(str);
					Context context = (MainActivity) contextHelper.context;
					String themeMode = appPreferences2.getThemeMode();
					// For "system" the device setting decides: uiMode & 48 masks the night bits
					// (UI_MODE_NIGHT_MASK) and 32 is UI_MODE_NIGHT_YES. Otherwise only "dark"
					// turns night mode on.
					contextHelper.applyNightMode(themeMode.equals("system")
							? (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32
							: themeMode.equals("dark"), true);
				}
				actionTask.run();
				return unit;
			}
			case 8: {
				BookmarkManager bookmarkManager = (BookmarkManager) target;
				List list = (List) object;
				SQLiteConnection databaseConnection4 = (SQLiteConnection) obj;
				databaseConnection4.getClass();
				bookmarkManager.inserter.insertAll(databaseConnection4, list);
				return unit;
			}
			case 9: {
				BackupPresenter backupPresenter = (BackupPresenter) target;
				Dialog dialog22 = (Dialog) object;
				String str2 = (String) obj;
				str2.getClass();
				// Only when canImport() is true does the dialog close and the import start,
				// returning true. Otherwise it returns false and leaves the dialog open.
				if (backupPresenter.canImport()) {
					dialog22.dismiss();
					backupPresenter.importBackup(R.string.backup_import_title, str2);
					z = true;
				}
				return Boolean.valueOf(z);
			}
			case 10: {
				HideDelayOptions hideDelayOptions = (HideDelayOptions) target;
				BackupPresenter backupPresenter2 = (BackupPresenter) object;
				int position = (Integer) obj;
				AppPreferences appPreferences3 = hideDelayOptions.preferences;
				// position indexes the delays list, so position 1 stores the second delay. An
				// out-of-range position throws from get(). With a null presenter only the
				// preference changes.
				int delay = ((Number) hideDelayOptions.delays.get(position)).intValue();
				appPreferences3.sharedPreferences.edit().putInt("hideDelay", delay).apply();
				if (backupPresenter2 != null) {
					backupPresenter2.onSettingsChanged();
				}
				return unit;
			}
			case 11: {
				String fileHash = (String) target;
				BookmarkMapper bookmarkMapper = (BookmarkMapper) object;
				SQLiteConnection databaseConnection5 = (SQLiteConnection) obj;
				databaseConnection5.getClass();
				// Rows come back ordered by sortOrder, then pageIndex. Column indexes are looked
				// up once before the loop, and a missing column throws.
				SQLiteStatement statement2 = databaseConnection5.prepare("SELECT * FROM UserBookmark WHERE fileHash = ? ORDER BY sortOrder, pageIndex");
				try {
					statement2.bindText(1, fileHash);
					int fileHashIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "fileHash");
					int pageIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "pageIndex");
					int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "label");
					int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "createdAt");
					int sortOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "sortOrder");
					ArrayList arrayList2 = new ArrayList();
					while (statement2.step()) {
						String hash = statement2.getText(fileHashIndex);
						int pageIndex = (int) statement2.getLong(pageIndexIndex);
						String label = statement2.isNull(labelIndex) ? null : statement2.getText(labelIndex);
						String createdAt = statement2.isNull(createdAtIndex) ? null : statement2.getText(createdAtIndex);
						bookmarkMapper.converters.getClass();
						// label may stay null, but createdAt must parse to a date. Otherwise the
						// whole query fails with IllegalStateException and no list is returned.
						LocalDateTime createdAtTime = Converters.parseDateTime(createdAt);
						if (createdAtTime == null) {
							throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
						}
						arrayList2.add(new UserBookmark(hash, pageIndex, label, createdAtTime, (int) statement2.getLong(sortOrderIndex)));
					}
					// The statement is closed on both the normal path and the error path before
					// the exception is rethrown.
					statement2.close();
					return arrayList2;
				} catch (Throwable th2) {
					statement2.close();
					throw th2;
				}
			}
			case 12: {
				BookmarkMapper bookmarkMapper2 = (BookmarkMapper) target;
				UserBookmark userBookmark = (UserBookmark) object;
				SQLiteConnection databaseConnection6 = (SQLiteConnection) obj;
				databaseConnection6.getClass();
				bookmarkMapper2.inserter.insert(databaseConnection6, userBookmark);
				return unit;
			}
			default: {
				// Any kind other than 0 to 12 lands here: a batch insert of bookmarks.
				BookmarkMapper bookmarkMapper3 = (BookmarkMapper) target;
				ArrayList arrayList3 = (ArrayList) object;
				SQLiteConnection databaseConnection7 = (SQLiteConnection) obj;
				databaseConnection7.getClass();
				bookmarkMapper3.inserter.insertAll(databaseConnection7, arrayList3);
				return unit;
			}
		}
	}
}
