/*
 * Home list item that carries a string resource id for a permission message. Equality, hashing and
 * toString all use messageRes alone, so two cards with the same resource id are equal and share a
 * hash code.
 */
package unnamed;

public final class PermissionCard extends HomeItem {

    public final int messageRes;

    public PermissionCard(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PermissionCard)) return false;
        PermissionCard other = (PermissionCard) obj;
        return this.messageRes == other.messageRes;
    }

    @Override
    public final int hashCode() {
        return messageRes;
    }

    @Override
    public final String toString() {
        return "PermissionCard(messageRes=" + messageRes + ")";
    }
}
