package unnamed;

import android.view.View;

/** Kind 1: a tap on the reader's scroll handle opens "go to page". */
public final class ReaderClickListener implements View.OnClickListener {
    public final PdfViewHolder holder;
    public final int kind;

    public ReaderClickListener(PdfViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        holder.runAction("go_to_page");
    }
}
