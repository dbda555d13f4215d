package unnamed;

import com.shockwave.pdfium.PdfDocument;

/** A form field the user tapped: its page, its place among the page's widgets, and what it holds. */
public final class TappedFormField {
    public final int pageIndex;
    public final int fieldIndex;
    /** The field's fully qualified name, which identifies it in the form. */
    public final String id;
    public final String name;
    public final String label;
    /** The field type as pdfium numbers it (2 check box, 3 radio button, 6 text). */
    public final int type;
    public final String value;
    public final boolean checked;
    public final boolean readOnly;
    public final boolean multiline;

    public TappedFormField(int pageIndex, PdfDocument.FormField field) {
        this.pageIndex = pageIndex;
        this.fieldIndex = field.getFieldIndex();
        this.id = field.getName();
        this.name = field.getName() != null ? field.getName() : "";
        this.label = field.getLabel() != null ? field.getLabel() : "";
        this.type = field.getType();
        this.value = field.getValue() != null ? field.getValue() : "";
        this.checked = field.isChecked();
        this.readOnly = field.isReadOnly();
        this.multiline = field.isMultiline();
    }
}
