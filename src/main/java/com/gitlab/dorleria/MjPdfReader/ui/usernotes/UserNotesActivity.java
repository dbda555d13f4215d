/*
 * Lists only those highlights of a document that carry a note. AnnotationJobs.loadList(this, 11)
 * supplies the highlights as Notes.data, and Notes.refresh turns them into SearchKeyItem rows for
 * the SearchAndNoteAdapter. refresh also shows or hides the empty message, so message must be
 * assigned in onCreate before the load is started. Tapping a row calls openNote through
 * NoteCallback, which returns the page at once. Export writes the rows built by the last refresh.
 */
package com.gitlab.dorleria.MjPdfReader.ui.usernotes;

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
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnotationJobs;
import unnamed.BaseActivity;
import unnamed.DocumentData;
import unnamed.DragCallbackBase;
import unnamed.NoteCallback;
import unnamed.SearchAndNoteAdapter;
import unnamed.SearchKeyItem;

/**
 * The screen listing the notes of a document's highlights (extras filePathKey and password), note
 * first and the highlighted text below it. A tapped note returns its page (result 48645, extra
 * "chosenTableOfContentsEntryKey"); the list can be exported as a text file.
 */
public final class UserNotesActivity extends BaseActivity implements NoteCallback {
    /**
     * Despite its name, this field holds the Notes model; the RecyclerView adapter is rows.
     */
    public final Notes adapter = new Notes();
    /**
     * this is passed as the NoteCallback, so a tapped row reaches openNote.
     */
    public final SearchAndNoteAdapter rows = new SearchAndNoteAdapter(this, true);
    /**
     * Set in onCreate and used by Notes.refresh, which therefore cannot run before it is set.
     */
    private TextView message;
    private ActivityResultLauncher<String> exportLauncher;

    /** The document's highlights as loaded (data); refresh() shows those with a note as rows. */
    public final class Notes {
        /**
         * Stays NONE until loaded. refresh reads highlights and pageIndices with the same index i,
         * so pageIndices must hold at least as many entries as highlights.
         */
        public DocumentData data = DocumentData.NONE;
        public final List<SearchKeyItem> items = new ArrayList<>();

        public void refresh() {
            // Rebuilt from scratch on each refresh, so calling it twice does not duplicate rows.
            items.clear();
            for (int i = 0; i < data.highlights.size(); i++) {
                PdfDocument.HighlightAnnotation highlight = data.highlights.get(i);
                String note = highlight.getNote();
                // The trim drops blank notes, so a note of "   " gives no row.
                if (note != null && !note.trim().isEmpty()) {
                    // i keeps the row's position in data.highlights. OR-ing in 0xFF000000 makes
                    // the colour fully opaque, e.g. 0x80FF0000 becomes 0xFFFF0000.
                    items.add(new SearchKeyItem(highlight.getGroupKey(), i, data.pageIndices.get(i), highlight.getColor() | 0xFF000000, highlight.getQuote(), note, null));
                }
            }
            // A copy is passed, so the next refresh's clear() does not change the list the adapter
            // was given.
            rows.submitList(new ArrayList<>(items));
            message.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DragCallbackBase.applyThemeBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_annotations);
        DragCallbackBase.setupEdgeToEdge(this);
        setTitle(R.string.user_notes_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView list = findViewById(R.id.userAnnotationsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(rows);
        message = findViewById(R.id.userAnnotationsMessage);
        // Set once here, because refresh only switches the message's visibility.
        message.setText(R.string.user_notes_empty);
        exportLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument("text/plain"), uri -> {
            if (uri != null) {
                AnnotationJobs.exportText(this, 4, uri, exportedText());
            }
        });
        // Started last, after message and rows are ready, because the load ends in Notes.refresh.
        AnnotationJobs.loadList(this, 11);
    }

    @Override
    public void openNote(SearchKeyItem note) {
        // Returns the page stored in the row, the same zero-based index that exportedText prints
        // plus one.
        setResult(48645, new Intent().putExtra("chosenTableOfContentsEntryKey", note.page));
        finish();
    }

    /** Each note: its page, the note and the highlighted text it belongs to. */
    private String exportedText() {
        StringBuilder text = new StringBuilder();
        // Exports only what the last refresh kept, so highlights without a note are left out.
        for (SearchKeyItem item : adapter.items) {
            text.append(getString(R.string.page_number, item.page + 1)).append('\n')
                    .append(item.noteText).append('\n')
                    .append('\u201C').append(item.selectedText).append("\u201D\n\n");
        }
        return text.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_annotations_menu, menu);
        // The shared menu's go-to item is hidden, because on this screen a tap returns its page
        // directly.
        menu.findItem(R.id.action_go_to_highlight).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_export_text) {
            // The suggested file name is the notes title followed by ".txt".
            exportLauncher.launch(getString(R.string.user_notes_title) + ".txt");
        } else if (id == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
