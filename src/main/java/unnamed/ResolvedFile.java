package unnamed;

import java.io.File;

/**
 * A path string resolved to a file on the device.
 */
public final class ResolvedFile {
    public final File value;

    public ResolvedFile(File value) {
        this.value = value;
    }
}
