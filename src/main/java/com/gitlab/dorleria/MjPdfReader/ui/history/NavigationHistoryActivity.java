/*
 * Builds a list of the reader's navigation history and hands a picked entry back through a
 * callback. The static intent() flattens each stack into two extras of the same length, an int
 * array of pages and a String array of EntryType names, and adds the current page. onCreate reads
 * those extras back and turns each position into a Row. Each Row holds a NavigationEntry made of a
 * stack kind and a depth counted from the top. The Adapter binds page numbers and origin labels,
 * and a tap passes the row's NavigationEntry to a CallbackDispatcher built with the name
 * onEntryClicked.
 */
package com.gitlab.dorleria.MjPdfReader.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CallbackDispatcher;
import unnamed.EntryType;
import unnamed.NavEntry;
import unnamed.NavigationEntry;
import unnamed.NavigationStacks;
import unnamed.StackKind;

/**
 * The reader's navigation history: the places it can go forward to, the page it is on, and the
 * places it can go back to, the nearest first. Picking one returns it to the reader (result OK with
 * "selectedBackStackIndex" or "selectedForwardStackIndex", counted from the top of the stack).
 */
public final class NavigationHistoryActivity extends BaseActivity {
    /**
     * Extra keys. Each stack travels as a pages array and a type-name array, matched by index.
     */
    private static final String BACK_PAGES = "backStackPages";
    private static final String BACK_TYPES = "backStackTypes";
    private static final String FORWARD_PAGES = "forwardStackPages";
    private static final String FORWARD_TYPES = "forwardStackTypes";
    private static final String CURRENT_PAGE = "currentPage";

    /** The intent that shows stacks, with the reader on currentPage (0-based). */
    public static Intent intent(Context context, NavigationStacks stacks, int currentPage) {
        Intent intent = new Intent(context, NavigationHistoryActivity.class);
        putStack(intent, stacks.backStack, BACK_PAGES, BACK_TYPES);
        putStack(intent, stacks.forwardStack, FORWARD_PAGES, FORWARD_TYPES);
        intent.putExtra(CURRENT_PAGE, currentPage);
        return intent;
    }

    /**
     * Index i of both arrays describes stack.get(i). Types are stored as enum names, and type()
     * reads them back with EntryType.valueOf.
     */
    private static void putStack(Intent intent, List<NavEntry> stack, String pagesKey, String typesKey) {
        int[] pages = new int[stack.size()];
        String[] types = new String[stack.size()];
        for (int i = 0; i < stack.size(); i++) {
            pages[i] = stack.get(i).page;
            types[i] = stack.get(i).type.name();
        }
        intent.putExtra(pagesKey, pages);
        intent.putExtra(typesKey, types);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_history);
        setTitle(R.string.navigation_history);
        Intent intent = getIntent();
        ArrayList<Row> rows = new ArrayList<>();
        // Forward entries first, the one furthest ahead at the top, so the list reads like the
        // document's history from the latest place down to the oldest.
        int[] forwardPages = orEmpty(intent.getIntArrayExtra(FORWARD_PAGES));
        String[] forwardTypes = intent.getStringArrayExtra(FORWARD_TYPES);
        // Index i becomes depth length-1-i. With three forward entries, i=0 gets depth 2 and i=2
        // gets depth 0, so the last array element counts as the top of the forward stack.
        for (int i = 0; i < forwardPages.length; i++) {
            rows.add(new Row(new NavigationEntry(StackKind.FORWARD, forwardPages.length - 1 - i), forwardPages[i], type(forwardTypes, i)));
        }
        // The current row has depth 0 and a null type, and onBindViewHolder shows the "current"
        // label for that null instead of an origin. A missing extra falls back to page 0.
        rows.add(new Row(new NavigationEntry(StackKind.CURRENT, 0), intent.getIntExtra(CURRENT_PAGE, 0), null));
        int[] backPages = orEmpty(intent.getIntArrayExtra(BACK_PAGES));
        String[] backTypes = intent.getStringArrayExtra(BACK_TYPES);
        // The back array is walked from its end, so its last element (depth 0) lands right under
        // the current row. With three back entries, i=2 gives depth 0, i=1 depth 1 and i=0 depth
        // 2.
        for (int i = backPages.length - 1; i >= 0; i--) {
            rows.add(new Row(new NavigationEntry(StackKind.BACK, backPages.length - 1 - i), backPages[i], type(backTypes, i)));
        }
        RecyclerView list = findViewById(R.id.navigationHistoryList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Built with the name and signature of onEntryClicked(NavigationEntry). The Adapter
        // invokes it with the tapped row's entry.
        CallbackDispatcher onPick = new CallbackDispatcher(1, this, NavigationHistoryActivity.class, "onEntryClicked", "onEntryClicked(Lunnamed/NavigationEntry;)V", 0, 0, 11);
        list.setAdapter(new Adapter(rows, onPick));
    }

    /**
     * A missing extra becomes an empty array, so the loop for that stack adds no rows.
     */
    private static int[] orEmpty(int[] values) {
        return values != null ? values : new int[0];
    }

    /**
     * Falls back to HISTORY in three cases: the types array is missing, it is shorter than the
     * pages array, or it holds a name that is not an EntryType constant (valueOf throws
     * IllegalArgumentException).
     */
    private static EntryType type(String[] types, int index) {
        if (types == null || index >= types.length) {
            return EntryType.HISTORY;
        }
        try {
            return EntryType.valueOf(types[index]);
        } catch (IllegalArgumentException e) {
            return EntryType.HISTORY;
        }
    }

    /**
     * HISTORY and any constant not listed here share the history label.
     */
    private static int label(EntryType type) {
        switch (type) {
            case LINK:
                return R.string.navigation_from_link;
            case GO_TO:
                return R.string.navigation_from_go_to;
            case SEARCH:
                return R.string.navigation_from_search;
            case TEXT_MODE:
                return R.string.navigation_from_text_mode;
            case TOC:
                return R.string.navigation_from_toc;
            case BOOKMARK:
                return R.string.navigation_from_bookmark;
            default:
                return R.string.navigation_from_history;
        }
    }

    /**
     * One list line: the entry to hand back, the 0-based page, and the origin, which is null only
     * for the current page.
     */
    static final class Row {
        final NavigationEntry entry;
        final int page;
        final EntryType type;

        Row(NavigationEntry entry, int page, EntryType type) {
            this.entry = entry;
            this.page = page;
            this.type = type;
        }
    }

    static final class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final List<Row> rows;
        private final CallbackDispatcher onPick;

        Adapter(List<Row> rows, CallbackDispatcher onPick) {
            this.rows = rows;
            this.onPick = onPick;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_history, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Row row = this.rows.get(position);
            Context context = holder.itemView.getContext();
            // Pages are stored 0-based and shown 1-based, so page 0 fills link_page with 1.
            holder.page.setText(context.getString(R.string.link_page, row.page + 1));
            holder.detail.setText(row.type == null ? context.getString(R.string.navigation_current) : context.getString(label(row.type)));
            // The listener is set again on every bind because holders are recycled. Capturing row
            // makes a tap report the entry bound last.
            holder.itemView.setOnClickListener(view -> this.onPick.invoke(row.entry));
        }

        @Override
        public int getItemCount() {
            return this.rows.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView page;
            final TextView detail;

            Holder(View view) {
                super(view);
                this.page = view.findViewById(R.id.navigationHistoryPage);
                this.detail = view.findViewById(R.id.navigationHistoryDetail);
            }
        }
    }
}
