/*
 * Stand-in for the pdfium fork's PdfDocument: one open document, handed to every PdfiumCore call,
 * and the value types the calls return (Meta, Bookmark, Link, FontInfo, FormField,
 * HighlightAnnotation). The document itself is an Apache PDFBox PDDocument, to which the pdfium
 * stand-in hands all the work on.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PdfDocument {
    final PDDocument document;
    /** The descriptor the document was read from, closed with the document. */
    final ParcelFileDescriptor parcelFileDescriptor;
    /** The password the document was opened with, used to protect a saved copy again. */
    final String password;
    final Map<Integer, TextPage> textPages = new HashMap<>();
    PDFRenderer renderer;
    boolean closed;

    PdfDocument(PDDocument document, ParcelFileDescriptor parcelFileDescriptor, String password) {
        this.document = document;
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.password = password;
    }

    boolean hasPage(int index) {
        return !closed && index >= 0 && index < document.getNumberOfPages();
    }

    /** The document information dictionary; missing entries are empty strings. */
    public static class Meta {
        String title = "";
        String author = "";
        String subject = "";
        String keywords = "";
        String creator = "";
        String producer = "";
        /** PDF date strings as written in the file, e.g. "D:20240131120000+01'00'". */
        String creationDate = "";
        String modDate = "";

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    /** One outline (table of contents) entry; pageIdx is -1 when it points at no page. */
    public static class Bookmark {
        private List<Bookmark> children = new ArrayList<>();
        public String title;
        public long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public void setChildren(List<Bookmark> children) {
            this.children = children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }

    /**
     * A link area of a page: bounds in page coordinates (PDF points, y up: top > bottom), and
     * either the target page index or the URI (the other one is null).
     */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }

    /** A font a page uses. Two FontInfo are equal when name and embedding are. */
    public static class FontInfo {
        private final String name;
        private final boolean embedded;

        public FontInfo(String name, boolean embedded) {
            this.name = name;
            this.embedded = embedded;
        }

        public String getName() {
            return name;
        }

        public boolean isEmbedded() {
            return embedded;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FontInfo)) {
                return false;
            }
            FontInfo other = (FontInfo) obj;
            return embedded == other.embedded && name.equals(other.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + (embedded ? 1 : 0);
        }

        @Override
        public String toString() {
            return "FontInfo(name=" + name + ", embedded=" + embedded + ")";
        }
    }

    /**
     * An interactive form field widget on a page. The type numbers are pdfium's FPDF_FORMFIELD_*:
     * 1 push button, 2 check box, 3 radio button, 4 combo box, 5 list box, 6 text field,
     * 7 signature, 0 unknown. fieldIndex is the widget's index in the page's annotation list.
     */
    public static class FormField {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_PUSHBUTTON = 1;
        public static final int TYPE_CHECKBOX = 2;
        public static final int TYPE_RADIOBUTTON = 3;
        public static final int TYPE_COMBOBOX = 4;
        public static final int TYPE_LISTBOX = 5;
        public static final int TYPE_TEXTFIELD = 6;
        public static final int TYPE_SIGNATURE = 7;

        private final int pageIndex;
        private final int fieldIndex;
        private final int type;
        private final String name;
        private final String label;
        private final String value;
        private final boolean checked;
        private final boolean readOnly;
        private final boolean multiline;
        private final RectF bounds;

        FormField(int pageIndex, int fieldIndex, int type, String name, String label, String value,
                  boolean checked, boolean readOnly, boolean multiline, RectF bounds) {
            this.pageIndex = pageIndex;
            this.fieldIndex = fieldIndex;
            this.type = type;
            this.name = name;
            this.label = label;
            this.value = value;
            this.checked = checked;
            this.readOnly = readOnly;
            this.multiline = multiline;
            this.bounds = bounds;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getFieldIndex() {
            return fieldIndex;
        }

        public int getType() {
            return type;
        }

        /** The fully qualified field name, e.g. "form.address[0].street". */
        public String getName() {
            return name;
        }

        /** The alternate (user-facing) field name, or "" when the field has none. */
        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isReadOnly() {
            return readOnly;
        }

        public boolean isMultiline() {
            return multiline;
        }

        /** The widget rectangle in page coordinates (PDF points, top > bottom). */
        public RectF getBounds() {
            return bounds;
        }
    }

    /**
     * One highlight annotation. Highlights that were added together (one per selected line) share
     * a group key; bounds are in page coordinates (PDF points, top > bottom).
     */
    public static class HighlightAnnotation {
        private final int annotationIndex;
        private final String groupKey;
        private final RectF bounds;
        private final int color;
        private final String quote;
        private final String note;

        HighlightAnnotation(int annotationIndex, String groupKey, RectF bounds, int color, String quote, String note) {
            this.annotationIndex = annotationIndex;
            this.groupKey = groupKey;
            this.bounds = bounds;
            this.color = color;
            this.quote = quote;
            this.note = note;
        }

        public int getAnnotationIndex() {
            return annotationIndex;
        }

        public String getGroupKey() {
            return groupKey;
        }

        public RectF getBounds() {
            return bounds;
        }

        /** The colour as ARGB. */
        public int getColor() {
            return color;
        }

        /** The highlighted text. */
        public String getQuote() {
            return quote;
        }

        /** The note attached to the highlight, or "" when there is none. */
        public String getNote() {
            return note;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HighlightAnnotation)) {
                return false;
            }
            HighlightAnnotation other = (HighlightAnnotation) obj;
            return annotationIndex == other.annotationIndex && color == other.color
                    && groupKey.equals(other.groupKey) && Objects.equals(bounds, other.bounds)
                    && quote.equals(other.quote) && note.equals(other.note);
        }

        @Override
        public int hashCode() {
            return Objects.hash(annotationIndex, groupKey, bounds, color, quote, note);
        }
    }
}
