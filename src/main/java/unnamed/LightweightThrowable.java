/*
 * Throwable that carries a message and an int mode, and never records a stack trace.
 */
package unnamed;

public final class LightweightThrowable extends Throwable {
    public final int mode;

    public LightweightThrowable(String message, int mode) {
        super(message);
        this.mode = mode;
    }

    // Returns this without capturing a stack trace.
    public final Throwable fillInStackTrace() {
        // The Throwable constructor calls this method before mode is assigned, so that first call
        // always takes case 0. Either branch only locks this instance and returns without calling
        // super.
        switch (this.mode) {
            case 0:
                selfWithoutTrace();
                return this;
            default:
                selfWithTrace();
                return this;
        }
    }

    private synchronized Throwable selfWithoutTrace() {
        return this;
    }

    private synchronized Throwable selfWithTrace() {
        return this;
    }
}
