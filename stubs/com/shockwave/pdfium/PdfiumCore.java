/*
 * Stand-in for the pdfium fork's PdfiumCore (pdfium is native code and the fork is not served).
 * Each member does its work by handing it on to Apache PDFBox: opening with a password, page
 * count and sizes, rendering into an android Bitmap, text and character boxes, the outline,
 * links, fonts, form fields, highlight and ink annotations, metadata and saving.
 *
 * Page coordinates are PDF user space (points, y up), as in pdfium. Every call holds LOCK, because
 * a PDFBox document must not be used from two threads at once.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDListBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PdfiumCore {
    private static final String TAG = PdfiumCore.class.getName();

    /** The lock every call holds; hold it too to make several calls one step. */
    public static final Object LOCK = new Object();

    /** getPageText refuses pages with more characters than this. */
    public static final int MAX_PAGE_TEXT_LENGTH = 1 << 20;

    /** Marks a character that the text extraction added for a hyphenated line end. */
    private static final char HYPHEN_MARK = '\u0002';

    /** getPageContentBounds draws the page this many pixels wide. */
    private static final float CONTENT_SCAN_WIDTH = 200f;

    /** A pixel with a channel below this counts as content. */
    private static final int CONTENT_LEVEL = 235;

    /** context is not used: the stand-in needs none. */
    public PdfiumCore(Context context) {
    }

    // ---------------------------------------------------------------- documents

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /** Reads the whole file behind fd; it is closed with the document (closeDocument). */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] data;
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        try {
            in.getChannel().position(0);
        } catch (IOException notSeekable) {
            // A pipe is read from where it stands.
        }
        data = readAll(in);
        return open(data, password, fd);
    }

    private PdfDocument open(byte[] data, String password, ParcelFileDescriptor fd) throws IOException {
        synchronized (LOCK) {
            try {
                PDDocument document = Loader.loadPDF(data, password == null ? "" : password);
                return new PdfDocument(document, fd, password);
            } catch (InvalidPasswordException e) {
                throw new PdfPasswordException("Password required or incorrect password.", e);
            }
        }
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (LOCK) {
            return doc.document.getNumberOfPages();
        }
    }

    /** Checks the page: throws IllegalArgumentException for a page the document lacks (PDFBox needs no opening). */
    public void openPage(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            page(doc, pageIndex);
        }
    }

    /** Forgets the page's text page. */
    public void closePage(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            doc.textPages.remove(pageIndex);
        }
    }

    /** Page width in points; the page's rotation is applied. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        synchronized (LOCK) {
            return Math.round(displayWidth(page(doc, index)));
        }
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        synchronized (LOCK) {
            return Math.round(displayHeight(page(doc, index)));
        }
    }

    /** Page size in points; the page's rotation is applied. Does not need the page open. */
    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (LOCK) {
            PDPage page = page(doc, index);
            return new Size(Math.round(displayWidth(page)), Math.round(displayHeight(page)));
        }
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, true);
    }

    /**
     * Draws the page, scaled to drawSizeX x drawSizeY and placed at startX, startY (which may be
     * negative to draw a region), over a white background into bitmap. Pixels outside the drawn
     * area are kept.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY,
                                 boolean renderAnnot) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setColor(Color.WHITE);
            graphics.fillRect(startX, startY, drawSizeX, drawSizeY);
            graphics.clipRect(startX, startY, drawSizeX, drawSizeY);
            graphics.translate(startX, startY);
            synchronized (LOCK) {
                PDPage page = page(doc, pageIndex);
                PDFRenderer renderer = renderer(doc);
                renderer.setAnnotationsFilter(renderAnnot ? annotation -> true : annotation -> false);
                graphics.setBackground(Color.WHITE);
                renderer.renderPageToGraphics(pageIndex, graphics,
                        drawSizeX / displayWidth(page), drawSizeY / displayHeight(page));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot render page " + pageIndex, e);
        } finally {
            graphics.dispose();
        }
        image.getRGB(0, 0, width, height, pixels, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * The part of the page (as shown) that holds content, as fractions of its width and height
     * (left, top, right, bottom; y down), found by drawing the page small and looking for
     * pixels that are not near white. Null for a blank page.
     */
    public RectF getPageContentBounds(PdfDocument doc, int pageIndex) {
        BufferedImage image;
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            PDFRenderer renderer = renderer(doc);
            renderer.setAnnotationsFilter(annotation -> true);
            try {
                image = renderer.renderImage(pageIndex, CONTENT_SCAN_WIDTH / displayWidth(page), ImageType.RGB);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot render page " + pageIndex, e);
            }
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] row = new int[width];
        int left = width;
        int right = -1;
        int top = height;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            image.getRGB(0, y, width, 1, row, 0, width);
            for (int x = 0; x < width; x++) {
                int rgb = row[x];
                if (((rgb >> 16) & 0xFF) < CONTENT_LEVEL || ((rgb >> 8) & 0xFF) < CONTENT_LEVEL || (rgb & 0xFF) < CONTENT_LEVEL) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return new RectF(left / (float) width, top / (float) height, (right + 1) / (float) width, (bottom + 1) / (float) height);
    }

    /**
     * Maps a point in page coordinates to device coordinates, for the page drawn at startX,
     * startY with the size sizeX x sizeY (as renderPageBitmap draws it).
     */
    public PointF mapPageCoordsToDevice(PdfDocument doc, int pageIndex, float startX, float startY,
                                        float sizeX, float sizeY, float pageX, float pageY) {
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            float[] display = toDisplay(page, pageX, pageY);
            return new PointF(startX + display[0] * sizeX / displayWidth(page),
                    startY + display[1] * sizeY / displayHeight(page));
        }
    }

    /** The inverse of mapPageCoordsToDevice. */
    public PointF mapDeviceCoordsToPage(PdfDocument doc, int pageIndex, float startX, float startY,
                                        float sizeX, float sizeY, float deviceX, float deviceY) {
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            float displayX = (deviceX - startX) * displayWidth(page) / sizeX;
            float displayY = (deviceY - startY) * displayHeight(page) / sizeY;
            float[] user = fromDisplay(page, displayX, displayY);
            return new PointF(user[0], user[1]);
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        synchronized (LOCK) {
            PdfDocument.Meta meta = new PdfDocument.Meta();
            PDDocumentInformation info = doc.document.getDocumentInformation();
            meta.title = orEmpty(info.getTitle());
            meta.author = orEmpty(info.getAuthor());
            meta.subject = orEmpty(info.getSubject());
            meta.keywords = orEmpty(info.getKeywords());
            meta.creator = orEmpty(info.getCreator());
            meta.producer = orEmpty(info.getProducer());
            meta.creationDate = orEmpty(info.getCOSObject().getString(COSName.CREATION_DATE));
            meta.modDate = orEmpty(info.getCOSObject().getString(COSName.MOD_DATE));
            return meta;
        }
    }

    /** The outline as a tree of Bookmarks; empty when the document has none. */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        synchronized (LOCK) {
            List<PdfDocument.Bookmark> result = new ArrayList<>();
            PDDocumentOutline outline = doc.document.getDocumentCatalog().getDocumentOutline();
            if (outline != null) {
                addBookmarks(doc, outline.children(), result, Collections.newSetFromMap(new IdentityHashMap<>()));
            }
            return result;
        }
    }

    private void addBookmarks(PdfDocument doc, Iterable<PDOutlineItem> items, List<PdfDocument.Bookmark> out, Set<COSBase> seen) {
        for (PDOutlineItem item : items) {
            // A malformed outline may point back at an item already read.
            if (!seen.add(item.getCOSObject())) {
                break;
            }
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = orEmpty(item.getTitle());
            int pageIndex = -1;
            try {
                PDPage target = item.findDestinationPage(doc.document);
                if (target != null) {
                    pageIndex = doc.document.getPages().indexOf(target);
                }
            } catch (IOException e) {
                Log.w(TAG, "getTableOfContents: unreadable destination of " + bookmark.title, e);
            }
            bookmark.pageIdx = pageIndex;
            List<PdfDocument.Bookmark> children = new ArrayList<>();
            addBookmarks(doc, item.children(), children, seen);
            bookmark.setChildren(children);
            out.add(bookmark);
        }
    }

    /** The link annotations of a page, with their target page or URI. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            List<PdfDocument.Link> links = new ArrayList<>();
            for (PDAnnotation annotation : annotations(page(doc, pageIndex))) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                Integer target = null;
                String uri = null;
                try {
                    PDAction action = link.getAction();
                    PDDestination destination = link.getDestination();
                    if (action instanceof PDActionURI) {
                        uri = ((PDActionURI) action).getURI();
                    } else if (action instanceof PDActionGoTo) {
                        destination = ((PDActionGoTo) action).getDestination();
                    }
                    target = pageOf(doc, destination);
                } catch (IOException e) {
                    Log.w(TAG, "getPageLinks: unreadable link on page " + pageIndex, e);
                }
                if (target == null && uri == null) {
                    continue;
                }
                links.add(new PdfDocument.Link(rectOf(link.getRectangle()), target, uri));
            }
            return links;
        }
    }

    private Integer pageOf(PdfDocument doc, PDDestination destination) throws IOException {
        if (destination instanceof PDNamedDestination) {
            destination = doc.document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
        }
        if (!(destination instanceof PDPageDestination)) {
            return null;
        }
        PDPageDestination pageDestination = (PDPageDestination) destination;
        int index = pageDestination.retrievePageNumber();
        if (index < 0 && pageDestination.getPage() != null) {
            index = doc.document.getPages().indexOf(pageDestination.getPage());
        }
        return index >= 0 ? index : null;
    }

    /** Closes the document and the descriptor it was read from. */
    public void closeDocument(PdfDocument doc) {
        synchronized (LOCK) {
            if (doc.closed) {
                return;
            }
            doc.closed = true;
            doc.textPages.clear();
            doc.renderer = null;
            try {
                doc.document.close();
            } catch (IOException e) {
                Log.w(TAG, "closeDocument: closing the document failed", e);
            }
            if (doc.parcelFileDescriptor != null) {
                try {
                    doc.parcelFileDescriptor.close();
                } catch (IOException e) {
                    Log.w(TAG, "closeDocument: closing the file descriptor failed", e);
                }
            }
        }
    }

    /**
     * Writes the document, with every change made through these calls, to out. With
     * removeSecurity the copy is not encrypted; otherwise an encrypted document is protected
     * again with the password it was opened with.
     */
    public void saveAsCopy(PdfDocument doc, OutputStream out, boolean removeSecurity) throws IOException {
        synchronized (LOCK) {
            PDDocument document = doc.document;
            if (document.isEncrypted()) {
                if (removeSecurity) {
                    document.setAllSecurityToBeRemoved(true);
                } else {
                    String password = doc.password == null ? "" : doc.password;
                    document.protect(new StandardProtectionPolicy(password, password, document.getCurrentAccessPermission()));
                }
            }
            try {
                document.save(out);
            } finally {
                document.setAllSecurityToBeRemoved(false);
            }
        }
    }

    // ---------------------------------------------------------------- text

    /** The number of characters of the page's text, generated spaces and line breaks included. */
    public int countChars(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            return textPage(doc, pageIndex).countChars();
        }
    }

    /** The character at index, or -1 past the end. */
    public int charAt(PdfDocument doc, int pageIndex, int index) {
        synchronized (LOCK) {
            TextPage text = textPage(doc, pageIndex);
            return index >= 0 && index < text.countChars() ? text.text.charAt(index) : -1;
        }
    }

    /**
     * The index of the character whose box, grown by tolerance on every side, holds the point
     * (page coordinates); the nearest one when several do; -1 when none does.
     */
    public int getCharIndexAtPos(PdfDocument doc, int pageIndex, float x, float y, float tolerance) {
        synchronized (LOCK) {
            TextPage text = textPage(doc, pageIndex);
            int best = -1;
            float bestDistance = Float.MAX_VALUE;
            for (int i = 0; i < text.countChars(); i++) {
                if (!text.hasBox(i)) {
                    continue;
                }
                float left = text.boxes[i * 4];
                float top = text.boxes[i * 4 + 1];
                float right = text.boxes[i * 4 + 2];
                float bottom = text.boxes[i * 4 + 3];
                if (x < left - tolerance || x > right + tolerance || y < bottom - tolerance || y > top + tolerance) {
                    continue;
                }
                float dx = x - (left + right) / 2f;
                float dy = y - (top + bottom) / 2f;
                float distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = i;
                }
            }
            return best;
        }
    }

    /** count characters of the page's text from start (clamped to the text). */
    public String textRange(PdfDocument doc, int pageIndex, int start, int count) {
        synchronized (LOCK) {
            String text = textPage(doc, pageIndex).text;
            int from = Math.max(0, Math.min(start, text.length()));
            int to = Math.max(from, Math.min(from + Math.max(count, 0), text.length()));
            return text.substring(from, to);
        }
    }

    /**
     * The boxes of count characters from start, joined per run of characters on one line: four
     * floats per box (left, top, right, bottom, page coordinates).
     */
    public float[] textRects(PdfDocument doc, int pageIndex, int start, int count) {
        synchronized (LOCK) {
            TextPage text = textPage(doc, pageIndex);
            int from = Math.max(0, start);
            int to = Math.min(text.countChars(), from + Math.max(count, 0));
            List<float[]> rects = new ArrayList<>();
            float[] run = null;
            for (int i = from; i < to; i++) {
                if (!text.hasBox(i)) {
                    continue;
                }
                float left = text.boxes[i * 4];
                float top = text.boxes[i * 4 + 1];
                float right = text.boxes[i * 4 + 2];
                float bottom = text.boxes[i * 4 + 3];
                float height = Math.max(top - bottom, 1f);
                // The run goes on while the next glyph sits on the same baseline, just after it.
                if (run != null && Math.abs(bottom - run[3]) <= height * 0.3f
                        && left >= run[0] - height * 0.3f && left <= run[2] + height) {
                    run[1] = Math.max(run[1], top);
                    run[2] = Math.max(run[2], right);
                    run[3] = Math.min(run[3], bottom);
                    continue;
                }
                run = new float[]{left, top, right, bottom};
                rects.add(run);
            }
            float[] result = new float[rects.size() * 4];
            for (int i = 0; i < rects.size(); i++) {
                System.arraycopy(rects.get(i), 0, result, i * 4, 4);
            }
            return result;
        }
    }

    /**
     * Writes the box of the character at index, spanning the font's ascent and descent, into
     * out (left, top, right, bottom); false for a character without a box.
     */
    public boolean looseCharBox(PdfDocument doc, int pageIndex, int index, float[] out) {
        synchronized (LOCK) {
            TextPage text = textPage(doc, pageIndex);
            if (!text.hasBox(index)) {
                return false;
            }
            System.arraycopy(text.looseBoxes, index * 4, out, 0, 4);
            return true;
        }
    }

    /** The whole text of the page; PageTextTooLargeException above MAX_PAGE_TEXT_LENGTH. */
    public String getPageText(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            String text = textPage(doc, pageIndex).text;
            if (text.length() > MAX_PAGE_TEXT_LENGTH) {
                throw new PageTextTooLargeException(pageIndex, text.length());
            }
            return text;
        }
    }

    /** Drops the page's text (it is read again on the next text call). */
    public void closeTextPage(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            doc.textPages.remove(pageIndex);
        }
    }

    /**
     * Turns the marks of extracted text into U+FFFE: the mark for a hyphen that splits a word at
     * a line end (U+0002) and the soft hyphen (U+00AD), so that a caller can drop them with the
     * line break that follows.
     */
    public static String mapPresentationFormMarks(String text) {
        if (text == null) {
            return "";
        }
        return text.replace(HYPHEN_MARK, '\uFFFE').replace('\u00AD', '\uFFFE');
    }

    private TextPage textPage(PdfDocument doc, int pageIndex) {
        page(doc, pageIndex);
        TextPage text = doc.textPages.get(pageIndex);
        if (text == null) {
            try {
                text = markHyphens(TextPage.build(doc.document, pageIndex));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the text of page " + pageIndex, e);
            }
            doc.textPages.put(pageIndex, text);
        }
        return text;
    }

    /** A "-" right before a line break, after a letter, is marked as a word-splitting hyphen. */
    private static TextPage markHyphens(TextPage page) {
        String text = page.text;
        int at = text.indexOf("-\n");
        if (at < 0) {
            return page;
        }
        char[] chars = text.toCharArray();
        for (; at >= 0; at = text.indexOf("-\n", at + 1)) {
            if (at > 0 && Character.isLetter(chars[at - 1])) {
                chars[at] = HYPHEN_MARK;
            }
        }
        return page.withText(new String(chars));
    }

    // ---------------------------------------------------------------- fonts

    /** The fonts the page and the forms it draws use. */
    public List<PdfDocument.FontInfo> getPageFonts(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            List<PdfDocument.FontInfo> fonts = new ArrayList<>();
            collectFonts(page(doc, pageIndex).getResources(), fonts, Collections.newSetFromMap(new IdentityHashMap<>()));
            return fonts;
        }
    }

    private void collectFonts(PDResources resources, List<PdfDocument.FontInfo> out, Set<COSBase> seen) {
        if (resources == null || !seen.add(resources.getCOSObject())) {
            return;
        }
        for (COSName name : resources.getFontNames()) {
            try {
                PDFont font = resources.getFont(name);
                if (font != null) {
                    PdfDocument.FontInfo info = new PdfDocument.FontInfo(orEmpty(font.getName()), font.isEmbedded());
                    if (!out.contains(info)) {
                        out.add(info);
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "getPageFonts: unreadable font " + name.getName(), e);
            }
        }
        for (COSName name : resources.getXObjectNames()) {
            try {
                PDXObject xObject = resources.getXObject(name);
                if (xObject instanceof PDFormXObject) {
                    collectFonts(((PDFormXObject) xObject).getResources(), out, seen);
                }
            } catch (IOException e) {
                Log.w(TAG, "getPageFonts: unreadable form " + name.getName(), e);
            }
        }
    }

    // ---------------------------------------------------------------- forms

    /**
     * The form field whose widget, grown by tolerance on every side, holds the point (page
     * coordinates); the smallest one when several do; null when none does.
     */
    public PdfDocument.FormField getFormFieldAtPoint(PdfDocument doc, int pageIndex, float x, float y, float tolerance) {
        synchronized (LOCK) {
            List<PDAnnotation> annotations = annotations(page(doc, pageIndex));
            Map<COSDictionary, PDTerminalField> fields = widgetFields(doc);
            PdfDocument.FormField best = null;
            float bestArea = Float.MAX_VALUE;
            for (int i = 0; i < annotations.size(); i++) {
                PDAnnotation annotation = annotations.get(i);
                PDTerminalField field = fields.get(annotation.getCOSObject());
                if (field == null) {
                    continue;
                }
                PDRectangle r = annotation.getRectangle();
                if (r == null || x < r.getLowerLeftX() - tolerance || x > r.getUpperRightX() + tolerance
                        || y < r.getLowerLeftY() - tolerance || y > r.getUpperRightY() + tolerance) {
                    continue;
                }
                float area = r.getWidth() * r.getHeight();
                if (area < bestArea) {
                    bestArea = area;
                    best = formField(pageIndex, i, field, annotation);
                }
            }
            return best;
        }
    }

    /** The widget rectangles of the page, four floats each (left, top, right, bottom). */
    public float[] getFormWidgetRects(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            List<PDAnnotation> annotations = annotations(page(doc, pageIndex));
            Map<COSDictionary, PDTerminalField> fields = widgetFields(doc);
            List<PDRectangle> rects = new ArrayList<>();
            for (PDAnnotation annotation : annotations) {
                if (fields.containsKey(annotation.getCOSObject()) && annotation.getRectangle() != null) {
                    rects.add(annotation.getRectangle());
                }
            }
            float[] result = new float[rects.size() * 4];
            for (int i = 0; i < rects.size(); i++) {
                PDRectangle r = rects.get(i);
                result[i * 4] = r.getLowerLeftX();
                result[i * 4 + 1] = r.getUpperRightY();
                result[i * 4 + 2] = r.getUpperRightX();
                result[i * 4 + 3] = r.getLowerLeftY();
            }
            return result;
        }
    }

    /**
     * Checks or unchecks the check box or radio button whose widget is annotation fieldIndex of
     * the page. Returns whether its state changed.
     */
    public boolean setFormFieldChecked(PdfDocument doc, int pageIndex, int fieldIndex, boolean checked) {
        synchronized (LOCK) {
            PDAnnotation annotation = annotationAt(doc, pageIndex, fieldIndex);
            PDTerminalField field = widgetFields(doc).get(annotation.getCOSObject());
            if (!(field instanceof PDCheckBox) && !(field instanceof PDRadioButton)) {
                throw new IllegalArgumentException("Annotation " + fieldIndex + " of page " + pageIndex + " is no check box or radio button");
            }
            if (isChecked(field, annotation) == checked) {
                return false;
            }
            try {
                if (field instanceof PDCheckBox) {
                    if (checked) {
                        ((PDCheckBox) field).check();
                    } else {
                        ((PDCheckBox) field).unCheck();
                    }
                } else if (checked) {
                    ((PDRadioButton) field).setValue(onState(annotation));
                } else {
                    field.getCOSObject().setItem(COSName.V, COSName.Off);
                    for (PDAnnotationWidget widget : field.getWidgets()) {
                        widget.setAppearanceState(COSName.Off.getName());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot set field " + field.getFullyQualifiedName(), e);
            }
            return true;
        }
    }

    /** Sets the value of the text field whose widget is annotation fieldIndex of the page. */
    public boolean setFormFieldText(PdfDocument doc, int pageIndex, int fieldIndex, String text) {
        synchronized (LOCK) {
            PDAnnotation annotation = annotationAt(doc, pageIndex, fieldIndex);
            PDTerminalField field = widgetFields(doc).get(annotation.getCOSObject());
            if (!(field instanceof PDTextField)) {
                throw new IllegalArgumentException("Annotation " + fieldIndex + " of page " + pageIndex + " is no text field");
            }
            String value = text == null ? "" : text;
            if (value.equals(field.getValueAsString())) {
                return false;
            }
            try {
                ((PDTextField) field).setValue(value);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot set field " + field.getFullyQualifiedName(), e);
            }
            return true;
        }
    }

    private PdfDocument.FormField formField(int pageIndex, int fieldIndex, PDTerminalField field, PDAnnotation widget) {
        int type = PdfDocument.FormField.TYPE_UNKNOWN;
        if (field instanceof PDPushButton) {
            type = PdfDocument.FormField.TYPE_PUSHBUTTON;
        } else if (field instanceof PDCheckBox) {
            type = PdfDocument.FormField.TYPE_CHECKBOX;
        } else if (field instanceof PDRadioButton) {
            type = PdfDocument.FormField.TYPE_RADIOBUTTON;
        } else if (field instanceof PDComboBox) {
            type = PdfDocument.FormField.TYPE_COMBOBOX;
        } else if (field instanceof PDListBox) {
            type = PdfDocument.FormField.TYPE_LISTBOX;
        } else if (field instanceof PDTextField) {
            type = PdfDocument.FormField.TYPE_TEXTFIELD;
        } else if (field instanceof PDSignatureField) {
            type = PdfDocument.FormField.TYPE_SIGNATURE;
        }
        boolean multiline = field instanceof PDTextField && ((PDTextField) field).isMultiline();
        return new PdfDocument.FormField(pageIndex, fieldIndex, type,
                orEmpty(field.getFullyQualifiedName()), orEmpty(field.getAlternateFieldName()),
                orEmpty(field.getValueAsString()), isChecked(field, widget), field.isReadOnly(),
                multiline, rectOf(widget.getRectangle()));
    }

    private boolean isChecked(PDTerminalField field, PDAnnotation widget) {
        if (field instanceof PDCheckBox) {
            return ((PDCheckBox) field).isChecked();
        }
        if (field instanceof PDRadioButton) {
            COSName state = widget.getAppearanceState();
            return state != null && !COSName.Off.equals(state) && state.getName().equals(((PDButton) field).getValue());
        }
        return false;
    }

    /** The name of the widget's "on" appearance. */
    private String onState(PDAnnotation widget) {
        COSDictionary appearance = widget.getCOSObject().getCOSDictionary(COSName.AP);
        COSDictionary normal = appearance == null ? null : appearance.getCOSDictionary(COSName.N);
        if (normal != null) {
            for (COSName name : normal.keySet()) {
                if (!COSName.Off.equals(name)) {
                    return name.getName();
                }
            }
        }
        throw new IllegalStateException("The widget has no on state");
    }

    /** Every widget of the form, keyed by its dictionary, with the field it belongs to. */
    private Map<COSDictionary, PDTerminalField> widgetFields(PdfDocument doc) {
        Map<COSDictionary, PDTerminalField> result = new IdentityHashMap<>();
        PDAcroForm form = doc.document.getDocumentCatalog().getAcroForm(null);
        if (form == null) {
            return result;
        }
        for (PDField field : form.getFieldTree()) {
            if (field instanceof PDTerminalField) {
                for (PDAnnotationWidget widget : ((PDTerminalField) field).getWidgets()) {
                    result.put(widget.getCOSObject(), (PDTerminalField) field);
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- annotations

    /**
     * The highlight annotations of a page. The group key is the annotation name up to its last
     * "#" (addHighlightAnnotation names each one group#n), or "annotation-" plus its index when
     * it has no name.
     */
    public List<PdfDocument.HighlightAnnotation> getHighlightAnnotations(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            List<PDAnnotation> annotations = annotations(page(doc, pageIndex));
            List<PdfDocument.HighlightAnnotation> result = new ArrayList<>();
            for (int i = 0; i < annotations.size(); i++) {
                PDAnnotation annotation = annotations.get(i);
                if (!(annotation instanceof PDAnnotationHighlight)) {
                    continue;
                }
                PDAnnotationHighlight highlight = (PDAnnotationHighlight) annotation;
                result.add(new PdfDocument.HighlightAnnotation(i, groupKey(highlight, i),
                        boundsOf(highlight), argb(highlight), orEmpty(highlight.getContents()),
                        noteOf(annotations, highlight)));
            }
            return result;
        }
    }

    /**
     * Adds one highlight per rectangle (page coordinates), named group#n, in the ARGB colour
     * (the alpha is the opacity), with contents (the highlighted text) and the modification date
     * date as given.
     */
    public boolean addHighlightAnnotation(PdfDocument doc, int pageIndex, int color, String contents,
                                          String group, String date, List<RectF> rects) {
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            List<PDAnnotation> annotations = annotations(page);
            int n = 0;
            for (RectF rect : rects) {
                float left = Math.min(rect.left, rect.right);
                float right = Math.max(rect.left, rect.right);
                float bottom = Math.min(rect.top, rect.bottom);
                float top = Math.max(rect.top, rect.bottom);
                if (!(right > left) || !(top > bottom)) {
                    continue;
                }
                PDAnnotationHighlight highlight = new PDAnnotationHighlight();
                highlight.setRectangle(new PDRectangle(left, bottom, right - left, top - bottom));
                highlight.setQuadPoints(new float[]{left, top, right, top, left, bottom, right, bottom});
                applyColor(highlight, color);
                highlight.setContents(contents);
                highlight.setAnnotationName(group + "#" + n++);
                if (date != null) {
                    highlight.setModifiedDate(date);
                }
                highlight.setPrinted(true);
                highlight.constructAppearances(doc.document);
                annotations.add(highlight);
            }
            page.setAnnotations(annotations);
            return n > 0;
        }
    }

    /** Gives every highlight of the group the ARGB colour; false when the group has none. */
    public boolean setHighlightColor(PdfDocument doc, int pageIndex, String group, int color) {
        synchronized (LOCK) {
            boolean changed = false;
            for (PDAnnotationHighlight highlight : highlightsOf(annotations(page(doc, pageIndex)), group)) {
                applyColor(highlight, color);
                highlight.constructAppearances(doc.document);
                changed = true;
            }
            return changed;
        }
    }

    /**
     * Sets the note of a highlight group: the text of a note annotation that replies to the
     * group's first highlight. A null or empty note removes it. False when the group has none.
     */
    public boolean setHighlightNote(PdfDocument doc, int pageIndex, String group, String note) {
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            List<PDAnnotation> annotations = annotations(page);
            List<PDAnnotationHighlight> highlights = highlightsOf(annotations, group);
            if (highlights.isEmpty()) {
                return false;
            }
            PDAnnotationHighlight first = highlights.get(0);
            PDAnnotationText reply = replyTo(annotations, highlights);
            if (note == null || note.isEmpty()) {
                if (reply != null) {
                    annotations.remove(reply);
                }
            } else {
                if (reply == null) {
                    reply = new PDAnnotationText();
                    PDRectangle r = first.getRectangle();
                    reply.setRectangle(new PDRectangle(r.getUpperRightX(), r.getUpperRightY() - 18f, 18f, 18f));
                    reply.setInReplyTo(first);
                    reply.setReplyType("R");
                    reply.setName(PDAnnotationText.NAME_COMMENT);
                    reply.setColor(first.getColor());
                    reply.setPrinted(true);
                    annotations.add(reply);
                }
                reply.setContents(note);
                reply.constructAppearances(doc.document);
            }
            page.setAnnotations(annotations);
            return true;
        }
    }

    /** Removes every highlight of the group and its note; false when the group has none. */
    public boolean deleteHighlight(PdfDocument doc, int pageIndex, String group) {
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            List<PDAnnotation> annotations = annotations(page);
            List<PDAnnotationHighlight> highlights = highlightsOf(annotations, group);
            if (highlights.isEmpty()) {
                return false;
            }
            PDAnnotationText reply = replyTo(annotations, highlights);
            if (reply != null) {
                annotations.remove(reply);
            }
            annotations.removeAll(highlights);
            page.setAnnotations(annotations);
            return true;
        }
    }

    /**
     * Adds an ink annotation inside rect (page coordinates). Each stroke is x, y pairs in units
     * of the rect's width from its top-left corner (y down): a start point, then cubic curves of
     * three points each. width is the line width in the same units; color is ARGB.
     */
    public boolean addInkAnnotation(PdfDocument doc, int pageIndex, RectF rect, float[][] strokes, int color, float width) {
        synchronized (LOCK) {
            PDPage page = page(doc, pageIndex);
            float left = Math.min(rect.left, rect.right);
            float top = Math.max(rect.top, rect.bottom);
            float scale = Math.abs(rect.right - rect.left);
            List<float[]> lines = new ArrayList<>();
            for (float[] stroke : strokes) {
                if (stroke == null || stroke.length < 2) {
                    continue;
                }
                List<Float> points = new ArrayList<>();
                float x0 = stroke[0];
                float y0 = stroke[1];
                addPoint(points, left, top, scale, x0, y0);
                int i = 2;
                for (; i + 5 < stroke.length; i += 6) {
                    // A cubic curve is written as eight points along it.
                    for (int step = 1; step <= 8; step++) {
                        float t = step / 8f;
                        float u = 1 - t;
                        float x = u * u * u * x0 + 3 * u * u * t * stroke[i] + 3 * u * t * t * stroke[i + 2] + t * t * t * stroke[i + 4];
                        float y = u * u * u * y0 + 3 * u * u * t * stroke[i + 1] + 3 * u * t * t * stroke[i + 3] + t * t * t * stroke[i + 5];
                        addPoint(points, left, top, scale, x, y);
                    }
                    x0 = stroke[i + 4];
                    y0 = stroke[i + 5];
                }
                for (; i + 1 < stroke.length; i += 2) {
                    addPoint(points, left, top, scale, stroke[i], stroke[i + 1]);
                }
                float[] line = new float[points.size()];
                for (int k = 0; k < line.length; k++) {
                    line[k] = points.get(k);
                }
                lines.add(line);
            }
            if (lines.isEmpty() || !(scale > 0)) {
                return false;
            }
            PDAnnotationInk ink = new PDAnnotationInk();
            ink.setRectangle(new PDRectangle(left, Math.min(rect.top, rect.bottom), scale, Math.abs(rect.top - rect.bottom)));
            ink.setInkList(lines.toArray(new float[0][]));
            applyColor(ink, color);
            PDBorderStyleDictionary border = new PDBorderStyleDictionary();
            border.setWidth(Math.max(width * scale, 0.5f));
            ink.setBorderStyle(border);
            ink.setPrinted(true);
            ink.constructAppearances(doc.document);
            List<PDAnnotation> annotations = annotations(page);
            annotations.add(ink);
            page.setAnnotations(annotations);
            return true;
        }
    }

    private static void addPoint(List<Float> points, float left, float top, float scale, float x, float y) {
        points.add(left + x * scale);
        points.add(top - y * scale);
    }

    /** The box around the highlighted area (its quad points); the /Rect when it has none. */
    private static RectF boundsOf(PDAnnotationHighlight highlight) {
        float[] quads = highlight.getQuadPoints();
        if (quads == null || quads.length < 8) {
            return rectOf(highlight.getRectangle());
        }
        float left = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = Float.MAX_VALUE;
        float top = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < quads.length; i += 2) {
            left = Math.min(left, quads[i]);
            right = Math.max(right, quads[i]);
            bottom = Math.min(bottom, quads[i + 1]);
            top = Math.max(top, quads[i + 1]);
        }
        return new RectF(left, top, right, bottom);
    }

    private static String groupKey(PDAnnotation annotation, int index) {
        String name = annotation.getAnnotationName();
        if (name == null || name.isEmpty()) {
            return "annotation-" + index;
        }
        int hash = name.lastIndexOf('#');
        return hash > 0 ? name.substring(0, hash) : name;
    }

    private static List<PDAnnotationHighlight> highlightsOf(List<PDAnnotation> annotations, String group) {
        List<PDAnnotationHighlight> result = new ArrayList<>();
        for (int i = 0; i < annotations.size(); i++) {
            PDAnnotation annotation = annotations.get(i);
            if (annotation instanceof PDAnnotationHighlight && groupKey(annotation, i).equals(group)) {
                result.add((PDAnnotationHighlight) annotation);
            }
        }
        return result;
    }

    /** The note annotation that replies to one of the highlights, or null. */
    private static PDAnnotationText replyTo(List<PDAnnotation> annotations, List<PDAnnotationHighlight> highlights) {
        Set<COSBase> targets = Collections.newSetFromMap(new IdentityHashMap<>());
        for (PDAnnotationHighlight highlight : highlights) {
            targets.add(highlight.getCOSObject());
        }
        for (PDAnnotation annotation : annotations) {
            COSBase target = annotation.getCOSObject().getDictionaryObject(COSName.IRT);
            if (annotation instanceof PDAnnotationText && target != null && targets.contains(target)) {
                return (PDAnnotationText) annotation;
            }
        }
        return null;
    }

    private static String noteOf(List<PDAnnotation> annotations, PDAnnotationHighlight highlight) {
        PDAnnotationText reply = replyTo(annotations, Collections.singletonList(highlight));
        return reply == null ? "" : orEmpty(reply.getContents());
    }

    private static void applyColor(PDAnnotation annotation, int argb) {
        annotation.setColor(new PDColor(new float[]{
                ((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f},
                PDDeviceRGB.INSTANCE));
        int alpha = (argb >>> 24) & 0xFF;
        if (annotation instanceof PDAnnotationMarkup) {
            ((PDAnnotationMarkup) annotation).setConstantOpacity(alpha == 0 ? 1f : alpha / 255f);
        }
    }

    private static int argb(PDAnnotationMarkup annotation) {
        int alpha = Math.round(annotation.getConstantOpacity() * 255f) & 0xFF;
        PDColor color = annotation.getColor();
        float[] c = color == null ? new float[0] : color.getComponents();
        if (c.length >= 3) {
            return alpha << 24 | Math.round(c[0] * 255f) << 16 | Math.round(c[1] * 255f) << 8 | Math.round(c[2] * 255f);
        }
        int grey = c.length == 1 ? Math.round(c[0] * 255f) : 0;
        return alpha << 24 | grey << 16 | grey << 8 | grey;
    }

    // ---------------------------------------------------------------- helpers

    private static PDPage page(PdfDocument doc, int index) {
        if (!doc.hasPage(index)) {
            throw new IllegalArgumentException(doc.closed ? "The document is closed" : "No page " + index);
        }
        return doc.document.getPage(index);
    }

    private static PDAnnotation annotationAt(PdfDocument doc, int pageIndex, int index) {
        List<PDAnnotation> annotations = annotations(page(doc, pageIndex));
        if (index < 0 || index >= annotations.size()) {
            throw new IllegalArgumentException("No annotation " + index + " on page " + pageIndex);
        }
        return annotations.get(index);
    }

    private static List<PDAnnotation> annotations(PDPage page) {
        try {
            return page.getAnnotations();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the annotations of a page", e);
        }
    }

    private static PDFRenderer renderer(PdfDocument doc) {
        if (doc.renderer == null) {
            doc.renderer = new PDFRenderer(doc.document);
        }
        return doc.renderer;
    }

    private static int rotation(PDPage page) {
        return ((page.getRotation() % 360) + 360) % 360;
    }

    private static float displayWidth(PDPage page) {
        PDRectangle box = page.getCropBox();
        return rotation(page) % 180 == 0 ? box.getWidth() : box.getHeight();
    }

    private static float displayHeight(PDPage page) {
        PDRectangle box = page.getCropBox();
        return rotation(page) % 180 == 0 ? box.getHeight() : box.getWidth();
    }

    /** Page coordinates to points from the top-left corner of the page as shown (y down). */
    private static float[] toDisplay(PDPage page, float x, float y) {
        PDRectangle box = page.getCropBox();
        switch (rotation(page)) {
            case 90:
                return new float[]{y - box.getLowerLeftY(), x - box.getLowerLeftX()};
            case 180:
                return new float[]{box.getUpperRightX() - x, y - box.getLowerLeftY()};
            case 270:
                return new float[]{box.getUpperRightY() - y, box.getUpperRightX() - x};
            default:
                return new float[]{x - box.getLowerLeftX(), box.getUpperRightY() - y};
        }
    }

    private static float[] fromDisplay(PDPage page, float dx, float dy) {
        PDRectangle box = page.getCropBox();
        switch (rotation(page)) {
            case 90:
                return new float[]{box.getLowerLeftX() + dy, box.getLowerLeftY() + dx};
            case 180:
                return new float[]{box.getUpperRightX() - dx, box.getLowerLeftY() + dy};
            case 270:
                return new float[]{box.getUpperRightX() - dy, box.getUpperRightY() - dx};
            default:
                return new float[]{box.getLowerLeftX() + dx, box.getUpperRightY() - dy};
        }
    }

    /** A PDF rectangle as pdfium gives it: left, top (the larger y), right, bottom. */
    private static RectF rectOf(PDRectangle r) {
        if (r == null) {
            return new RectF();
        }
        return new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
