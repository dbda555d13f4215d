/*
 * Stand-in for the page previews of the app maker's AndroidPdfViewer fork (not served): small
 * images of the pages drawn before (a preview is kept of every page the render loop draws), which
 * the PDFView shows where a page has no bitmap (yet, or any more). Previews are kept decoded in
 * a few (the source and sink, a PreviewCache) and encoded, within a memory budget, for every page
 * (memoryCache); encoding and decoding run on the view's two preview executors. The PDF work
 * behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class PreviewLoader {
    private static final String TAG = PreviewLoader.class.getSimpleName();

    /** Where decoded previews are looked up. */
    public interface Source {
        Bitmap get(String key);

        /** Whether there is a preview under key, decoded or encoded. */
        boolean has(String key);
    }

    /** Where decoded previews are kept. */
    public interface Sink {
        void put(String key, Bitmap preview);

        void remove(String key);

        void clear();
    }

    /** The key of a page's preview: it changes when what the page shows changes. */
    public interface KeyProducer {
        String keyFor(int page);
    }

    public interface Decoder {
        Bitmap decode(byte[] data);

        /** A page's preview was decoded (on a decoding thread). */
        void onDecoded(int page, Bitmap preview);
    }

    public interface Encoder {
        byte[] encode(Bitmap preview);
    }

    /** Width of the previews in pixels. */
    public int previewSize;
    /** The encoded previews by key, within the memory budget in bytes. */
    public final LruCache<String, byte[]> memoryCache;

    private final Source source;
    private final Sink sink;
    private final KeyProducer keys;
    private final Decoder decoder;
    private final Encoder encoder;
    private final ExecutorService encodeExecutor;
    private final ExecutorService decodeExecutor;
    /** Keys being decoded. */
    private final Set<String> decoding = ConcurrentHashMap.newKeySet();

    public PreviewLoader(Source source, Sink sink, KeyProducer keys, Decoder decoder, Encoder encoder,
                         ExecutorService encodeExecutor, ExecutorService decodeExecutor, long memoryBytes) {
        this.source = source;
        this.sink = sink;
        this.keys = keys;
        this.decoder = decoder;
        this.encoder = encoder;
        this.encodeExecutor = encodeExecutor;
        this.decodeExecutor = decodeExecutor;
        this.memoryCache = new LruCache<String, byte[]>((int) Math.max(1, Math.min(Integer.MAX_VALUE, memoryBytes))) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    /**
     * The page's preview when it is decoded; otherwise null, and an encoded one is decoded in the
     * background (the decoder is told once it is ready).
     */
    public Bitmap get(int page) {
        String key = keys.keyFor(page);
        Bitmap preview = source.get(key);
        if (preview != null) {
            return preview;
        }
        byte[] data = memoryCache.get(key);
        if (data != null && decoding.add(key)) {
            try {
                decodeExecutor.execute(() -> {
                    try {
                        Bitmap decoded = decoder.decode(data);
                        if (decoded != null) {
                            sink.put(key, decoded);
                            decoder.onDecoded(page, decoded);
                        }
                    } catch (RuntimeException e) {
                        Log.w(TAG, "cannot decode the preview of page " + page, e);
                    } finally {
                        decoding.remove(key);
                    }
                });
            } catch (RejectedExecutionException e) {
                // The document was closed meanwhile.
                decoding.remove(key);
            }
        }
        return null;
    }

    /** Whether there is a preview under key. */
    public boolean has(String key) {
        return source.has(key);
    }

    /** Keeps preview (previewSize wide) under key: shown at once, and encoded in the background. */
    public void save(String key, Bitmap preview) {
        sink.put(key, preview);
        try {
            encodeExecutor.execute(() -> {
                try {
                    byte[] data = encoder.encode(preview);
                    if (data != null) {
                        memoryCache.put(key, data);
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "cannot encode the preview " + key, e);
                }
            });
        } catch (RejectedExecutionException e) {
            // The document was closed meanwhile: the preview is not kept encoded.
            sink.remove(key);
        }
    }

    /** Forgets the page's preview (what the page shows changed). */
    public void forget(int page) {
        String key = keys.keyFor(page);
        sink.remove(key);
        memoryCache.remove(key);
    }

    /** Frees memory: the decoded previews, and with all the encoded ones too. */
    public void trim(boolean all) {
        sink.clear();
        if (all) {
            memoryCache.evictAll();
        }
    }
}
