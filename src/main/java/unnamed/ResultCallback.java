package unnamed;

public interface ResultCallback {
    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    void onResult(CallbackResult result);
}
