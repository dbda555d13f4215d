/*
 * Checked exception that wraps a cause together with an integer code.
 */
package unnamed;

public final class ProcessingException extends Exception {
    public final int code;

    public ProcessingException(int i, Exception exc) {
        super(exc);
        this.code = i;
    }
}
