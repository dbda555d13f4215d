/*
 * Holds one annotation to add to a PDF page: its page, colour, group, list of rectangles, contents
 * text and optional creation date, with getPage reporting the page as a PdfAction. equals and
 * hashCode both cover all six fields, and toString prints them as "Add(page=..., group=..., ...)".
 */
package unnamed;

import java.util.List;

public final class AddAnnotation extends PdfAction {

    public final int page;
    public final String group;
    public final List rects;
    public final int color;
    public final String contents;
    public final String createdDate;

    public AddAnnotation(int page, int color, String group, String contents, String createdDate, List rects) {
        super();
        // Fails fast with a NullPointerException when contents is null; no other argument is
        // checked here.
        contents.getClass();
        this.page = page;
        this.group = group;
        this.rects = rects;
        this.color = color;
        this.contents = contents;
        this.createdDate = createdDate;
    }

    @Override // unnamed.PdfAction
    public final int getPage() {
        return this.page;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AddAnnotation) {
            AddAnnotation addAnnotation = (AddAnnotation) obj;
            // group and rects are dereferenced directly, so both must be non-null; contents and
            // createdDate go through Intrinsics.areEqual, which treats two nulls as equal.
            if (this.page == addAnnotation.page && this.group.equals(addAnnotation.group) && this.rects.equals(addAnnotation.rects) && this.color == addAnnotation.color && kotlin.jvm.internal.Intrinsics.areEqual(this.contents, addAnnotation.contents) && kotlin.jvm.internal.Intrinsics.areEqual(this.createdDate, addAnnotation.createdDate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 through CommonUtils.hashCombine in the order page,
        // group, rects, color, contents, createdDate, the same fields equals compares.
        int groupHash = CommonUtils.hashCombine(this.page * 31, this.group, 31);
        int contentsHash = CommonUtils.hashCombine((((this.rects.hashCode() + groupHash) * 31) + this.color) * 31, this.contents, 31);
        String str = this.createdDate;
        // A null createdDate adds 0 instead of throwing.
        return contentsHash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        int pageNumber = this.page;
        String groupName = this.group;
        List rectList = this.rects;
        int colorValue = this.color;
        String contentsText = this.contents;
        String createdDateText = this.createdDate;
        // Values are appended with StringBuilder.append, so a null group or createdDate prints as
        // "null".
        StringBuilder sb = new StringBuilder("Add(page=");
        sb.append(pageNumber);
        sb.append(", group=");
        sb.append(groupName);
        sb.append(", rects=");
        sb.append(rectList);
        sb.append(", color=");
        sb.append(colorValue);
        sb.append(", contents=");
        sb.append(contentsText);
        sb.append(", createdDate=");
        sb.append(createdDateText);
        sb.append(")");
        return sb.toString();
    }
}
