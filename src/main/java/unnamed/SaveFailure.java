/*
 * Value object for a failed save. It records a rescue file name, which may be null, and two flags.
 * Equality and hashing cover all three fields, so equal failures behave the same in sets and maps.
 */
package unnamed;

public final class SaveFailure implements SaveResult {
    public final String rescueFileName;
    public final boolean unconfirmed;
    public final boolean overwritesSource;

    public SaveFailure(String rescueFileName, boolean unconfirmed, boolean overwritesSource) {
        this.rescueFileName = rescueFileName;
        this.unconfirmed = unconfirmed;
        this.overwritesSource = overwritesSource;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SaveFailure)) return false;
        SaveFailure other = (SaveFailure) obj;
        // Intrinsics.areEqual treats two null names as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(
                this.rescueFileName, other.rescueFileName) && this.unconfirmed == other.unconfirmed && this.overwritesSource == other.overwritesSource;
    }

    public final int hashCode() {
        int hashCode = this.rescueFileName == null ? 0 : this.rescueFileName.hashCode();
        // Uses 31 as the multiplier, with 1231 for true and 1237 for false, as Boolean.hashCode
        // does. For a null name, unconfirmed false and overwritesSource true: (0*31+1237)*31+1231
        // = 38347+1231 = 39578.
        return (((hashCode * 31) + (this.unconfirmed ? 1231 : 1237)) * 31) + (this.overwritesSource ? 1231 : 1237);
    }

    public final String toString() {
        return "Failure(rescueFileName=" + this.rescueFileName + ", unconfirmed=" + this.unconfirmed + ", overwritesSource=" + this.overwritesSource + ")";
    }
}
