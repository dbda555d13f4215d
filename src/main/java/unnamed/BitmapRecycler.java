/*
 * Turns byte arrays into RGB_565 bitmaps and bitmaps into JPEG bytes at quality 80. decode first
 * tries to decode into a bitmap of the configured size taken from the optional pool and falls back
 * to a fresh decode; encode copies the source into a scratch bitmap under the source's lock and
 * compresses that copy. Both decode and encode lock on the bitmap they read, as recycle does, so a
 * bitmap is never recycled while it is being decoded into or copied.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.ByteArrayOutputStream;

public final class BitmapRecycler {
    /**
     * Scratch bitmap that encode copies into; kept across calls and replaced only when the width,
     * height or config changes.
     */
    public Bitmap reusable;
    /**
     * Pool that supplies bitmaps to decode into; decode reads it once per call, and null disables
     * reuse.
     */
    public volatile DiskStore cache;
    public final Paint paint = new Paint();
    public final int size;

    public BitmapRecycler(int i) {
        this.size = i;
        // SRC transfer mode makes the copy in encode overwrite the destination pixels, alpha
        // included, instead of blending over old content.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Accepts null and already recycled bitmaps, and locks on the bitmap so it cannot be recycled
     * while decode or encode hold the same lock.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    public final Bitmap decode(byte[] bArr) {
        Bitmap bitmap;
        Bitmap bitmap2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, e.g. a 1000 x 1000 page takes about 2 MB instead of
        // 4 MB with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        DiskStore pool = this.cache;
        if (pool == null) {
            bitmap = null;
        } else {
            bitmap = pool.acquire(this.size);
        }
        // A pooled bitmap is decoded into in place; a recycled target, a null result or a rejected
        // reuse falls through to the fresh decode below.
        if (bitmap != null) {
            options.inMutable = true;
            options.inBitmap = bitmap;
            synchronized (bitmap) {
                if (!bitmap.isRecycled()) {
                    try {
                        Bitmap decoded = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                        if (decoded != null) {
                            return decoded;
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            // The pooled bitmap could not be reused, so drop it and decode into a fresh one.
            recycle(bitmap);
            options.inBitmap = null;
            options.inMutable = false;
        }
        // Any runtime failure of the plain decode yields null instead of an exception.
        try {
            bitmap2 = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        } catch (RuntimeException e2) {
            bitmap2 = null;
        }
        return bitmap2;
    }

    public final byte[] encode(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        synchronized (bitmap) {
            if (bitmap.isRecycled()) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.RGB_565;
            }
            // The scratch bitmap is reused only on an exact match, e.g. two 800 x 600 RGB_565
            // frames share one, while an 800 x 601 frame replaces it.
            if (this.reusable == null || this.reusable.isRecycled() || this.reusable.getWidth() != width
                    || this.reusable.getHeight() != height || this.reusable.getConfig() != config) {
                if (this.reusable != null) {
                    this.reusable.recycle();
                    this.reusable = null;
                }
                try {
                    this.reusable = Bitmap.createBitmap(width, height, config);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
            new Canvas(this.reusable).drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
        }
        // Compression runs outside the lock and works on the copy, so the source bitmap can be
        // recycled meanwhile.
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
        this.reusable.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream2);
        return byteArrayOutputStream2.toByteArray();
    }
}
