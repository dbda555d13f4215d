/*
 * Immutable value pairing a ReadingDirection with a flag for whether the result may be cached,
 * with equality and hashing over both fields.
 */
package unnamed;

public final class DirectionResult {
    public final ReadingDirection direction;
    public final boolean cacheable;

    public DirectionResult(ReadingDirection direction, boolean cacheable) {
        this.direction = direction;
        this.cacheable = cacheable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof DirectionResult) {
            DirectionResult that = (DirectionResult) other;
            return direction == that.direction && cacheable == that.cacheable;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = direction.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so equal results
        // hash alike.
        return result * 31 + (cacheable ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Result(direction=" + direction + ", cacheable=" + cacheable + ")";
    }
}
