/*
 * Captures a file's last-modified time and length once, at construction; later changes to the file
 * do not update them.
 */
package unnamed;

import java.io.File;

public final class FileSnapshot {

    public final File file;
    public final long lastModified;
    public final long length;

    public FileSnapshot(File file) {
     
        this.file = file;
        this.lastModified = file.lastModified();
        this.length = file.length();
    }
}
