package unnamed;

/**
 * Supplies a value when asked (e.g. the current page of a screen).
 */
public interface ValueSource {
    Object get();
}
