/*
 * Checked exception carrying only a message and, optionally, a cause.
 */
package unnamed;

public final class PdfException extends Exception {
    public PdfException(String message) {
        super(message);
    }

    public PdfException(String message, Throwable cause) {
        super(message, cause);
    }
}
