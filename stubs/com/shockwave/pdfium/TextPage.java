/*
 * Stand-in for a pdfium text page: the characters of one page in content order, each with its
 * box in page coordinates (PDF points, y up). Word and line breaks that the text extraction adds
 * have no box. Built by Apache PDFBox's PDFTextStripper, to which the pdfium stand-in hands the
 * work on.
 */
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

final class TextPage {
    final String text;
    /** Four floats per character: left, top, right, bottom; NaN for generated characters. */
    final float[] boxes;
    /** Like boxes, but spanning the font's ascent and descent. */
    final float[] looseBoxes;

    private TextPage(String text, float[] boxes, float[] looseBoxes) {
        this.text = text;
        this.boxes = boxes;
        this.looseBoxes = looseBoxes;
    }

    int countChars() {
        return text.length();
    }

    /** The same characters and boxes with the text given (of the same length). */
    TextPage withText(String newText) {
        return new TextPage(newText, boxes, looseBoxes);
    }

    boolean hasBox(int index) {
        return index >= 0 && index < text.length() && !Float.isNaN(boxes[index * 4]);
    }

    static TextPage build(PDDocument document, int pageIndex) throws IOException {
        PDPage page = document.getPage(pageIndex);
        PDRectangle cropBox = page.getCropBox();
        Collector collector = new Collector(cropBox.getLowerLeftX(), cropBox.getLowerLeftY());
        collector.setStartPage(pageIndex + 1);
        collector.setEndPage(pageIndex + 1);
        // Like pdfium, the text is read in the page's own space, whatever the page's rotation.
        int rotation = page.getRotation();
        if (rotation == 0) {
            collector.writeText(document, new StringWriter());
        } else {
            page.setRotation(0);
            try {
                collector.writeText(document, new StringWriter());
            } finally {
                page.setRotation(rotation);
            }
        }
        int length = collector.text.length();
        return new TextPage(collector.text.toString(),
                Arrays.copyOf(collector.boxes, length * 4),
                Arrays.copyOf(collector.looseBoxes, length * 4));
    }

    /** Records every character that PDFTextStripper writes, with the box of its glyph. */
    private static final class Collector extends PDFTextStripper {
        final StringBuilder text = new StringBuilder();
        float[] boxes = new float[256];
        float[] looseBoxes = new float[256];
        /** PDFBox gives positions relative to the crop box corner; this moves them back. */
        final float originX;
        final float originY;

        Collector(float originX, float originY) {
            this.originX = originX;
            this.originY = originY;
        }

        @Override
        protected void writeString(String string, List<TextPosition> textPositions) {
            for (TextPosition position : textPositions) {
                String unicode = position.getUnicode();
                if (unicode == null || unicode.isEmpty()) {
                    continue;
                }
                Matrix matrix = position.getTextMatrix();
                float x = matrix.getTranslateX() + originX;
                float y = matrix.getTranslateY() + originY;
                float width = position.getWidthDirAdj();
                float height = position.getHeightDir();
                float size = position.getFontSizeInPt();
                float ascent = 0.8f * size;
                float descent = -0.2f * size;
                PDFontDescriptor descriptor = position.getFont() == null ? null : position.getFont().getFontDescriptor();
                if (descriptor != null && descriptor.getAscent() > 0 && descriptor.getDescent() < 0) {
                    ascent = descriptor.getAscent() / 1000f * size;
                    descent = descriptor.getDescent() / 1000f * size;
                }
                // A ligature ("fi") gives several characters; they share the glyph's width.
                int count = unicode.length();
                float step = width / count;
                for (int i = 0; i < count; i++) {
                    float left = x + step * i;
                    add(unicode.charAt(i),
                            left, y + Math.max(height, 0f), left + step, y,
                            left, y + ascent, left + step, y + descent);
                }
            }
        }

        @Override
        protected void writeWordSeparator() {
            addGenerated(' ');
        }

        @Override
        protected void writeLineSeparator() {
            addGenerated('\n');
        }

        private void addGenerated(char c) {
            add(c, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        }

        private void add(char c, float left, float top, float right, float bottom,
                         float looseLeft, float looseTop, float looseRight, float looseBottom) {
            int index = text.length();
            if (boxes.length < (index + 1) * 4) {
                boxes = Arrays.copyOf(boxes, boxes.length * 2);
                looseBoxes = Arrays.copyOf(looseBoxes, looseBoxes.length * 2);
            }
            text.append(c);
            int at = index * 4;
            boxes[at] = left;
            boxes[at + 1] = top;
            boxes[at + 2] = right;
            boxes[at + 3] = bottom;
            looseBoxes[at] = looseLeft;
            looseBoxes[at + 1] = looseTop;
            looseBoxes[at + 2] = looseRight;
            looseBoxes[at + 3] = looseBottom;
        }
    }
}
