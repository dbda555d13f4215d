package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

// Bitmap cache whose size is measured in kilobytes.
public final class BitmapSizeCache extends LruCache<String, Bitmap> {

    public final int kind;

    /**
     * @param i maximum cache size in kilobytes
     * @param i2 kind which of the 2 cases
     */
    public BitmapSizeCache(int i, int i2) {
        super(i);
        kind = i2;
    }

    @Override
    public final int sizeOf(String obj, Bitmap obj2) {
        // Both kinds measure size the same way.
        switch (kind) {
            case 0:
                ((String) obj).getClass();
                ((Bitmap) obj2).getClass();
                // The size is in kilobytes, rounded down. A 100x100 ARGB_8888 bitmap holds 40000
                // bytes and counts as 39. A bitmap under 1024 bytes counts as 0.
                return ((Bitmap) obj2).getByteCount() / 1024;
            default:
                ((String) obj).getClass();
                ((Bitmap) obj2).getClass();
                return ((Bitmap) obj2).getByteCount() / 1024;
        }
    }
}
