/*
 * Reads every web link of a PDF on a background thread (readLinks), then posts the list back to
 * the UI thread, where showLinks launches a LinksUpdateTask in the lifecycle scope. The links
 * field holds the list shown; onSaveInstanceState stores it as two parallel lists, so a recreated
 * screen shows them at stage 0 without reading the file again. Tapping a row calls openLink, which
 * returns RESULT_LINK with the link's 1-based page and finishes.
 */
package com.gitlab.dorleria.MjPdfReader.ui.links;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.LinksBinding;
import unnamed.LinksUpdateTask;
import unnamed.MenuHelper;
import unnamed.OpenedDocument;
import unnamed.PdfLink;

/**
 * The web links of a document (extras filePathKey, password), with the page each is on. Tapping a
 * link takes the reader to its page (result 48032, extra "linkResult", 1-based); the menu copies
 * them all.
 */
public final class LinksActivity extends BaseActivity {
    /**
     * A custom result code, apart from RESULT_OK, that the reader recognises as a page to show.
     */
    public static final int RESULT_LINK = 48032;
    /**
     * The URL and page lists are parallel: index i of each describes the same link.
     */
    private static final String STATE_URLS = "linkUrls";
    private static final String STATE_PAGES = "linkPages";

    public LinksBinding binding;
    public LinksAdapter adapter;
    public Menu menu;
    /** The links shown, in page order; null until loaded. */
    public List links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = LinksBinding.inflate(getLayoutInflater());
        setContentView(this.binding.root);
        this.adapter = new LinksAdapter(this);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.setAdapter(this.adapter);
        setTitle(R.string.links_title);
        // The keys exist only once links were loaded, so a screen recreated while still loading
        // reads the document again.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_URLS)) {
            // Shown again after a configuration change: the links are not read again.
            ArrayList<String> urls = savedInstanceState.getStringArrayList(STATE_URLS);
            ArrayList<Integer> pages = savedInstanceState.getIntegerArrayList(STATE_PAGES);
            ArrayList<PdfLink> restored = new ArrayList<>();
            // Relies on both lists having the same length, as onSaveInstanceState always writes
            // them together.
            for (int i = 0; i < urls.size(); i++) {
                restored.add(new PdfLink(urls.get(i), pages.get(i)));
            }
            this.binding.loadingView.setVisibility(View.GONE);
            showLinks(restored, 0);
            return;
        }
        String filePath = getIntent().getStringExtra("filePathKey");
        String password = getIntent().getStringExtra("password");
        Context context = getApplicationContext();
        Thread loader = new Thread(() -> {
            // A missing filePathKey gives a null uri, for which readLinks returns an empty list.
            List<PdfLink> found = readLinks(context, filePath != null ? Uri.parse(filePath) : null, password);
            runOnUiThread(() -> {
                // The result can arrive after the screen was closed; it is then dropped.
                if (!isFinishing() && !isDestroyed()) {
                    showLinks(found, 1);
                }
            });
        }, "links-loader");
        loader.start();
    }

    /** Shows list: stage 1 after loading (title, message, menu), stage 0 just the list. */
    private void showLinks(List list, int stage) {
        // A task in the lifecycle scope is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LinksUpdateTask(this, list, null, stage));
    }

    /** The web links of every page of the document at uri, in page order; empty when it cannot be read. */
    static List<PdfLink> readLinks(Context context, Uri uri, String password) {
        if (uri == null) {
            return Collections.emptyList();
        }
        ArrayList<PdfLink> found = new ArrayList<>();
        try {
            OpenedDocument opened = BundleUtils.openDescriptor(context, uri, password);
            try {
                // read() opens the document and returns its page count.
                int pageCount = opened.read();
                for (int page = 0; page < pageCount; page++) {
                    for (PdfDocument.Link link : opened.core.getPageLinks(opened.document, page)) {
                        String url = link.getUri();
                        // Null or blank URIs are skipped, and the kept ones are trimmed; the page
                        // is stored 1-based (page 0 becomes 1).
                        if (url != null && !url.trim().isEmpty()) {
                            found.add(new PdfLink(url.trim(), page + 1));
                        }
                    }
                }
            } finally {
                // Closes the document even when reading a page throws.
                opened.close();
            }
        } catch (Exception e) {
            // Any failure is only logged; links found on pages before the failure are still
            // returned.
            Log.e("LinksActivity", "cannot read the links of " + uri, e);
        }
        return found;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before loading ends nothing is saved, so a recreation starts the load again.
        if (this.links != null) {
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<Integer> pages = new ArrayList<>();
            for (Object item : this.links) {
                urls.add(((PdfLink) item).url);
                pages.add(((PdfLink) item).pageNumber);
            }
            outState.putStringArrayList(STATE_URLS, urls);
            outState.putIntegerArrayList(STATE_PAGES, pages);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.links_menu, menu);
        // The menu is kept so it can be changed after the links arrive, since this can run before
        // loading ends.
        this.menu = menu;
        MenuHelper.toggleItems(menu, this.links != null && !this.links.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copyAllLinks && this.links != null) {
            // One URL per line; the final trim drops the last newline, so links a and b copy as
            // "a\nb".
            StringBuilder text = new StringBuilder();
            for (Object link : this.links) {
                text.append(((PdfLink) link).url).append('\n');
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.links_in_document), text.toString().trim()));
            Toast.makeText(this, R.string.links_copied, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Goes back to the reader, which shows the page of link. */
    void openLink(PdfLink link) {
        Intent data = new Intent();
        // pageNumber is 1-based, as readLinks stored it.
        data.putExtra("linkResult", link.pageNumber);
        setResult(RESULT_LINK, data);
        finish();
    }

    /** One row per link: its url and its page. */
    public static final class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.Row> {
        private final LinksActivity activity;
        /**
         * Empty until setItems, so the list shows no rows before the links arrive.
         */
        private List items = Collections.emptyList();

        LinksAdapter(LinksActivity activity) {
            this.activity = activity;
        }

        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false));
        }

        @Override
        public void onBindViewHolder(Row holder, int position) {
            PdfLink link = (PdfLink) this.items.get(position);
            holder.url.setText(link.url);
            holder.page.setText(this.activity.getString(R.string.link_page, link.pageNumber));
            // Set on every bind because a reused row shows a different link.
            holder.itemView.setOnClickListener(view -> this.activity.openLink(link));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        static final class Row extends RecyclerView.ViewHolder {
            final TextView url;
            final TextView page;

            Row(View view) {
                super(view);
                this.url = view.findViewById(R.id.linkUrl);
                this.page = view.findViewById(R.id.linkPage);
            }
        }
    }
}
