package unnamed;

/**
 * A form field edit: the check box or radio button fieldIndex (id) on page pageIndex set to
 * checked, or, with text, the text field set to that text.
 */
public final class FormFieldCommand extends PdfAction {
    public final int pageIndex;
    public final int fieldIndex;
    public final String id;
    public final boolean checked;
    /** The text a text field was set to; null for a check box or radio button. */
    public final String text;
    /** What the edit sets, as text: the field id and its new state. */
    public final String payload;

    public FormFieldCommand(int pageIndex, int fieldIndex, String id, boolean checked) {
        this.pageIndex = pageIndex;
        this.fieldIndex = fieldIndex;
        this.id = id;
        this.checked = checked;
        this.text = null;
        this.payload = id + "=" + checked;
    }

    public FormFieldCommand(int pageIndex, int fieldIndex, String id, String text) {
        this.pageIndex = pageIndex;
        this.fieldIndex = fieldIndex;
        this.id = id;
        this.checked = false;
        this.text = text;
        this.payload = id + "=" + text;
    }

    @Override
    public final int getPage() {
        return this.pageIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FormFieldCommand)) return false;
        FormFieldCommand other = (FormFieldCommand) obj;
        return this.pageIndex == other.pageIndex && this.fieldIndex == other.fieldIndex && this.id.equals(other.id) && this.checked == other.checked && java.util.Objects.equals(this.text, other.text);
    }

    @Override
    public final int hashCode() {
        return ((((this.pageIndex * 31) + this.fieldIndex) * 31 + this.id.hashCode()) * 31) + (this.checked ? 1231 : 1237) + java.util.Objects.hashCode(this.text);
    }

    @Override
    public final String toString() {
        return "FormField(page=" + this.pageIndex + ", field=" + this.fieldIndex + ", id=" + this.id + ", checked=" + this.checked + ", text=" + this.text + ")";
    }
}
