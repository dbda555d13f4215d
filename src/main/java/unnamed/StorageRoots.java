package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The two app-private trees of shared storage (Android/data and Android/obb), which the PDF scan
 * does not enter: they hold other apps' files and are not readable on recent Android versions.
 */
public final class StorageRoots {
    public static final File primary = new File(Environment.getExternalStorageDirectory(), "Android/data");
    public static final File secondary = new File(Environment.getExternalStorageDirectory(), "Android/obb");

    private StorageRoots() {
    }
}
