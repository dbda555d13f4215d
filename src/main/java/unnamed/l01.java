/*
 * Serializable holder for a non-null Throwable, printed as Failure(...). Equality compares wrapped
 * throwables through qb0.b, and the hash is the throwable's own hash.
 */
package unnamed;

import java.io.Serializable;

public final class l01 implements Serializable {
    public final Throwable b;

    public l01(Throwable exception) {
        // Calling getClass throws NullPointerException on a null exception, so b is never null.
        exception.getClass();
        this.b = exception;
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is not an l01 is unequal; otherwise qb0.b compares the two wrapped
        // throwables.
        if (other instanceof l01) {
            return qb0.b(
                    this.b,
                    ((l01) other).b
            );
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.b + ")";
    }
}
