/*
 * Tests multi-select on the home list. Long presses open an action mode whose menu items set a
 * reading status, mark favourites or delete files for every selected book. Adding d and f to the
 * PDF the base provides gives the three titles a, d and f.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;

import com.gitlab.dorleria.MjPdfReader.R;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class HomeBatchTest extends HomeTestBase {
    /** Long presses the books titled titles and picks the action mode's item itemId. */
    private void selectAndRun(int itemId, String... titles) throws InterruptedException {
        for (String title : titles) {
            book(title).performLongClick();
        }
        waitFor(() -> this.home.selectionController.actionMode != null);
        assertEquals(titles.length + " selected", this.home.selectionController.actionMode.getTitle().toString());
        Menu menu = this.home.selectionController.actionMode.getMenu();
        this.home.selectionController.onMenuItemClicked(menu.findItem(itemId));
    }

    @Test
    public void selectionSetsStatusFavouritesAndDeletes() throws Exception {
        pdf("Download/Papers/d.pdf", 2);
        File f = pdf("Books/f.pdf", 1);
        start();
        waitFor(() -> titles().size() == 3);

        selectAndRun(R.id.home_action_set_status, "a", "d");
        choose(dialog(), "Completed");
        tap(this.list, this.home.getString(R.string.home_chip_completed));
        // The Completed chip now shows exactly the two updated books, and running the action
        // closed the action mode.
        waitFor(() -> titles().size() == 2 && titles().containsAll(List.of("a", "d")));
        assertNull(this.home.selectionController.actionMode);

        selectAndRun(R.id.home_action_favorite, "a", "d");
        waitFor(() -> this.home.selectionController.actionMode == null);
        // The favourite state is read back through d's options, which now offer Unfavorite.
        assertTrue(texts(options("d").getListView()).contains(this.home.getString(R.string.home_option_unfavorite)));
        dialog().dismiss();
        tap(this.list, this.home.getString(R.string.home_chip_all_files));
        waitFor(() -> titles().size() == 3);

        selectAndRun(R.id.home_action_delete, "f");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> titles().size() == 2 && !titles().contains("f"));
        // Delete removes the file from disk, not only its list entry.
        assertFalse(f.exists());
    }
}
