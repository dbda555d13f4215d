/*
 * Stand-in for pdfium-android's Size (the app maker's fork is not served): an integer width and
 * height. Used by the pdfium stand-in, which hands the PDF work on to Apache PDFBox.
 */
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size)) {
            return false;
        }
        Size other = (Size) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Same packing as android.util.Size.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
