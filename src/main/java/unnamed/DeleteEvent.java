/*
 * Immutable PdfAction that records a page number and a group string, and is compared and hashed by
 * both values.
 */
package unnamed;

public final class DeleteEvent extends PdfAction {

    public final int page;
    public final String group;

    public DeleteEvent(int i, String str) {
        super();
        this.page = i;
        this.group = str;
    }

    @Override
    public final int getPage() {
        return this.page;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteEvent)) {
            return false;
        }
        DeleteEvent deleteEvent = (DeleteEvent) obj;
        // Intrinsics.areEqual treats two null groups as equal.
        return this.page == deleteEvent.page && kotlin.jvm.internal.Intrinsics.areEqual(this.group, deleteEvent.group);
    }

    @Override
    public final int hashCode() {
        // For page 2 and group "a", the hash is "a".hashCode() + 62.
        return this.group.hashCode() + (this.page * 31);
    }

    @Override
    public final String toString() {
        return "Delete(page=" + this.page + ", group=" + this.group + ")";
    }
}
