package com.gitlab.dorleria.MjPdfReader.ui.userhighlights;

import unnamed.BaseActivity;
import unnamed.HighlightClickListener;
import unnamed.UserAnnotationsAdapter;

/**
 * The screen listing the highlights of a document (extras filePathKey and password). A tapped row
 * becomes the selected one.
 */
public final class UserHighlightsActivity extends BaseActivity {
    public final UserAnnotationsAdapter adapter = new UserAnnotationsAdapter(false, position -> new HighlightClickListener(position, 2, this));
    public int selectedPosition = -1;

    /** Shows the list again, with the selected row marked. */
    public final void refreshList() {
        adapter.selected = selectedPosition;
        adapter.notifyDataSetChanged();
    }
}
