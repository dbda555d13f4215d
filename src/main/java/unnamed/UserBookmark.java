/*
 * Immutable value type for a bookmark on a page of a file identified by a hash, with a label,
 * creation time and sort order. copy builds a new instance with a changed label or order. equals
 * and hashCode use all five fields, so bookmarks with equal fields act as the same key.
 */
package unnamed;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class UserBookmark {
	public final String fileHash;
	public final int pageIndex;
	public final String label;
	public final LocalDateTime createdAt;
	public final int sortOrder;

	public UserBookmark(String fileHash, int pageIndex, String label, LocalDateTime createdAt, int sortOrder) {
		this.fileHash = fileHash;
		this.pageIndex = pageIndex;
		this.label = label;
		this.createdAt = createdAt;
		this.sortOrder = sortOrder;
	}

	// Copies a bookmark; mask bit 0x4 keeps the old label, bit 0x10 keeps the old sort order.
	public static UserBookmark copy(UserBookmark bookmark, String label, int sortOrder, int mask) {
		String fileHash = bookmark.fileHash;
		int pageIndex = bookmark.pageIndex;
		// A set 0x4 bit ignores the label argument; e.g. mask 0x14 keeps both label and order and
		// returns an equal bookmark.
		String newLabel = (mask & 4) != 0 ? bookmark.label : label;
		LocalDateTime createdAt = bookmark.createdAt;
		int newSortOrder = (mask & 0x10) != 0 ? bookmark.sortOrder : sortOrder;
		return new UserBookmark(fileHash, pageIndex, newLabel, createdAt, newSortOrder);
	}

	@Override
	public String toString() {
		return CommonUtils.appendIntAndFinish(new StringBuilder("UserBookmark(fileHash=").append(this.fileHash).append(", pageIndex=").append(this.pageIndex)
				.append(", label=").append(this.label).append(", createdAt=").append(this.createdAt).append(", sortOrder="), this.sortOrder, ")");
	}

	@Override
	public int hashCode() {
		int result = this.fileHash.hashCode();
		result = (result * 31 + this.pageIndex) * 31;
		int labelHash;
		// Label is the only field hashed null-safely; a null label adds 0.
		if (this.label == null) {
			labelHash = 0;
		} else {
			labelHash = this.label.hashCode();
		}

		return ((result + labelHash) * 31 + this.createdAt.hashCode()) * 31 + this.sortOrder;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof UserBookmark) {
				UserBookmark bookmark = (UserBookmark) other;
				// Label is compared null-safely, while createdAt is compared with a direct equals
				// call.
				if (!Intrinsics.areEqual(this.fileHash, bookmark.fileHash)
						|| this.pageIndex != bookmark.pageIndex
						|| !Intrinsics.areEqual(this.label, bookmark.label)
						|| !this.createdAt.equals(bookmark.createdAt)
						|| this.sortOrder != bookmark.sortOrder) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}
}
