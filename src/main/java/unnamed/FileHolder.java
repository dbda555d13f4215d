/*
 * Carries a single File, set once at construction, as an AnimationLifecycle.
 */
package unnamed;

import java.io.File;

public final class FileHolder extends AnimationLifecycle {
    public final File file;

    public FileHolder(File file) {
        this.file = file;
    }
}
