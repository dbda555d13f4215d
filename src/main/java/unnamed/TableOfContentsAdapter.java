/*
 * Builds the rows of a RecyclerView table of contents from a tree of NestedBookmark items and
 * styles each row. buildRows keeps the top-level items that matchesQuery accepts. flatten then
 * walks each one depth-first, adding a TocRow for the item and descending only when isExpanded is
 * true, and only into the children that visibleChildren keeps. Expansion lives in expandedPaths,
 * keyed by each item's path; an active search query overrides it by opening every item with a
 * matching child. onBindViewHolder reads activePath and searchQuery at bind time, so a row shows
 * their changes only once it is bound again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class TableOfContentsAdapter extends ListAdapter {

    public final TableOfContentsActivity activity;
    /**
     * Holds the NestedBookmark.path values of expanded items. Insertion order is kept, and a path
     * added twice is stored once.
     */
    public final LinkedHashSet expandedPaths = new LinkedHashSet();
    /**
     * Top-level outline items that buildRows filters and flattens. It starts as an empty list, so
     * building rows before any outline is set gives no rows.
     */
    public List items;
    /**
     * Path of the item to highlight. Null highlights no row; a set path also highlights the item's
     * ancestors.
     */
    public String activePath = null;
    /**
     * Null or blank means no search: every item matches and expansion follows expandedPaths alone.
     */
    public String searchQuery;

    public TableOfContentsAdapter(TableOfContentsActivity activity, TableOfContentsActivity callbacks) {
        super(new DiffItemCallback(9));

        this.activity = activity;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Gives the same answer as hasQuery.
     */
    public final boolean isFiltering() {
        return hasQuery();
    }

    /**
     * True only when the query is non-null and holds at least one non-whitespace character, so "
     * " counts as no query.
     */
    public final boolean hasQuery() {
        String str = this.searchQuery;
        if (str != null && !StringsKt.isBlank(str)) {
            return true;
        }
        return false;
    }

    /**
     * Matches on the trimmed query, found either inside the title ignoring case or inside the
     * one-based page number. With no query set, every item matches.
     */
    public final boolean matchesQuery(NestedBookmark item) {
        if (!this.hasQuery()) {
            return true;
        }
        String query = this.searchQuery;
        if (query == null) {
            return true;
        }
        String needle = StringsKt.trim((CharSequence) query).toString();
        if (needle == null) {
            return true;
        }
        if (!StringsKt.isBlank(needle)) {
            String title = item.title;
            if (title == null) {
                // A missing title is searched as empty, so such an item can match only by page
                // number or through a child.
                title = "";
            }

            // Example: pageIdx 41 is shown as "42", so the query "4" or "42" matches that item by
            // number even when its title lacks those characters.
            if (!StringsKt.contains(title, needle, true) && !StringsKt.contains(String.valueOf(item.pageIdx + 1L), needle, false)) {
                // An item that does not match itself still matches when any nested item does
                ArrayList children = item.nestedBookmarks;
                if (!children.isEmpty()) {
                    Iterator iterator = children.iterator();
                    while (iterator.hasNext()) {
                        NestedBookmark child = (NestedBookmark) iterator.next();
                        if (this.matchesQuery(child)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Without a query this returns the item's own children list itself, so callers must not modify
     * it. With a query it returns a new list of the children that matchesQuery keeps, in their
     * original order.
     */
    public final ArrayList visibleChildren(NestedBookmark item) {
        ArrayList children = item.nestedBookmarks;
        String query = this.searchQuery;
        if (query != null && !StringsKt.isBlank(query)) {
            ArrayList matching = new ArrayList();
            Iterator iterator = children.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (this.matchesQuery((NestedBookmark) element)) {
                    matching.add(element);
                }
            }

            return matching;
        } else {
            return children;
        }
    }

    /**
     * Counts each item plus, recursively, its visible descendants, whatever their expansion state.
     * Example: one item with two matching leaf children counts 1 + (1 + 1) = 3.
     */
    public final int countVisible(List outline) {
        int count = 0;
        Iterator iterator = outline.iterator();

        while (iterator.hasNext()) {
            NestedBookmark item = (NestedBookmark) iterator.next();
            count += this.countVisible(this.visibleChildren(item)) + 1;
        }

        return count;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on onCreateViewHolder having made a CardStyleHolder for every view type.
        CardStyleHolder holder = (CardStyleHolder) viewHolder;
        TocRow row = (TocRow) this.getItem(position);
        if (row != null) {
            NestedBookmark item = row.item;
            int indentSteps = item.depth;
            float baseTextSize = 24.0F;
            // Text shrinks by 2 for each depth level, starting from 24. setTextSize takes scaled
            // pixels, so depth 0 gives 24sp and depth 3 gives 18sp.
            float textSize = baseTextSize - (float) indentSteps * 2.0F;
            View itemView = holder.itemView;
            int indentStep = itemView.getResources().getDimensionPixelSize(R.dimen.bookmark_indent_step);
            // The start margin in pixels is the base card margin plus one indent step per depth
            // level. With a 16px margin and an 8px step, depth 2 gets 32px.
            int lefMarginDp = itemView.getResources().getDimensionPixelSize(R.dimen.bookmark_card_horizontal_margin) + indentStep * indentSteps;
            ItemTocBinding binding = holder.binding;
            MaterialCardView bookmarkCard = binding.root;
            TextView bookmarkPageNumber = binding.bookmarkPageNumber;
            TextView bookmarkText = binding.bookmarkText;
            ImageView toggleButton = binding.toggleButton;
            // The params are changed and then set back on the card, so the view lays itself out
            // again with the new margin.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) bookmarkCard.getLayoutParams();
            marginParams.setMarginStart(lefMarginDp);
            bookmarkCard.setLayoutParams(marginParams);

            // Highlight the active item and all of its ancestors
            String pathValue = item.path;
            TableOfContentsAdapter adapter = holder.config;
            String activeTocPath = adapter.activePath;
            // Example: an activePath of "2.1.3" highlights the paths "2.1.3", "2.1" and "2".
            // Appending "." keeps path "2.1" from matching an activePath of "2.10".
            if (activeTocPath != null && (activeTocPath.equals(pathValue) || StringsKt.startsWith(activeTocPath, pathValue + ".", false))) {
                bookmarkCard.setCardBackgroundColor(MaterialColors.getColor(bookmarkCard, com.google.android.material.R.attr.colorSecondaryContainer));
            } else {
                // Recycled holders may have been highlighted before, so the holder's stored colour
                // must be set back here.
                bookmarkCard.setCardBackgroundColor(holder.backgroundColor);
            }

            // A negative page index marks an item with no page. Its title is dimmed to half
            // opacity, its page number is left blank and its tap listeners are cleared.
            boolean hasPage = item.pageIdx >= 0L;
            bookmarkText.setText(item.title);
            bookmarkText.setTextSize(textSize);
            bookmarkText.setAlpha(hasPage ? 1.0F : 0.5F);
            bookmarkPageNumber.setText(hasPage ? String.valueOf(item.pageIdx + 1L) : "");
            bookmarkPageNumber.setTextSize(textSize);
            // Setting a null listener also clears any listener that an earlier row left on a
            // recycled view.
            View.OnClickListener tapListener = hasPage ? new ClickDispatcher2(19, holder, item) : null;
            bookmarkCard.setClickable(hasPage);
            bookmarkCard.setOnClickListener(tapListener);
            bookmarkText.setOnClickListener(tapListener);
            bookmarkPageNumber.setOnClickListener(tapListener);
            // Leaf rows show a bullet and get no toggle handling. The reset is explicit because
            // the view may have shown a parent row before.
            if (!row.hasChildren) {
                toggleButton.setImageResource(R.drawable.ic_bullet_point);
                toggleButton.setOnClickListener(null);
                toggleButton.setClickable(false);
            } else {
                toggleButton.setImageResource(row.expanded ? R.drawable.ic_small_arrow_down : R.drawable.ic_small_arrow_right);
                // While searching, isExpanded opens rows by itself, so the toggle is shown but
                // cannot be pressed.
                if (adapter.hasQuery()) {
                    toggleButton.setOnClickListener(null);
                    toggleButton.setClickable(false);
                } else {
                    // setOnClickListener makes the view clickable again after an earlier bind
                    // disabled it.
                    toggleButton.setOnClickListener(new ClickDispatcher2(20, holder, row));
                }
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(R.layout.table_of_contents_row_item, parent, false);
        MaterialCardView card = (MaterialCardView) rootView;
        // missingId moves forward before each lookup, so the report names the first view that is
        // absent.
        int missingId = R.id.bookmarkPageNumber;
        TextView pageNumber = (TextView) rootView.findViewById(R.id.bookmarkPageNumber);
        if (pageNumber != null) {
            missingId = R.id.bookmarkText;
            TextView text = (TextView) rootView.findViewById(R.id.bookmarkText);
            if (text != null) {
                missingId = R.id.toggleButton;
                ImageView toggle = (ImageView) rootView.findViewById(R.id.toggleButton);
                if (toggle != null) {
                    ItemTocBinding binding = new ItemTocBinding(card, pageNumber, text, toggle);
                    return new CardStyleHolder(binding, this);
                }
            }
        }

        // Reached when a lookup returns null: the error is reported and no holder is returned.
        String resourceName = rootView.getResources().getResourceName(missingId);
        ErrorReporter2.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /**
     * Adds the path of every item that has children, at any depth, to expandedPaths, which opens
     * the whole tree. Leaves are not added and nothing is removed.
     */
    public final void collectExpanded(List outline) {
        Iterator iterator = outline.iterator();

        while (iterator.hasNext()) {
            NestedBookmark item = (NestedBookmark) iterator.next();
            if (!item.nestedBookmarks.isEmpty()) {
                this.expandedPaths.add(item.path);
                this.collectExpanded(item.nestedBookmarks);
            }
        }

    }

    /**
     * Adds the item's row before its descendants, giving pre-order. hasChildren counts only
     * visible children, so during a search an item whose children all fail the query shows a
     * bullet.
     */
    public final void flatten(NestedBookmark item, ArrayList rows) {
        List children = this.visibleChildren(item);
        boolean hasChildren = !children.isEmpty();
        boolean expanded = hasChildren && this.isExpanded(item);
        rows.add(new TocRow(item, hasChildren, expanded));
        if (expanded) {
            Iterator iterator = children.iterator();

            while (iterator.hasNext()) {
                NestedBookmark child = (NestedBookmark) iterator.next();
                this.flatten(child, rows);
            }
        }

    }

    /**
     * Gives the same list as buildRows.
     */
    public final ArrayList visibleRows() {
        return buildRows();
    }

    /**
     * Builds a new list on each call. Example: take top-level items A and B, with a query that
     * matches only A's child A.1. B is dropped, isExpanded opens A, and the rows are A then A.1.
     */
    public final ArrayList buildRows() {
        ArrayList rows = new ArrayList();
        ArrayList filteredItems = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (this.matchesQuery((NestedBookmark) element)) {
                filteredItems.add(element);
            }
        }

        Iterator filteredIterator = filteredItems.iterator();

        while (filteredIterator.hasNext()) {
            NestedBookmark item = (NestedBookmark) filteredIterator.next();
            this.flatten(item, rows);
        }

        return rows;
    }

    /**
     * expandedPaths is left unchanged while searching, so clearing the query brings back the rows
     * that were open before.
     */
    public final boolean isExpanded(NestedBookmark item) {
        // While searching, items with matching children are always expanded
        if (this.hasQuery()) {
            ArrayList children = item.nestedBookmarks;
            if (!children.isEmpty()) {
                Iterator iterator = children.iterator();

                while (iterator.hasNext()) {
                    NestedBookmark child = (NestedBookmark) iterator.next();
                    if (this.matchesQuery(child)) {
                        return true;
                    }
                }
            }
        }

        return this.expandedPaths.contains(item.path);
    }
}
