/*
 * Immutable value that holds three reading directions: an override, a detected one and the
 * effective one, compared field by field. The override and detected directions may be null, but
 * hashCode dereferences effectiveDirection directly and so expects it to be non-null.
 */
package unnamed;

public final class LoadState {

    public final ReadingDirection overrideDirection;
    public final ReadingDirection detectedDirection;
    public final ReadingDirection effectiveDirection;

    public LoadState(ReadingDirection overrideDirection, ReadingDirection detectedDirection, ReadingDirection effectiveDirection) {
        this.overrideDirection = overrideDirection;
        this.detectedDirection = detectedDirection;
        this.effectiveDirection = effectiveDirection;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadState)) {
            return false;
        }
        LoadState that = (LoadState) other;
        // The comparison uses ==, so two states are equal only when each pair of directions is the
        // same instance.
        return this.overrideDirection == that.overrideDirection && this.detectedDirection == that.detectedDirection && this.effectiveDirection == that.effectiveDirection;
    }

    @Override
    public final int hashCode() {
        ReadingDirection layoutDirection = this.overrideDirection;
        // Fields are combined with a multiplier of 31 and null counts as 0, so two null directions
        // give (0·31 + 0)·31 + h, which is just the effective direction's hash h.
        int hashCode = (layoutDirection == null ? 0 : layoutDirection.hashCode()) * 31;
        ReadingDirection layoutDirection2 = this.detectedDirection;
        return ((hashCode + (layoutDirection2 != null ? layoutDirection2.hashCode() : 0)) * 31) + this.effectiveDirection.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadState(overrideDirection=" + this.overrideDirection + ", detectedDirection=" + this.detectedDirection + ", effectiveDirection=" + this.effectiveDirection + ")";
    }
}
