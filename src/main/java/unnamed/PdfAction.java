package unnamed;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the annotation journal: an edit made to a page of the open document (a highlight
 * added, deleted or recoloured, a form field changed). The reader applies, saves and undoes edits
 * through this type; the journal of a document is stored serialized.
 */
public abstract class PdfAction implements Serializable {

    public abstract int getPage();

    /**
     * The key under which this edit is folded into the reader's per-page hash index: the page
     * number as text, so edits on one page change that page's entry only.
     */
    public String getCalledFrom() {
        return String.valueOf(getPage());
    }

    /** An added highlight holds RectF rects, which cannot be serialized: it is stored as StoredAdd. */
    protected Object writeReplace() {
        if (this instanceof AddAnnotation) {
            return new StoredAdd((AddAnnotation) this);
        }
        return this;
    }

    /** The stored form of an AddAnnotation: its rects as {left, top, right, bottom}. */
    static final class StoredAdd implements Serializable {
        private final int page;
        private final int color;
        private final String group;
        private final String contents;
        private final String createdDate;
        private final float[][] rects;

        StoredAdd(AddAnnotation add) {
            this.page = add.page;
            this.color = add.color;
            this.group = add.group;
            this.contents = add.contents;
            this.createdDate = add.createdDate;
            this.rects = new float[add.rects.size()][];
            for (int i = 0; i < this.rects.length; i++) {
                RectF rect = (RectF) add.rects.get(i);
                this.rects[i] = new float[]{rect.left, rect.top, rect.right, rect.bottom};
            }
        }

        private Object readResolve() {
            List<RectF> list = new ArrayList<>(rects.length);
            for (float[] box : rects) {
                list.add(new RectF(box[0], box[1], box[2], box[3]));
            }
            return new AddAnnotation(page, color, group, contents, createdDate, list);
        }
    }
}
