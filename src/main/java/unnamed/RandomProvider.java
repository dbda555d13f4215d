/*
 * Gives each calling thread the Random kept in a ThreadLocalHolder.
 */
package unnamed;

import java.util.Objects;
import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final ThreadLocalHolder threadLocal = new ThreadLocalHolder();

    public final Random getRandom() {
        Object obj = this.threadLocal.get();
        // A null from the holder throws NullPointerException instead of returning null.
        Objects.requireNonNull(obj);
        return (Random) obj;
    }
}
