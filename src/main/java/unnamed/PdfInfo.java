package unnamed;

import com.shockwave.pdfium.util.SizeF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/** Paper sizes the reader names in a document's page size. */
public final class PdfInfo {
    private PdfInfo() {
    }

    /** PDF points per millimetre is 72 / 25.4; this is its inverse. */
    private static final float MM_PER_POINT = 25.4f / 72.0f;

    /** Name and (width, height) in millimetres, portrait, in the order they are matched. */
    public static final List<Pair<String, Pair<Float, Float>>> PAPER_SIZES = Collections.unmodifiableList(Arrays.asList(
            paper("A3", 297.0f, 420.0f),
            paper("A4", 210.0f, 297.0f),
            paper("A5", 148.0f, 210.0f),
            paper("A6", 105.0f, 148.0f),
            paper("B4", 250.0f, 353.0f),
            paper("B5", 176.0f, 250.0f),
            paper("Letter", 215.9f, 279.4f),
            paper("Legal", 215.9f, 355.6f),
            paper("Tabloid", 279.4f, 431.8f),
            paper("Executive", 184.2f, 266.7f)));

    private static Pair<String, Pair<Float, Float>> paper(String name, float width, float height) {
        return new Pair<>(name, new Pair<>(width, height));
    }

    /** A page size in points as (width, height) in millimetres, turned to portrait (width <= height). */
    public static Pair<Float, Float> normalizedSize(SizeF size) {
        float width = size.getWidth() * MM_PER_POINT;
        float height = size.getHeight() * MM_PER_POINT;
        return new Pair<>(Math.min(width, height), Math.max(width, height));
    }
}
