/*
 * Hands out its file on the first a() call only; later calls return null.
 */
package unnamed;

import java.io.File;

public final class l00 extends o00 {
    public boolean b;

    public l00(File file) {
        super(file);
    }

    @Override
    public final File a() {
        // Flag b flips on the first call, so the file is returned exactly once.
        if (b) {
            return null;
        }
        b = true;
        return a;
    }
}
