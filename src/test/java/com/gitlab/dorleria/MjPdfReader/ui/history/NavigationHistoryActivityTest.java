/*
 * Builds navigation stacks by hand and opens the history screen with them and the current page. It
 * checks that the forward stack is listed above the current page and the back stack below it, with
 * 0-based page indexes shown 1-based. Tapping the current page must do nothing, and tapping a back
 * entry must finish the screen with that entry's back-stack index.
 */
package com.gitlab.dorleria.MjPdfReader.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EntryType;
import unnamed.NavEntry;
import unnamed.NavigationStacks;

@RunWith(RobolectricTestRunner.class)
public class NavigationHistoryActivityTest {
    /**
     * Reads one bound row as "page / detail"; the position must already have a view holder.
     */
    private static String row(RecyclerView list, int position) {
        android.view.View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.navigationHistoryPage)).getText() + " / "
                + ((TextView) item.findViewById(R.id.navigationHistoryDetail)).getText();
    }

    @Test
    public void showsBothStacksAroundThePageShownAndReturnsTheChosenEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The reader went 0 -> 4 (a link) -> 9 (the table of contents), back to 4, and is on it.
        NavigationStacks stacks = new NavigationStacks(null);
        NavigationStacks.push(stacks.backStack, new NavEntry(EntryType.LINK, 0, 0f));
        NavigationStacks.push(stacks.forwardStack, new NavEntry(EntryType.HISTORY, 9, 0.5f));
        // Pushed last, the TOC entry for page 2 is the back stack's top; the LINK entry for page 0
        // lies beneath it.
        NavigationStacks.push(stacks.backStack, new NavEntry(EntryType.TOC, 2, 0f));
        Intent intent = NavigationHistoryActivity.intent(context, stacks, 4);
        NavigationHistoryActivity activity = Robolectric.buildActivity(NavigationHistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.navigationHistoryList);

        TestPdfs.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("Navigation history", activity.getTitle().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // Top to bottom: the forward entry at index 9 shows as Page 10, the current index 4 as
        // Page 5, then the back stack from its top, with index 2 as Page 3 and index 0 as Page 1.
        assertEquals("Page 10 / Left through the history", row(list, 0));
        assertEquals("Page 5 / You are here", row(list, 1));
        assertEquals("Page 3 / Left by the table of contents", row(list, 2));
        assertEquals("Page 1 / Left by a link", row(list, 3));

        // The page shown is no place to go to; the oldest place is the second from the back
        // stack's top, as ReaderEventHandler 2 counts.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.isFinishing());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(activity.isFinishing());
        // -1 is Activity.RESULT_OK. Only the back-stack index extra is set; the forward one is
        // absent.
        assertEquals(-1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("selectedBackStackIndex", -1));
        assertFalse(result.hasExtra("selectedForwardStackIndex"));
    }
}
