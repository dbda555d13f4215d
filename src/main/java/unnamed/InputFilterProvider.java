package unnamed;

/**
 * Contract for supplying an object and accepting or rejecting a matched text span.
 */
public interface InputFilterProvider {
    Object provide();
    boolean filter(CharSequence source, int start, int end, MatchedSpan match);
}
