package unnamed;

import java.util.Objects;

/**
 * Immutable pair of strings; second is never null, first may be.
 */
public final class StringPair {
   public final String first;
   public final String second;

   /**
    * @param first the first element of the pair
    * @param second the second element of the pair
    * @throws NullPointerException if {@code second} is {@code null}
    */
   public StringPair(String first, String second) {
      // Only second is checked, so a null first is stored as given.
      Objects.requireNonNull(second);
      this.first = first;
      this.second = second;
   }

}
