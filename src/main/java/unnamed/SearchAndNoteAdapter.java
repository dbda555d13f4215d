/*
 * Drives two different RecyclerView lists from one adapter, chosen by constructor: search results
 * (mode 0, hosted by a SearchActivity) and user notes (mode 1, hosted by a NoteCallback).
 * onCreateViewHolder inflates the row layout for the mode and checks that every required child
 * exists, and onBindViewHolder fills the row. onCurrentListChanged hides the search progress bar
 * once a list arrives. Search rows mark query hits and the match itself inside the result text,
 * while note rows expand or collapse according to selectedKeys, keyed by buildKey.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.ui.search.SearchActivity;
import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class SearchAndNoteAdapter extends ListAdapter {
    public final Object host;
    /**
     * In search mode, picks AbstractBase.findAll over DrawableResolver.findStarts to locate the
     * query. In note mode, it makes the note text the primary line and the italic quoted selection
     * the secondary line.
     */
    public boolean alternate;
    /**
     * Keys, built by buildKey, of the notes that are expanded; only the note constructor sets it,
     * so it stays null in search mode.
     */
    public Serializable selectedKeys;
    // Bookmark title store for notes, progress bar for search results
    public Object searchKeyColors;

    /**
     * Fixed by the constructor (0 for search, 1 for notes); onCreateViewHolder switches on this
     * and ignores its own viewType argument.
     */
    public final int viewType;
    /**
     * Search mode: the filter text that narrows the shown results, or null.
     */
    public String filterText;

    public SearchAndNoteAdapter(NoteCallback callback, boolean z) {
        super(DiffItemCallback.NOTE_ITEMS);
        this.viewType = 1;
        this.host = callback;
        this.alternate = z;
        this.selectedKeys = new LinkedHashSet<String>();
        this.searchKeyColors = BookmarkTitleStore.DEFAULT;
    }

    /**
     * searchKeyColors stays null here until a progress bar is assigned to it, and onDataChanged
     * skips it while it is null.
     */
    public SearchAndNoteAdapter(SearchActivity activity) {
        super(new DiffItemCallback(8));
        this.viewType = 0;
        this.host = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        switch (this.viewType) {
            case 0: {
                group.getContext().getClass();
                LayoutInflater from = LayoutInflater.from(group.getContext());
                View inflate = from.inflate(R.layout.search_result_item, group, false);
                // i2 always holds the id of the view being checked, so the report names the first
                // missing child before null is returned; the splitter is only checked for presence
                // and is not kept in the binding.
                int i2 = R.id.resultPageNumber;
                TextView textView = (TextView) inflate.findViewById(R.id.resultPageNumber);
                if (textView != null) {
                    i2 = R.id.resultText;
                    TextView textView2 = (TextView) inflate.findViewById(R.id.resultText);
                    if (textView2 != null) {
                        i2 = R.id.showMoreButton;
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.showMoreButton);
                        if (imageView != null) {
                            if (((View) inflate.findViewById(R.id.splitter)) != null) {
                                return new SearchResultViewHolder(group.getContext(), new SearchResultBinding((MaterialCardView) inflate, textView, textView2, imageView), (SearchActivity) this.host);
                            }
                            i2 = R.id.splitter;
                        }
                    }
                }
                ErrorReporter2.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                return null;
            }
            default: {
                View inflate2 = LayoutInflater.from(group.getContext()).inflate(R.layout.row_user_note, group, false);
                // The note row follows the same pattern: i3 tracks the id being checked, and all
                // seven children must exist before a NoteViewHolder is built.
                int i3 = R.id.colorStrip;
                View colorStrip = inflate2.findViewById(R.id.colorStrip);
                if (colorStrip != null) {
                    i3 = R.id.expandArrow;
                    ImageButton imageButton = (ImageButton) inflate2.findViewById(R.id.expandArrow);
                    if (imageButton != null) {
                        i3 = R.id.noteDate;
                        TextView textView3 = (TextView) inflate2.findViewById(R.id.noteDate);
                        if (textView3 != null) {
                            i3 = R.id.noteLocationPill;
                            TextView textView4 = (TextView) inflate2.findViewById(R.id.noteLocationPill);
                            if (textView4 != null) {
                                i3 = R.id.notePagePill;
                                TextView textView5 = (TextView) inflate2.findViewById(R.id.notePagePill);
                                if (textView5 != null) {
                                    i3 = R.id.primaryText;
                                    TextView textView6 = (TextView) inflate2.findViewById(R.id.primaryText);
                                    if (textView6 != null) {
                                        i3 = R.id.secondaryText;
                                        TextView textView7 = (TextView) inflate2.findViewById(R.id.secondaryText);
                                        if (textView7 != null) {
                                            return new NoteViewHolder(this, new PageCountBinding((MaterialCardView) inflate2, colorStrip, imageButton, textView3, textView4, textView5, textView6, textView7));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorReporter2.report("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
                return null;
            }
        }
    }

    /**
     * Builds "page:id", for example "4:abc" for page 4 and id "abc". When id is empty, the key is
     * built from index instead, so notes without an id on one page stay distinct as long as their
     * indexes differ.
     */
    public static final String buildKey(SearchAndNoteAdapter adapter, SearchKeyItem item) {
        String id = item.id.length() > 0 ? item.id : CommonUtils.appendInt(item.index, "i");
        return item.page + ":" + id;
    }

    @Override
    public void onCurrentListChanged(List old, List new_) {
        onDataChanged(old, new_);
    }

    /**
     * Search mode hides the progress bar once any list is committed, and getClass throws
     * NullPointerException if either list is null; note mode ignores changes.
     */
    public void onDataChanged(List old, List new_) {
        switch (viewType) {
            case 0: {
                old.getClass();
                new_.getClass();
                if (((ProgressBar) this.searchKeyColors) != null) {
                    ((ProgressBar) this.searchKeyColors).setVisibility(View.GONE);
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                SearchResultViewHolder resultHolder = (SearchResultViewHolder) holder;
                SearchResultItem searchItem = (SearchResultItem) getItem(position);
                if (searchItem != null) {
                    boolean z = this.alternate;
                    SearchResult content = searchItem.result;
                    String str = searchItem.query;
                    int color = resultHolder.context.getColor(R.color.search);
                    SpannableString spannableString = new SpannableString(content.getText());
                    int length = spannableString.length();
                    // Query hits are marked only for a non-blank query of at least three
                    // characters.
                    if (str != null && str.length() != 0 && !StringsKt.isBlank(str) && str.length() >= 3) {
                        List ranges;
                        if (z) {
                            ranges = AbstractBase.findAll(content.getText(), str);
                        } else {
                            // Each start offset becomes a half-open range of the query's length.
                            // For example, text "abc foo foo" with query "foo" gives starts 4 and
                            // 8, and ranges 4..6 and 8..10.
                            Iterable starts = DrawableResolver.findStarts(content.getText(), str);
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(starts, 10));
                            for (Number number : (Iterable<Number>) starts) {
                                int intValue = number.intValue();
                                arrayList2.add(RangesKt.until(intValue, str.length() + intValue));
                            }
                            ranges = arrayList2;
                        }
                        for (Object element : ranges) {
                            IntRange range = (IntRange) element;
                            int i = range.getFirst();
                            // A hit that starts exactly at the input match's start is skipped,
                            // leaving that range to the colour span below. In the example, with
                            // inputStart 4, only 8 to 11 is underlined and bolded. The end is
                            // clipped to the text length; 33 is SPAN_EXCLUSIVE_EXCLUSIVE and style
                            // 1 is bold.
                            if (i != content.getInputStart()) {
                                int i2 = range.getLast();
                                int i3 = i2 + 1;
                                if (i3 > length) {
                                    i3 = length;
                                }
                                if (i >= 0 && i < i3) {
                                    spannableString.setSpan(new UnderlineSpan(), i, i3, 33);
                                    spannableString.setSpan(new StyleSpan(1), i, i3, 33);
                                }
                            }
                        }
                    }
                    // Input offsets are clamped so start lies in [0, length] and end in [start,
                    // length]. For length 3, start -2 and end 5 become 0 and 3, and an inverted
                    // range collapses to empty, so no span is set.
                    int m2 = RangesKt.coerceIn(content.getInputStart(), 0, length);
                    int m3 = RangesKt.coerceIn(content.getInputEnd(), m2, length);
                    if (m2 < m3) {
                        spannableString.setSpan(new ForegroundColorSpan(color), m2, m3, 33);
                        spannableString.setSpan(new StyleSpan(1), m2, m3, 33);
                    }
                    SearchResultBinding binding = resultHolder.binding;
                    TextView textView = binding.resultText;
                    ImageView imageView = binding.showMoreButton;
                    textView.setText(spannableString, TextView.BufferType.SPANNABLE);
                    binding.resultPageNumber.setText("PAGE\n" + content.getPageNumber());
                    // Collapsed results show at most four lines with the show-more button visible.
                    // Expanded results show every line and hide the button, with its listener
                    // removed.
                    if (!content.getExpanded()) {
                        binding.resultText.setMaxLines(4);
                        imageView.setVisibility(0);
                        imageView.setOnClickListener(new SearchResultClickListener(resultHolder, content, 0));
                    } else {
                        binding.resultText.setMaxLines(Integer.MAX_VALUE);
                        imageView.setVisibility(8);
                        imageView.setOnClickListener(null);
                    }
                    binding.root.setOnClickListener(new SearchResultClickListener(resultHolder, content, 1));
                }
                return;
            }
            default: {
                // The colour strip gets a fresh drawable with 3 dp corners in the note's colour.
                // The selected text is trimmed and wrapped in curly quotes, or left empty when
                // blank. The page pill shows page + 1, so page 0 is labelled 1.
                NoteViewHolder noteHolder = (NoteViewHolder) holder;
                Object obj2 = getItem(position);
                obj2.getClass();
                SearchKeyItem searchKeyItem = (SearchKeyItem) obj2;
                SearchAndNoteAdapter searchAndNoteAdapter = noteHolder.adapter;
                boolean z2 = searchAndNoteAdapter.alternate;
                int i4 = searchKeyItem.page;
                PageCountBinding pageCountBinding = noteHolder.binding;
                View materialCardView = (MaterialCardView) pageCountBinding.root;
                TextView textView2 = (TextView) pageCountBinding.noteDate;
                TextView textView3 = (TextView) pageCountBinding.noteLocationPill;
                TextView textView4 = (TextView) pageCountBinding.secondaryText;
                TextView textView5 = (TextView) pageCountBinding.primaryText;
                ImageButton imageButton = (ImageButton) pageCountBinding.expandArrow;
                Context context = materialCardView.getContext();
                View view = (View) pageCountBinding.colorStrip;
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(3.0f * context.getResources().getDisplayMetrics().density);
                gradientDrawable.setColor(searchKeyItem.color);
                view.setBackground(gradientDrawable);
                String selected = StringsKt.trim((CharSequence) searchKeyItem.selectedText).toString();
                String quoted = StringsKt.isBlank(selected) ? "" : CommonUtils.concatStrings("\u201C", selected, "\u201D");
                String noteText = StringsKt.trim((CharSequence) searchKeyItem.noteText).toString();
                String primary = z2 ? noteText : quoted;
                String secondary = z2 ? quoted : noteText;
                // A note is expanded when its key is in selectedKeys. The primary text is then
                // unlimited instead of two lines, and the secondary text, location pill and date
                // each appear only while expanded and non-empty.
                boolean z3 = ((LinkedHashSet) searchAndNoteAdapter.selectedKeys).contains(buildKey(searchAndNoteAdapter, searchKeyItem));
                textView5.setText(primary);
                textView5.setMaxLines(z3 ? Integer.MAX_VALUE : 2);
                textView5.setTextIsSelectable(false);
                boolean secondaryBlank = StringsKt.isBlank(secondary);
                textView4.setVisibility((z3 && !secondaryBlank) ? View.VISIBLE : View.GONE);
                textView4.setText(secondary);
                int typeface = z2 ? Typeface.ITALIC : Typeface.NORMAL;
                textView4.setTypeface(null, typeface);
                ((TextView) pageCountBinding.notePagePill).setText(context.getString(R.string.bookmark_page_label, Integer.valueOf(i4 + 1)));
                String title = ((BookmarkTitleStore) searchAndNoteAdapter.searchKeyColors).titleOf(i4);
                textView3.setVisibility((z3 && title != null) ? View.VISIBLE : View.GONE);
                textView3.setText(title);
                String date = DateLabels.format(searchKeyItem.timestamp);
                textView2.setVisibility((z3 && date != null) ? View.VISIBLE : View.GONE);
                textView2.setText(date);
                // INVISIBLE rather than GONE keeps the arrow's space when there is nothing more to
                // reveal; the arrow icon and its description follow the expanded state.
                imageButton.setVisibility(secondaryBlank && title == null && date == null ? View.INVISIBLE : View.VISIBLE);
                imageButton.setImageResource(z3 ? R.drawable.ic_small_arrow_up : R.drawable.ic_small_arrow_down);
                imageButton.setContentDescription(context.getString(z3 ? R.string.collapse : R.string.expand));
                imageButton.setOnClickListener(new ActionClickListener(searchAndNoteAdapter, searchKeyItem, noteHolder, 9));
                ((MaterialCardView) pageCountBinding.root).setOnClickListener(new ClickDispatcher2(23, searchAndNoteAdapter, searchKeyItem));
                return;
            }
        }
    }
}
