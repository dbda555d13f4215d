package unnamed;

/**
 * A backup or import failure; messageRes is the string resource that explains it to the user.
 */
public final class BackupException extends Exception {
    public final int messageRes;

    public BackupException(int messageRes) {
        super("Backup failed: resource " + messageRes);
        this.messageRes = messageRes;
    }
}
