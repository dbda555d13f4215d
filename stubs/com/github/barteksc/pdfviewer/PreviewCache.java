/*
 * Stand-in for the fork's preview cache: the decoded page previews of one document, a few of
 * them, for the PreviewLoader (its source and its sink). The PDF work behind the view is handed on
 * to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class PreviewCache implements PreviewLoader.Source, PreviewLoader.Sink {
    /** About this many decoded previews are kept. */
    private static final int DECODED_PREVIEWS = 12;

    /**
     * The loader's encoded previews (set once the loader is made): a page has a preview when it
     * is decoded here or encoded there.
     */
    public LruCache<String, byte[]> store;
    private final LruCache<String, Bitmap> decoded;

    /** previewSize: the width of the previews in pixels (pages are taken as half again as high). */
    public PreviewCache(int previewSize) {
        long bytes = (long) DECODED_PREVIEWS * previewSize * previewSize * 6;
        bytes = Math.min(bytes, Runtime.getRuntime().maxMemory() / 16);
        decoded = new LruCache<String, Bitmap>((int) Math.max(1, Math.min(Integer.MAX_VALUE, bytes))) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return decoded.get(key);
    }

    @Override
    public boolean has(String key) {
        LruCache<String, byte[]> encoded = store;
        return decoded.get(key) != null || (encoded != null && encoded.get(key) != null);
    }

    @Override
    public void put(String key, Bitmap preview) {
        decoded.put(key, preview);
    }

    @Override
    public void remove(String key) {
        decoded.remove(key);
    }

    /** Evicted previews are not recycled: the view may be drawing one. */
    @Override
    public void clear() {
        decoded.evictAll();
    }
}
