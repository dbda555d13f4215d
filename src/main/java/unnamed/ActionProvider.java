package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.gitlab.dorleria.MjPdfReader.R;

/**
 * The dynamic buttons of the fullscreen side panel: their look and state (stateFor) follow the
 * reader, and a click (onAction) runs the reader's menu item of the same action.
 */
public final class ActionProvider implements ToolbarActionHandler {
    public final PdfViewHolder holder;

    public ActionProvider(PdfViewHolder holder) {
        this.holder = holder;
    }

    /** The state of a dynamic button, or null for a button that is not one of them. */
    public ButtonState stateFor(ToolbarButton button) {
        boolean documentOpen = this.holder.view.getPdfFile() != null;
        switch (button) {
            case NIGHT_MODE: {
                boolean night = this.holder.preferences.getBoolean("pdfDarkTheme", false);
                return new ButtonState(button.labelRes, R.drawable.ic_night_mode, night, true);
            }
            case BOOKMARK: {
                AnnotationState state = this.holder.state;
                boolean bookmarked = state.bookmarkedPages.contains(state.document.currentPage);
                return new ButtonState(button.labelRes, bookmarked ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border, bookmarked, documentOpen && state.document.fileHash != null);
            }
            case SEARCH:
                return new ButtonState(button.labelRes, R.drawable.ic_search, null, documentOpen);
            case GO_TO_PAGE:
                return new ButtonState(button.labelRes, R.drawable.ic_go_to_page, null, documentOpen);
            default:
                return null;
        }
    }

    /** Runs the reader's menu item with this id, as if it had been chosen in the toolbar menu. */
    @Override
    public void onAction(int action) {
        MenuItem item = new MenuBuilder(this.holder.activity).add(0, action, 0, "");
        this.holder.activity.onOptionsItemSelected(item);
    }
}
