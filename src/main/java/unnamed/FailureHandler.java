package unnamed;

/** Receives the failure of an operation. */
public interface FailureHandler {
    void onFailure(Throwable error);
}
