/*
 * Contract for value transforms, one of which also takes a continuation reference.
 */
package unnamed;

public interface Mapper {
    Object apply(ContinuationRef continuation, Object obj);

    Object map(Object obj);
}
