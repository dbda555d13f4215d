/*
 * Builds a plain-text summary of a PDF's properties, one line per non-blank value through line,
 * and shows it in a Material alert dialog whose OK button only closes it.
 */
package unnamed;

import android.text.TextUtils;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.shockwave.pdfium.PdfDocument;

/** The reader's document properties dialog. */
public final class MetaDialogs {
    private MetaDialogs() {
    }

    /**
     * Shows the properties of the open document: its metadata (when known), page count, file name,
     * fonts and page size, one "label: value" line each; empty values are left out.
     */
    public static void show(MainActivity activity, PdfDocument.Meta meta, String name, int pageCount, String fonts, String pageSize, String fileName) {
        // No dialog is built for an activity that is finishing or already destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Without metadata, only page count, file name, page size and fonts can appear.
        if (meta != null) {
            line(activity, text, R.string.pdf_property_title, meta.getTitle());
            line(activity, text, R.string.pdf_property_author, meta.getAuthor());
            line(activity, text, R.string.pdf_property_subject, meta.getSubject());
            line(activity, text, R.string.pdf_property_keywords, meta.getKeywords());
            line(activity, text, R.string.pdf_property_creator, meta.getCreator());
            line(activity, text, R.string.pdf_property_producer, meta.getProducer());
            line(activity, text, R.string.pdf_property_created, meta.getCreationDate());
            line(activity, text, R.string.pdf_property_modified, meta.getModDate());
        }
        line(activity, text, R.string.pdf_property_pages, String.valueOf(pageCount));
        line(activity, text, R.string.pdf_property_file_name, fileName);
        line(activity, text, R.string.pdf_property_page_size, pageSize);
        // Fonts form a block of their own: a blank line, a heading line, then the text untrimmed.
        if (!TextUtils.isEmpty(fonts)) {
            text.append('\n').append(activity.getString(R.string.pdf_property_fonts)).append('\n').append(fonts);
        }
        // trim drops the newline left by the last line; without a name, the generic properties
        // heading becomes the title.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(TextUtils.isEmpty(name) ? activity.getString(R.string.pdf_properties) : name)
                .setMessage(text.toString().trim())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private static void line(MainActivity activity, StringBuilder text, int labelRes, String value) {
        // Null and blank values add nothing; others are trimmed, so "  Report " yields the label,
        // a colon, a space and "Report".
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        text.append(activity.getString(labelRes)).append(": ").append(value.trim()).append('\n');
    }
}
