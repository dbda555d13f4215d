/*
 * Runs SearchActivity on the shared screen-test PDF, with the ignore-accents preference on and the
 * reader's extras carrying the query. It waits for the results list to fill, then checks the title
 * count, the first row's page label and text, and the results stored in CacheLookup. Next it
 * narrows the hits through the menu's filter view. Finally it clicks a hit and reads back the
 * result intent, whose searchInput extra is a SearchResult serialised by Gson.
 */
package com.gitlab.dorleria.MjPdfReader.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.ui.ScreenTestPdf;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import unnamed.CacheLookup;
import unnamed.PrefsNames;
import unnamed.SortableItem;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void searchIgnoringAccentsFiltersCachesAndReturnsTheChosenHit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = ScreenTestPdf.make(context);
        // commit, unlike apply, writes the preference synchronously, so the activity built below
        // reads it.
        context.getSharedPreferences(PrefsNames.forContext(context), Context.MODE_PRIVATE).edit()
                .putBoolean("searchIgnoreAccents", true).commit();
        // The extras the reader sends, with the selected text as the query.
        Intent intent = new Intent(context, SearchActivity.class)
                .putExtra("filePathKey", Uri.fromFile(pdf).toString())
                .putExtra("password", (String) null)
                .putExtra("fileHash", "hash-search")
                .putExtra("searchQuery", "cafe");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.searchRecyclerView);

        // "cafe" finds the accented "Café" on page 3 and the plain word on page 4.
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("2 results", activity.getTitle().toString());
        // Hits come in page order, so the first row is the accented hit on page 3.
        assertEquals("PAGE\n3", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resultPageNumber)).getText().toString());
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resultText)).getText().toString().contains("Café"));
        // Looked up by the hash and query the intent carried, with true as the preference above
        // set; the second cached item is the page-4 hit.
        List cached = CacheLookup.INSTANCE.find("hash-search", "cafe", true).results;
        assertEquals(2, cached.size());
        assertEquals(4, ((SortableItem) cached.get(1)).pageNumber);

        // The filter keeps the hits whose text holds its words and tells how many are left.
        SearchView filter = (SearchView) activity.menu.findItem(R.id.filter_search_results).getActionView();
        // Submitting with true applies the filter; station matches the text of only one of the two
        // hits.
        filter.setQuery("station", true);
        TestPdfs.waitFor(() -> activity.adapter.getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(ScreenTestPdf.showsText(activity.getWindow().getDecorView(), "1 results"));

        // Choosing the hit hands it back to the reader, which shows its page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a hit finishes the activity with a result instead of showing the page itself.
        assertTrue(activity.isFinishing());
        assertEquals(48632, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The hit travels as JSON, so it is parsed back with Gson to check its fields.
        SearchResult chosen = new Gson().fromJson(result.getStringExtra("searchInput"), SearchResult.class);
        assertEquals(3, chosen.getPageNumber());
        // inputStart and inputEnd bound the match inside the hit's text, so the substring is the
        // accented form found, not the query typed.
        assertEquals("Café", chosen.getText().substring(chosen.getInputStart(), chosen.getInputEnd()));
        // The query and the accent flag are handed back with the hit.
        assertEquals("cafe", result.getStringExtra("searchQueryResult"));
        assertTrue(result.getBooleanExtra("searchIgnoreAccents", false));
    }
}
