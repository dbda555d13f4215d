/*
 * Handles long clicks in three ways chosen by kind. Kind 0 opens the book through the adapter's
 * home activity, kind 1 shows the state's label as a short toast using the view's context, and any
 * other kind passes the bookmark to the holder's bookmarks callback. Every branch returns true, so
 * the long click is consumed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * What first and second hold depends on kind; a mismatched pairing fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public LongClickHandler(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                BookItem book = (BookItem) this.second;
                ((HomeActivity) ((HeroAdapter) this.first).activity).openBook(book);
                return true;
            case 1:
                final View anchorView = (View) this.first;
                ButtonState state = (ButtonState) this.second;

                Toast.makeText(anchorView.getContext(), state.labelRes, 0).show();
                return true;
            default:
                UserBookmark bookmark = (UserBookmark) this.second;
                ((BookmarkHolder) this.first).bookmarks.invoke(bookmark);
                return true;
        }
    }
}
