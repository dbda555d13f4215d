package unnamed;

/**
 * The failure raised by hand-written view bindings when a layout lacks a view they require.
 */
public final class ErrorReporter2 {
    private ErrorReporter2() {
    }

    /**
     * Always throws; the message names the missing view, e.g. "Missing required view with ID:
     * com.example:id/progressBar".
     */
    public static void report(String message) {
        throw new NullPointerException(message);
    }
}
