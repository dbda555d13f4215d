package unnamed;

import android.graphics.RectF;

import java.util.Locale;

/**
 * The page margins of a document: per page, the part that holds content (fractions of the page,
 * y down), null for a page shown whole. Saved with the document's record (PdfRecord.cropMargins,
 * with cropMarginsVersion = VERSION) so they are found only once. crops is null while they are
 * not known.
 */
public final class PageSize {
    /** The version of the encoding and of the way margins are found. */
    public static final int VERSION = 1;

    public final RectF[] crops;

    public PageSize(RectF[] crops) {
        this.crops = crops;
    }

    /** "l,t,r,b" per page, pages separated by ';', an empty entry for a page shown whole; null when unknown. */
    public final String encode() {
        if (this.crops == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.crops.length; i++) {
            if (i > 0) {
                text.append(';');
            }
            RectF crop = this.crops[i];
            if (crop != null) {
                text.append(String.format(Locale.ROOT, "%.4f,%.4f,%.4f,%.4f", crop.left, crop.top, crop.right, crop.bottom));
            }
        }
        return text.toString();
    }

    /** The margins saved as text by encode, or null when text is null or not in that form. */
    public static PageSize decode(String text) {
        if (text == null) {
            return null;
        }
        String[] pages = text.split(";", -1);
        RectF[] crops = new RectF[pages.length];
        try {
            for (int i = 0; i < pages.length; i++) {
                if (pages[i].isEmpty()) {
                    continue;
                }
                String[] parts = pages[i].split(",");
                if (parts.length != 4) {
                    return null;
                }
                crops[i] = new RectF(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3]));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new PageSize(crops);
    }

    @Override
    public String toString() {
        return "PageSize(" + encode() + ")";
    }
}
