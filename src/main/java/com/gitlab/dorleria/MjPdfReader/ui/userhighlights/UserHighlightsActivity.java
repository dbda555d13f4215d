/*
 * Lists a document's highlights in a RecyclerView through UserAnnotationsAdapter, filled by
 * AnnotationJobs.loadList(this, 10) once onCreate has wired the list. selectedPosition is the
 * shared state: it is written from outside this file, and refreshList copies it into the adapter
 * before redrawing. The go-to menu item reads it back to return a page. Export first asks the
 * system to create a text file, and only then builds the text from the adapter's current rows.
 */
package com.gitlab.dorleria.MjPdfReader.ui.userhighlights;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import unnamed.AnnotationJobs;
import unnamed.BaseActivity;
import unnamed.DragCallbackBase;
import unnamed.HighlightClickListener;
import unnamed.UserAnnotationsAdapter;

/**
 * The screen listing the highlights of a document (extras filePathKey and password). A tapped row
 * becomes the selected one; "go to page" returns its page (result 48645, extra
 * "chosenTableOfContentsEntryKey"); the list can be exported as a text file.
 */
public final class UserHighlightsActivity extends BaseActivity {
    /**
     * The factory gives each row position its own HighlightClickListener, built with that
     * position, the value 2 and this activity.
     */
    public final UserAnnotationsAdapter adapter = new UserAnnotationsAdapter(position -> new HighlightClickListener(position, 2, this));
    /**
     * -1 means no row is chosen. The menu handler ignores it, and also ignores any index at or
     * past the item count, so an index left over after the list shrank returns nothing.
     */
    public int selectedPosition = -1;
    /**
     * Assigned in onCreate because registerForActivityResult has to be called before the activity
     * is started, not inside a menu click.
     */
    private ActivityResultLauncher<String> exportLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets on the activity is
        // already in place when the layout inflates.
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_annotations);
        DragCallbackBase.setupEdgeToEdge(this);
        setTitle(R.string.user_highlights_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView list = findViewById(R.id.userAnnotationsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        TextView message = findViewById(R.id.userAnnotationsMessage);
        // Only onChanged is overridden, so the empty message follows whole-list changes such as
        // the notifyDataSetChanged in refreshList, but not item-range notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                message.setText(R.string.user_highlights_empty);
                message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // The launcher's input is the suggested file name. A null uri means the picker was
        // cancelled, and then nothing is written.
        exportLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument("text/plain"), uri -> {
            if (uri != null) {
                AnnotationJobs.exportText(this, 3, uri, exportedText());
            }
        });
        // Started last, so the loaded rows reach an adapter that is already attached and observed.
        AnnotationJobs.loadList(this, 10);
    }

    /** Shows the list again, with the selected row marked. */
    public final void refreshList() {
        // The selection has to be in the adapter before notifyDataSetChanged, so that every
        // rebound row sees the new mark.
        adapter.selected = selectedPosition;
        adapter.notifyDataSetChanged();
    }

    /** Each highlight: its page, the highlighted text and its note. */
    private String exportedText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String note = adapter.highlightAt(i).getNote();
            // pageAt is zero-based, so a highlight on page index 0 is written with the number 1.
            text.append(getString(R.string.page_number, adapter.pageAt(i) + 1)).append('\n')
                    .append('\u201C').append(adapter.highlightAt(i).getQuote()).append("\u201D\n");
            // Null or empty notes add no line. A note made only of spaces is still written here.
            if (note != null && !note.isEmpty()) {
                text.append(note).append('\n');
            }
            // A blank line separates one highlight from the next.
            text.append('\n');
        }
        return text.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_annotations_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_go_to_highlight) {
            if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
                // The caller receives the zero-based page index of the selected row under this
                // key, with result code 48645.
                setResult(48645, new Intent().putExtra("chosenTableOfContentsEntryKey", adapter.pageAt(selectedPosition)));
                finish();
            }
        } else if (id == R.id.action_export_text) {
            // The suggested file name is the screen title followed by ".txt".
            exportLauncher.launch(getString(R.string.user_highlights_title) + ".txt");
        } else if (id == android.R.id.home) {
            finish();
        } else {
            // Ids not handled here go to the superclass. Every branch above reports the item as
            // handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
