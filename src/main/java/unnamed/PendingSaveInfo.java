package unnamed;

/** A backup copy waiting for the user to pick where it goes: targetName is its file name. */
public final class PendingSaveInfo {
    public final String targetName;

    public PendingSaveInfo(String targetName) {
        this.targetName = targetName;
    }
}
