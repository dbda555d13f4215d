/*
 * Tests the per-book options dialog on the home screen: rename, status, favourite, hide and
 * delete. It also tests relinking a moved record by picking its new file, and the menu action that
 * relocates moved records without a pick. The records for Old/g.pdf and Old/h.pdf point at paths
 * where no PDF was created, while g.pdf and h2.pdf exist under Books.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import static com.gitlab.dorleria.MjPdfReader.TestPdfs.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.gitlab.dorleria.MjPdfReader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import unnamed.ReadingStatus;

public class HomeRecordOptionsTest extends HomeTestBase {
    /** The options the book titled title offers now. */
    private List<String> optionLabels(String title) {
        try {
            AlertDialog dialog = options(title);
            List<String> labels = texts(dialog.getListView());
            dialog.dismiss();
            return labels;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void renameStatusFavouriteHideAndDelete() throws Exception {
        File d = pdf("Download/Papers/d.pdf", 2);
        File f = pdf("Books/f.pdf", 1);
        record("ha", new File(this.root, "Download/a.pdf"), 2, ReadingStatus.UNSET);
        record("hd", d, 1, ReadingStatus.UNSET);
        start();
        waitFor(() -> titles().size() == 3);

        // A rename keeps the book's place in Recent.
        choose(options("a"), this.home.getString(R.string.home_option_rename));
        AlertDialog rename = dialog();
        ((EditText) rename.getCurrentFocus()).setText("renamed");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> titles().contains("renamed"));
        // The file on disk is renamed too, staying in Download with its .pdf extension.
        assertTrue(new File(this.root, "Download/renamed.pdf").isFile());
        selectTab(HomeActivity.TAB_RECENT);
        // Only books with records appear in Recent: d and the renamed a, but not f.
        assertShows(List.of("d", "renamed"), this::titles);
        selectTab(HomeActivity.TAB_LIBRARY);

        choose(options("d"), this.home.getString(R.string.home_option_status));
        choose(dialog(), "Completed");
        tap(this.list, this.home.getString(R.string.home_chip_completed));
        assertShows(List.of("d"), this::titles);
        tap(this.list, this.home.getString(R.string.home_chip_all_files));
        waitFor(() -> titles().size() == 3);

        choose(options("f"), this.home.getString(R.string.home_option_favorite));
        waitFor(() -> optionLabels("f").contains(this.home.getString(R.string.home_option_unfavorite)));

        // Hiding takes d out of both the library and Recent.
        choose(options("d"), this.home.getString(R.string.home_option_hide));
        waitFor(() -> !titles().contains("d"));
        selectTab(HomeActivity.TAB_RECENT);
        assertShows(List.of("renamed"), this::titles);
        selectTab(HomeActivity.TAB_LIBRARY);

        choose(options("f"), this.home.getString(R.string.home_option_delete));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !titles().contains("f"));
        assertFalse(f.exists());
    }

    @Test
    public void relinkAndRelocateMovedFiles() throws Exception {
        File moved = pdf("Books/g.pdf", 2);
        File picked = pdf("Books/h2.pdf", 2);
        record("hg", new File(this.root, "Old/g.pdf"), 1, ReadingStatus.READING);
        record("hh", new File(this.root, "Old/h.pdf"), 2, ReadingStatus.READING);
        start();
        selectTab(HomeActivity.TAB_RECENT);
        // Recent shows both records by their stored names, although neither file exists under Old.
        assertShows(List.of("g", "h"), this::titles);

        choose(options("h"), this.home.getString(R.string.home_option_relink));
        // The picker was started for a result. Answering RESULT_OK with h2's file URI relinks
        // record hh, and its title becomes h2.
        Intent picker = shadowOf(this.home).getNextStartedActivityForResult().intent;
        shadowOf(this.home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertShows(List.of("g", "h2"), this::titles);
        assertEquals(this.home.getString(R.string.home_relink_done), ShadowToast.getTextOfLatestToast());

        menu(R.id.home_menu_relocate);
        // Relocate finds g under Books by itself. Once it has, g no longer offers Relink and its
        // record's uri points at Books/g.pdf.
        waitFor(() -> !optionLabels("g").contains(this.home.getString(R.string.home_option_relink)));
        assertEquals(Uri.fromFile(moved), offMain(() -> this.database.pdfRecordDao().findByKey("hg").uri));
    }
}
