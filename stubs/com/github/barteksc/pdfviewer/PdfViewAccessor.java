/*
 * Stand-in for the fork's view accessor: what the page previews need from the PDFView. It makes
 * the preview keys (a page shown with cropped margins has another preview than the whole page),
 * decodes and encodes previews (smaller, lighter ones on a compact device) and has the view drawn
 * again once a preview is decoded. The PDF work behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class PdfViewAccessor implements PreviewLoader.KeyProducer, PreviewLoader.Decoder, PreviewLoader.Encoder {
    private final PDFView view;
    /** The view's compact flag, read once (on the main thread). */
    private final boolean compact;

    public PdfViewAccessor(PDFView view) {
        this.view = view;
        this.compact = view.G();
    }

    @Override
    public String keyFor(int page) {
        PdfFile file = view.k;
        return page + (file != null && file.isCropped() ? "-cropped" : "-whole");
    }

    @Override
    public Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = compact ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    @Override
    public void onDecoded(int page, Bitmap preview) {
        view.postInvalidate();
    }

    @Override
    public byte[] encode(Bitmap preview) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!preview.compress(Bitmap.CompressFormat.JPEG, compact ? 60 : 80, out)) {
            return null;
        }
        return out.toByteArray();
    }
}
