/*
 * Drives the table of contents screen under Robolectric, using a generated test PDF. It starts the
 * activity with the extras the reader sends and waits for the outline rows to bind. It then checks
 * the title, the active entry, filtering through the action bar search view, expanding a chapter,
 * and the result a tapped entry returns. Those returned extras are fed into a second launch. That
 * launch checks that the expanded paths and scroll position are restored, rather than the list
 * moving to the current entry.
 */
package com.gitlab.dorleria.MjPdfReader.ui.tableofcontents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TableOfContentsActivityTest {
    /**
     * Reads the title of a bound row. findViewHolderForAdapterPosition gives null for a row that
     * is not laid out, so callers first wait until the holder at that position exists.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bookmarkText)).getText().toString();
    }

    @Test
    public void outlineTreeFiltersExpandsReturnsTheChosenPageAndReopensAsLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = ScreenTestPdf.make(context);
        // The extras the reader sends: the document and the page it shows (Section 1.1's page).
        Intent intent = new Intent(context, TableOfContentsActivity.class)
                .putExtra("filePathKey", Uri.fromFile(pdf).toString())
                .putExtra("password", (String) null)
                .putExtra("pageNumber", 1)
                .putExtra("incognito", false);
        TableOfContentsActivity activity = Robolectric.buildActivity(TableOfContentsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.tableOfContentsRecyclerView);

        // Three rows means only the three top-level chapters show, all collapsed. Position 2 must
        // also be bound before its page label can be read.
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Table of contents", activity.getTitle().toString());
        assertEquals("Chapter 1", rowTitle(list, 0));
        // Page labels count from 1, so the third chapter shows 4. activePath is the chain of child
        // indices joined by dots, so 0.0 is the first child of the first top-level entry.
        assertEquals("4", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bookmarkPageNumber)).getText().toString());
        // The current page's entry is Section 1.1, inside Chapter 1.
        assertEquals("0.0", activity.adapter.activePath);

        // The filter narrows the tree; cleared, the whole tree is back.
        SearchView filter = (SearchView) activity.actionBarMenu.findItem(R.id.search_table_of_contents).getActionView();
        // The narrowed count of 2 and the restored count of 3 are awaited rather than asserted at
        // once. That way the test does not depend on when the adapter picks up the query.
        filter.setQuery("section", false);
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 2);
        filter.setQuery("", false);
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 3);

        // Expanding Chapter 1 shows its section, which takes the reader to its page.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toggleButton).performClick();
        // Expanding adds Chapter 1's one section below it. That takes the count from 3 to 4 and
        // puts Section 1.1 at position 1.
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Section 1.1", rowTitle(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping an entry finishes the screen. Its result carries the entry's 0-based page, 1,
        // and the paths expanded at that moment, which is only "0".
        assertTrue(activity.isFinishing());
        // This is the same result code the text mode test hands back as the table of contents'
        // reply.
        assertEquals(48645, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("chosenTableOfContentsEntryKey", -1));
        assertEquals(Collections.singletonList("0"), result.getStringArrayListExtra("tableOfContentsExpandedPathsKey"));

        // Opened again with the state it returned (here with Chapter 3 open too, scrolled to its
        // tenth row), the tree shows as it was left, not moved to the current entry (Part 3.20).
        ArrayList<String> expanded = new ArrayList<>(Arrays.asList("0", "2"));
        // The first intent is copied and the returned extras merged in, then the expanded paths
        // and scroll position are overridden. With pageNumber 3, Part 3.20 becomes the active
        // entry.
        Intent again = new Intent(intent).putExtras(result).putExtra("pageNumber", 3)
                .putStringArrayListExtra("tableOfContentsExpandedPathsKey", expanded)
                .putExtra("tableOfContentsScrollPositionKey", 10);
        TableOfContentsActivity reopened = Robolectric.buildActivity(TableOfContentsActivity.class, again).setup().get();
        RecyclerView list2 = reopened.findViewById(R.id.tableOfContentsRecyclerView);
        // 24 rows: three chapters, Section 1.1 under Chapter 1, and twenty parts under Chapter 3.
        // Rows 4 to 23 hold Parts 3.1 to 3.20, so row 10 is Part 3.7. The first fully visible row
        // being 10 proves the saved position won over the active entry at row 23.
        TestPdfs.waitFor(() -> reopened.adapter.getItemCount() == 24 && list2.findViewHolderForAdapterPosition(10) != null);
        assertEquals("2.19", reopened.adapter.activePath);
        assertEquals(10, ((LinearLayoutManager) list2.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals("Part 3.7", rowTitle(list2, 10));
    }
}
