/*
 * Checks the home screen's library and folders tabs against PDFs created under the test storage
 * root. It covers the filter chips, sort and grid size from the view-options sheet, and the layout
 * switch that shows page counts. It also covers the stats sheet and folder navigation through the
 * breadcrumb bar, in both nested and flat modes.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import org.junit.Test;

import java.io.File;
import java.util.List;

import unnamed.ReadingStatus;

public class HomeListTest extends HomeTestBase {
    @Test
    public void libraryFiltersSortsResizesAndCounts() throws Exception {
        // One day in milliseconds; d's file time is set one day back and f's three days back.
        long day = 24 * 3600 * 1000L;
        pdf("Download/Papers/d.pdf", 2).setLastModified(System.currentTimeMillis() - day);
        pdf("Books/f.pdf", 1).setLastModified(System.currentTimeMillis() - 3 * day);
        record("ha", new File(this.root, "Download/a.pdf"), 2, ReadingStatus.READING);
        start();
        // Newest first: the file changed a day ago, the book opened two days ago, the older file.
        assertShows(List.of("d", "a", "f"), this::titles);

        // a is the only book with READING status and none has the To-read status, so that chip
        // lists nothing.
        tap(this.list, this.home.getString(R.string.home_chip_reading));
        assertShows(List.of("a"), this::titles);
        tap(this.list, this.home.getString(R.string.home_chip_to_read));
        assertShows(List.of(), this::titles);
        tap(this.list, this.home.getString(R.string.home_chip_all_files));

        menu(R.id.home_menu_view_options);
        View sheet = shown();
        sheet.findViewById(R.id.sortNameButton).performClick();
        assertShows(List.of("a", "d", "f"), this::titles);
        // The grid size buttons are checked against the starting span count: small tiles give more
        // columns and large tiles fewer.
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) this.list).getLayoutManager();
        int columns = grid.getSpanCount();
        sheet.findViewById(R.id.gridSizeSmallButton).performClick();
        assertTrue(grid.getSpanCount() > columns);
        sheet.findViewById(R.id.gridSizeLargeButton).performClick();
        assertTrue(grid.getSpanCount() < columns);

        menu(R.id.home_menu_layout);
        // After the layout switch, tiles show page counts, such as "2 pages".
        waitFor(() -> texts(this.list).contains("2 pages"));

        menu(R.id.home_menu_stats);
        // Joining the stats texts with "|" keeps each label next to its value: three PDF files,
        // one book in the library (a's record) and one reading.
        String stats = String.join("|", texts(shown()));
        assertTrue(stats, stats.contains("PDF files|3|"));
        assertTrue(stats, stats.contains("Books in the library|1|"));
        assertTrue(stats, stats.contains("Reading|1|"));
    }

    @Test
    public void foldersOpenThroughBreadcrumbsNestedAndFlat() throws Exception {
        pdf("Download/Papers/d.pdf", 2);
        pdf("Books/f.pdf", 1);
        start();
        waitFor(() -> titles().size() == 3);
        selectTab(HomeActivity.TAB_FOLDERS);
        View crumbs = this.home.findViewById(R.id.breadcrumbBar);
        // The top level lists each folder with the PDFs beneath it: Books holds f, and Download
        // counts a together with Papers/d.
        assertShows(List.of("Books", "1 PDF", "Download", "2 PDFs"), () -> texts(this.list));
        assertShows(List.of("Internal storage"), () -> texts(crumbs));

        tap(this.list, "Download");
        // Inside Download come the Papers folder, then a with its page count, its file size and
        // its More button.
        assertShows(List.of("Papers", "1 PDF", "a", "3 pages", "611 B", "More"), () -> texts(this.list));
        tap(this.list, "Papers");
        assertShows(List.of("d"), this::titles);
        assertShows(List.of("Internal storage", "\u203A", "Download", "\u203A", "Papers"), () -> texts(crumbs));
        tap(crumbs, "Download");
        assertShows(List.of("a"), this::titles);
        // Back from Download returns to the root crumb.
        this.home.getOnBackPressedDispatcher().onBackPressed();
        assertShows(List.of("Internal storage"), () -> texts(crumbs));

        menu(R.id.home_menu_view_options);
        shown().findViewById(R.id.foldersFlatButton).performClick();
        // Flat mode lists each folder holding PDFs by its relative path, so Download now counts
        // only a, and Download/Papers is its own entry.
        assertShows(List.of("Books", "1 PDF", "Download", "1 PDF", "Download/Papers", "1 PDF"), () -> texts(this.list));
        tap(this.list, "Download/Papers");
        assertShows(List.of("d"), this::titles);
        assertShows(List.of("All folders", "\u203A", "Download/Papers"), () -> texts(crumbs));
    }
}
