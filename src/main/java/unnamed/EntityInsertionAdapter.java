/*
 * Serves three tables through one Room insert adapter, chosen by isr. createQuery gives that
 * table's INSERT OR REPLACE statement, and bind fills its placeholders in column order from the
 * matching entity. owner is cast to RecordSaver, AppDatabase2 or BookmarkMapper; only its
 * converters field is touched, and only to null-check it. Date-times and the Uri are stored as
 * their toString text and booleans as 1 or 0. insertAll passes the whole list to the inherited
 * insert, which binds and runs the statement for each entity.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import android.net.Uri;

import java.time.LocalDateTime;

public final class EntityInsertionAdapter extends EntityInsertAdapter<Object> {

	// 0 = PdfAnnotationSaveDestination, 1 = PdfRecord, otherwise UserBookmark
	public final int isr;

	public final Object owner;

	/**
	 * r must match the entity type later given to bind and the type of owner, or the casts in bind
	 * throw ClassCastException.
	 */
	public EntityInsertionAdapter(int r, Object owner) {
		super();
		this.isr = r;
		this.owner = owner;
	}

	@Override
	protected void bind(SQLiteStatement statement, Object entity) {
		// The default branch comes first in the code but is taken only when isr is neither 0 nor
		// 1.
		switch (isr) {
            default:
                // UserBookmark
	statement.getClass();
	BookmarkMapper mapper = (BookmarkMapper) owner;
	UserBookmark bookmark = (UserBookmark) entity;
	// Placeholder indexes start at 1 and follow the column order of the UserBookmark query in
	// createQuery.
	statement.bindText(1, bookmark.fileHash);
	statement.bindLong(2, bookmark.pageIndex);
	String str = bookmark.label;
	if (str == null) {
		statement.bindNull(3);
	} else {
		statement.bindText(3, str);
	}
	LocalDateTime dataAsLocalDateTime = bookmark.createdAt;
	mapper.converters.getClass();
	// createdAt is stored as the ISO-8601 text from LocalDateTime.toString; a null createdAt
	// throws NullPointerException here.
	String stringifiedDataTime = dataAsLocalDateTime.toString();
	if (stringifiedDataTime == null) {
		statement.bindNull(4);
	} else {
		statement.bindText(4, stringifiedDataTime);
	}
	statement.bindLong(5, bookmark.sortOrder);
                break;

            case 1:
	statement.getClass();
	AppDatabase2 database = (AppDatabase2) owner;
	BackupRecord recordEntity = (BackupRecord) entity;
	// hash and pageNumber are bound without null checks, so hash must not be null.
	statement.bindText(1, recordEntity.hash);
	statement.bindLong(2, recordEntity.pageNumber);
	Uri uri = recordEntity.uri;
	database.converters.getClass();
	Integer detectHeadingsBit = null;
	// A null Uri is stored as SQL NULL, not as text.
	String uriString = uri != null ? uri.toString() : null;
	if (uriString == null) {
		statement.bindNull(3);
	} else {
		statement.bindText(3, uriString);
	}
	long length = recordEntity.length;
	statement.bindLong(4, length);
	String str2 = recordEntity.fileName;
	// fileName has no null branch and must be set.
	statement.bindText(5, str2);
	String str3 = recordEntity.password;
	if (str3 == null) {
		statement.bindNull(6);
	} else {
		statement.bindText(6, str3);
	}
	LocalDateTime dataAsDateTime = recordEntity.lastOpened;
	database.converters.getClass();
	Integer joinParagraphsBit = null;
	// Unlike the bookmark and save-destination dates, lastOpened may be null and then becomes SQL
	// NULL.
	String lastOpenedString = dataAsDateTime != null ? dataAsDateTime.toString() : null;
	if (lastOpenedString == null) {
		statement.bindNull(7);
	} else {
		statement.bindText(7, lastOpenedString);
	}
	// The reading value is stored as the text that AppDatabase2.readingToString gives for it.
	statement.bindText(8, AppDatabase2.readingToString(recordEntity.reading));
	boolean isFavorite = recordEntity.favorite;
	// Plain boolean columns are stored as 1 for true and 0 for false.
	statement.bindLong(9, isFavorite ? 1L : 0L);
						String cropStr = recordEntity.cropMargins;
						if (cropStr == null) {
							statement.bindNull(10);
						} else {
							statement.bindText(10, cropStr);
}
long version = recordEntity.cropMarginsVersion;
statement.bindLong(11, version);
Integer speed = recordEntity.autoScrollSpeed;
if (speed == null) {
	statement.bindNull(12);
} else {
	// The Integer speed is unboxed and widened to the long that bindLong takes.
	long longSpeed = speed;
	statement.bindLong(12, longSpeed);
}
String override = recordEntity.readingDirectionOverride;
if (override == null) {
	statement.bindNull(13);
} else {
	statement.bindText(13, override);
}
String detected = recordEntity.detectedReadingDirection;
if (detected == null) {
	statement.bindNull(14);
} else {
	statement.bindText(14, detected);
}
String title = recordEntity.documentTitle;
if (title == null) {
	statement.bindNull(15);
} else {
	statement.bindText(15, title);
}
boolean isHidden = recordEntity.hidden;
statement.bindLong(16, isHidden ? 1L : 0L);
Boolean jp = recordEntity.textModeJoinParagraphs;
// Nullable Booleans have three states: null becomes SQL NULL, true becomes 1 and false becomes 0.
// Columns 18 and 19 follow the same rule.
if (jp != null) {
	boolean bit = jp;
	joinParagraphsBit = bit ? 1 : 0;
}
if (joinParagraphsBit == null) {
	statement.bindNull(17);
} else {
	long longBit = joinParagraphsBit;
	statement.bindLong(17, longBit);
}
Boolean dh = recordEntity.textModeDetectHeadings;
if (dh != null) {
	boolean bit02 = dh;
	detectHeadingsBit = bit02 ? 1 : 0;
}
if (detectHeadingsBit == null) {
	statement.bindNull(18);
} else {
	long longBit02 = detectHeadingsBit;
	statement.bindLong(18, longBit02);
}
Boolean cb = recordEntity.textModeCodeBlocks;
if (cb == null) {
	statement.bindNull(19);
} else {
	boolean bit03 = cb;
	long longBit03 = bit03 ? 1 : 0;
	statement.bindLong(19, longBit03);
}
String sourceUri = recordEntity.sourceUri;
if (sourceUri == null) {
	statement.bindNull(20);
} else {
	statement.bindText(20, sourceUri);
}
                break;

            case 0:
                // The four values bind in the column order of the PdfAnnotationSaveDestination
                // query.
                RecordItem item = (RecordItem) entity;
                statement.getClass();
                statement.bindText(1, item.sourceKey);
                statement.bindText(2, item.destinationUri);
                String lastSavedHash = item.lastSavedHash;
                if (lastSavedHash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, lastSavedHash);
                }
                RecordSaver saver = (RecordSaver) owner;
                LocalDateTime lastSavedAt = item.lastSavedAt;
                saver.converters.getClass();
                // lastSavedAt must not be null; toString on null throws before the null branch
                // below.
                String instantString = lastSavedAt.toString();
                if (instantString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, instantString);
                }
                break;
        }
	}

	@Override
	public String createQuery() {
		// Each column list must keep the order of the bind indexes above. PdfRecord has 20
		// columns, so it has 20 placeholders.
		return switch (isr) {
            case 0 -> "INSERT OR REPLACE INTO `PdfAnnotationSaveDestination` (`sourceKey`,`destinationUri`,`lastSavedHash`,`lastSavedAt`) VALUES (?,?,?,?)";
            case 1 -> "INSERT OR REPLACE INTO `PdfRecord` (`hash`,`pageNumber`,`uri`,`length`,`fileName`,`password`,`lastOpened`,`reading`,`favorite`,`cropMargins`,`cropMarginsVersion`,`autoScrollSpeed`,`readingDirectionOverride`,`detectedReadingDirection`,`documentTitle`,`hidden`,`textModeJoinParagraphs`,`textModeDetectHeadings`,`textModeCodeBlocks`,`sourceUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default -> "INSERT OR REPLACE INTO `UserBookmark` (`fileHash`,`pageIndex`,`label`,`createdAt`,`sortOrder`) VALUES (?,?,?,?,?)";
        };
	}

	/** Inserts every entity of the list, replacing rows with the same key. */
	public final void insertAll(SQLiteConnection connection, List items) {
		insert(connection, (Iterable) items);
	}
}
