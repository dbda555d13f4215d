/*
 * Feeds the text mode RecyclerView, where items holds one CollectionItem per page. reset fills
 * items with placeholders. apply then swaps single rows in as pages load or are dropped, and
 * notifies only the row that changed. Every bind restyles its row from activity.settings, so a
 * change in settings appears only on rows that are rebound. Rows are built in code with no layout
 * file.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The text mode list: one row per page, in page order (row index = page index). A row shows the
 * page number and the page's reflowed text, or a loading line while the text is not loaded. Rows
 * are styled with the screen's TextModeSettings.
 */
public final class Adapter extends RecyclerView.Adapter<Adapter.PageHolder> {
    public final TextModeActivity activity;
    /**
     * The index in this list is the page index. reset replaces the whole list, and apply changes
     * single entries.
     */
    public List items = new ArrayList();
    /** The theme's textColorPrimary, resolved at the first row bound with ThemeMode.SYSTEM. */
    private Integer systemTextColor;

    public Adapter(TextModeActivity activity) {
        this.activity = activity;
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView text;

        PageHolder(LinearLayout root, TextView label, TextView text) {
            super(root);
            this.label = label;
            this.text = text;
        }
    }

    /**
     * Shows pageCount pages, none of them loaded.
     */
    public void reset(int pageCount) {
        // Sized ahead to pageCount. A pageCount of 0 gives an empty list, and a negative one makes
        // the ArrayList constructor throw IllegalArgumentException.
        ArrayList rows = new ArrayList(pageCount);
        for (int i = 0; i < pageCount; i++) {
            rows.add(new PlaceholderItem(i));
        }
        items = rows;
        // A full notification, because every row was replaced.
        notifyDataSetChanged();
    }

    /**
     * Applies a loaded page (its row shows the text), a placeholder, or a RemovePageItem (the row
     * goes back to a placeholder).
     */
    public void apply(CollectionItem item) {
        int page = item.page;
        // Items for pages outside the current list are ignored, e.g. page 5 after reset(3).
        if (page < 0 || page >= items.size()) {
            return;
        }
        // A removal is stored as a placeholder for the same page, so the row count never changes
        // here.
        CollectionItem row = item instanceof RemovePageItem ? new PlaceholderItem(page) : item;
        // When the new row equals the stored one, no notifyItemChanged is sent, so repeated
        // identical deliveries cause no rebind.
        if (!row.equals(items.get(page))) {
            items.set(page, row);
            notifyItemChanged(page);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView children need RecyclerView.LayoutParams; full width and content height.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setAlpha(0.6f);
        TextView text = new TextView(parent.getContext());
        text.setTextIsSelectable(true);
        root.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PageHolder(root, label, text);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        CollectionItem item = (CollectionItem) items.get(position);
        TextModeSettings settings = activity.settings;
        Resources res = holder.itemView.getResources();
        float density = res.getDisplayMetrics().density;
        // Settings are in dp and converted to pixels, with the cast truncating: a margin of 16 at
        // density 2.0 gives 32 px.
        int margin = (int) (settings.horizontalMargin * density);
        int vertical = (int) (12 * density);
        holder.itemView.setPadding(margin, vertical, margin, vertical);

        // Uses the row position and the list size, e.g. row 0 of 10 rows shows page 1 of 10.
        holder.label.setText(res.getString(R.string.page_x_of_y, position + 1, items.size()));
        // 70% of the body size, but never below 10 sp: 12 sp gives 8.4, raised to 10, while 20 sp
        // gives 14.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(10f, settings.fontSize * 0.7f));

        TextView text = holder.text;
        text.setTypeface(settings.fontFamily.typeface);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.fontSize);
        text.setLineSpacing(0f, settings.lineSpacing);
        // A readable line holds about 40 em; wider screens keep the text column that wide.
        text.setMaxWidth(settings.readableLineLength ? (int) (settings.fontSize * density * 40f) : Integer.MAX_VALUE);
        ((LinearLayout.LayoutParams) text.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        // A fixed theme gives its own text colour to both views. SYSTEM uses the theme colour
        // cached by textColorPrimary.
        if (settings.theme != ThemeMode.SYSTEM) {
            text.setTextColor(settings.theme.text);
            holder.label.setTextColor(settings.theme.text);
        } else {
            int color = textColorPrimary(holder.itemView.getContext());
            text.setTextColor(color);
            holder.label.setTextColor(color);
        }
        // Only a PageItem shows text. Placeholders and any other item show the loading string.
        if (item instanceof PageItem) {
            text.setText(((PageItem) item).title);
        } else {
            text.setText(R.string.loading_page);
        }
    }

    private int textColorPrimary(Context context) {
        // Resolved once per adapter, so a later theme change is only picked up by a new adapter.
        if (systemTextColor == null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
            // A non-zero resourceId means the attribute points at a colour resource, which
            // getColor resolves. Otherwise data already holds the colour value.
            systemTextColor = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        return systemTextColor;
    }
}
