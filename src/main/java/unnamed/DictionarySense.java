/*
 * Immutable value holding one dictionary sense. Equality and hashing cover all four fields, and
 * only example and synonyms may be null.
 */
package unnamed;

import java.util.Objects;

/**
 * A single sense (definition) within a dictionary entry.
 */
public final class DictionarySense {
   /** Part of speech */
   public final String pos;

   /** The definition of this sense */
   public final String definition;

   /** Usage example; may be {@code null}. */
   public final String example;

   /** Synonyms; may be {@code null}. */
   public final String synonyms;

   public DictionarySense(String pos, String definition, String example, String synonyms) {
      this.pos = pos;
      this.definition = definition;
      this.example = example;
      this.synonyms = synonyms;
   }

   @Override
   public final int hashCode() {
      // Uses the standard 31-multiplier hash over pos, definition, example and synonyms, with null
      // counting as 0. For example, if all three non-null fields hash to 1 and example is null,
      // the result is ((1*31+1)*31+0)*31+1 = 30753. A null pos or definition throws
      // NullPointerException.
      int rv = pos.hashCode();
      rv = (rv * 31 + definition.hashCode()) * 31;
      rv = (rv + (Objects.isNull(example) ? 0 : example.hashCode())) * 31;
      rv = rv + (Objects.isNull(synonyms) ? 0 : synonyms.hashCode());
      return rv;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      // Only example and synonyms are compared null-safely; null or any other type returns false.
      if (obj instanceof DictionarySense) {
         DictionarySense other = (DictionarySense) obj;
         if (pos.equals(other.pos) &&
             definition.equals(other.definition) &&
             Objects.equals(example, other.example) &&
             Objects.equals(synonyms, other.synonyms)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final String toString() {
      return "DictionarySense(pos="+ pos +", definition="+ definition +
             ", example="+ example +", synonyms="+ synonyms +')';
   }
}
