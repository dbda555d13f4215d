/*
 * Binds BookItem entries to either grid cells or list rows of a RecyclerView, with the row kind
 * set for all items by layoutMode. onCreateViewHolder inflates the layout for that kind and checks
 * its required child views. onBindViewHolder fills the views from the item, the shared
 * AppPreferences, the selection set and the image loader. A partial bind with the "selection"
 * payload only refreshes the checked state. Changes to layoutMode, coverWidth, libraryMode or
 * progressStyle reach existing rows only when they are rebound, for example through refresh.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class HomeItemAdapter extends ListAdapter<BookItem, RecyclerView.ViewHolder> {
    /**
     * Null until the first updateCacheKey call; afterwards holds the last joined settings string.
     */
    public String cachedKey;
    /**
     * Width passed to the image loader for grid covers; list rows use a fixed 192 instead.
     */
    public int coverWidth;
    public final AppPreferences settings;
    public final ImageLoader imageLoader;
    /**
     * Lifecycle scope handed to every imageLoader.load call.
     */
    public final LifecycleCoroutineScope imageOptions;
    public final HomeActivity activity;
    /**
     * Its value is read as a Set of item ids that decides which cards are checked.
     */
    public final HomeActionTask selection;
    public LayoutMode layoutMode;
    public LibraryMode libraryMode;
    public ProgressStyle progressStyle;

    /**
     * Starts in grid layout and library mode, with ring progress and a cover width of 320.
     */
    public HomeItemAdapter(ImageLoader imageLoader2, LifecycleCoroutineScope lifecycleScopeObserver, HomeActivity homeActivity, AppPreferences appPreferences, HomeActionTask valueHolder) {
        super(new DiffItemCallback(3));
        this.imageLoader = imageLoader2;
        this.imageOptions = lifecycleScopeObserver;
        this.activity = homeActivity;
        this.settings = appPreferences;
        this.selection = valueHolder;
        this.layoutMode = LayoutMode.GRID;
        this.coverWidth = 320;
        this.libraryMode = LibraryMode.LIBRARY;
        this.progressStyle = ProgressStyle.RING;
    }

    /** The callers' name for submitList(items). */
    public final void submit(List<BookItem> items) {
        submitList(items);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Id of the first required child view that could not be found.
        int missingId = R.id.title;
        // View type 0 builds a grid cell; any other type builds a list row.
        if (i == 0) {
            View view = from.inflate(R.layout.item_home_grid_cell, viewGroup, false);
            ImageView cover = (ImageView) view.findViewById(R.id.cover);
            // Each lookup runs only after the previous one succeeded, and candidateId is moved to
            // the next id before that lookup, so the failing branch records exactly which id is
            // missing. A missing title leaves missingId at its initial R.id.title.
            if (cover != null) {
                int candidateId = R.id.coverCard;
                MaterialCardView coverCard = (MaterialCardView) view.findViewById(R.id.coverCard);
                if (coverCard != null) {
                    candidateId = R.id.lastOpenedLabel;
                    TextView lastOpenedLabel = (TextView) view.findViewById(R.id.lastOpenedLabel);
                    if (lastOpenedLabel != null) {
                        // The options button is looked up without moving candidateId, so its own
                        // branch sets missingId.
                        Button optionsButton = (Button) view.findViewById(R.id.optionsButton);
                        if (optionsButton == null) {
                            missingId = R.id.optionsButton;
                        } else {
                            candidateId = R.id.progress;
                            LinearProgressIndicator progressBar = (LinearProgressIndicator) view.findViewById(R.id.progress);
                            if (progressBar != null) {
                                candidateId = R.id.progressBadge;
                                FrameLayout progressBadge = (FrameLayout) view.findViewById(R.id.progressBadge);
                                if (progressBadge != null) {
                                    candidateId = R.id.progressCircle;
                                    CircularProgressIndicator progressCircle = (CircularProgressIndicator) view.findViewById(R.id.progressCircle);
                                    if (progressCircle != null) {
                                        candidateId = R.id.progressPercent;
                                        TextView progressPercent = (TextView) view.findViewById(R.id.progressPercent);
                                        if (progressPercent != null) {
                                            TextView title = (TextView) view.findViewById(R.id.title);
                                            if (title != null) {
                                                LinearLayout root = (LinearLayout) view;
                                                GridCellBinding binding = new GridCellBinding(root, cover, coverCard, lastOpenedLabel, optionsButton,
                                                        progressBar, progressBadge, progressCircle, progressPercent, title);
                                                return new GridViewHolder(this, binding);
                                            }
                                        } else {
                                            missingId = candidateId;
                                        }
                                    } else {
                                        missingId = candidateId;
                                    }
                                } else {
                                    missingId = candidateId;
                                }
                            } else {
                                missingId = candidateId;
                            }
                        }
                    } else {
                        missingId = candidateId;
                    }
                } else {
                    missingId = candidateId;
                }
            } else {
                missingId = R.id.cover;
            }
            // When a view is missing, its resource name is reported and null is returned instead
            // of a holder.
            ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        View view = from.inflate(R.layout.item_home_list_row, viewGroup, false);
        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        if (cover != null) {
            // The row's root view is itself the card, so the same view is passed to the binding as
            // both root and card.
            MaterialCardView card = (MaterialCardView) view;
            ChipGroup metaBadges = (ChipGroup) view.findViewById(R.id.metaBadges);
            if (metaBadges != null) {
                Button optionsButton = (Button) view.findViewById(R.id.optionsButton);
                if (optionsButton != null) {
                    TextView title = (TextView) view.findViewById(R.id.title);
                    if (title != null) {
                        ListRowBinding binding = new ListRowBinding(card, cover, card, metaBadges, optionsButton, title);
                        return new ListViewHolder(this, binding);
                    }
                } else {
                    missingId = R.id.optionsButton;
                }
            } else {
                missingId = R.id.metaBadges;
            }
        } else {
            missingId = R.id.cover;
        }
        ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        BookItem bookItem = (BookItem) getItem(i);
        // Chooses the fill by holder class; a holder of neither kind is left unbound.
        if (viewHolderBase instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) viewHolderBase;
            GridCellBinding binding = gridViewHolder.binding;
            HomeItemAdapter adapter = gridViewHolder.adapter;
            AppPreferences settings = adapter.settings;
            View root = (LinearLayout) binding.root;
            View coverCardView = (MaterialCardView) binding.coverCard;
            LinearProgressIndicator progressBar = (LinearProgressIndicator) binding.progress;
            TextView lastOpenedLabel = (TextView) binding.lastOpenedLabel;
            TextView title = (TextView) binding.title;
            // Unavailable items are dimmed to 45% opacity.
            root.setAlpha(bookItem.isAvailable() ? 1.0F : 0.45F);
            title.setText(bookItem.title);
            // The title line count and ellipsis are read from settings on every bind, which is why
            // updateCacheKey includes them.
            title.setMaxLines(settings.getInt(2, "homeGridTitleLines"));
            title.setEllipsize(settings.getTitleEllipsis().truncateAt);
            // The relative last-opened text shows only for items that were opened; otherwise the
            // label is removed from the layout.
            if (bookItem.wasOpened()) {
                lastOpenedLabel.setVisibility(View.VISIBLE);
                Context context = ((LinearLayout) binding.root).getContext();
                lastOpenedLabel.setText(DateText.relativeTime(context, bookItem.lastOpened));
            } else {
                lastOpenedLabel.setVisibility(View.GONE);
            }
            // At most one indicator shows, because progressStyle holds a single value, and both
            // stay hidden at 0 progress. For example, 40 with BAR shows only the linear bar, set
            // to 40.
            boolean showBar = bookItem.progressPercent() > 0 && adapter.progressStyle == ProgressStyle.BAR;
            boolean showRing = bookItem.progressPercent() > 0 && adapter.progressStyle == ProgressStyle.RING;
            progressBar.setVisibility(showBar ? View.VISIBLE : View.GONE);
            ((FrameLayout) binding.progressBadge).setVisibility(showRing ? View.VISIBLE : View.GONE);
            if (showBar) {
                progressBar.setProgress(bookItem.progressPercent());
            }
            if (showRing) {
                ((CircularProgressIndicator) binding.progressCircle).setProgress(bookItem.progressPercent());
                ((TextView) binding.progressPercent).setText(String.valueOf(bookItem.progressPercent()));
            }
            ((MaterialCardView) binding.coverCard).setChecked(((Set) adapter.selection.getValue()).contains(bookItem.id));
            // Grid covers load at the adapter's coverWidth.
            adapter.imageLoader.load((ImageView) binding.cover, bookItem.coverKey, bookItem.source, adapter.coverWidth, adapter.imageOptions);
            // Listener code 0 marks a grid card tap and 1 a grid options tap; list rows use 2 and
            // 3. Long-click code 0 is for grid cards and 1 for list rows.
            coverCardView.setOnClickListener(new ItemClickListener(adapter, bookItem, 0));
            coverCardView.setOnLongClickListener(new ItemLongClickListener(adapter, bookItem, 0));
            binding.optionsButton.setOnClickListener(new ItemClickListener(adapter, bookItem, 1));
            return;
        }
        if (viewHolderBase instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) viewHolderBase;
            ListRowBinding binding = listViewHolder.binding;
            HomeItemAdapter adapter = listViewHolder.adapter;
            int currentPage = bookItem.currentPage;
            AppPreferences settings = adapter.settings;
            View root = (MaterialCardView) binding.root;
            View cardView = (MaterialCardView) binding.card;
            TextView title = (TextView) binding.title;
            root.setAlpha(bookItem.isAvailable() ? 1.0F : 0.45F);
            title.setText(bookItem.title);
            title.setMaxLines(settings.getInt(2, "homeListTitleLines"));
            title.setEllipsize(settings.getTitleEllipsis().truncateAt);
            ChipGroup metaBadges = (ChipGroup) binding.metaBadges;
            // Badges are rebuilt from scratch on each bind because a reused holder may still show
            // another item's badges.
            metaBadges.removeAllViews();
            Context context = ((MaterialCardView) binding.root).getContext();
            // Each badge holds its text and whether it uses the accent style.
            ArrayList<Pair> badges = new ArrayList<>();
            // An opened item, or one past its first page, shows a 1-based position, so currentPage
            // 4 of 120 gives 5/120. Otherwise the plural page-count string is used. Items with no
            // page count get no page badge.
            if (settings.getBoolean("homeBadgePages", true)) {
                int pageCount = bookItem.pageCount;
                if (pageCount > 0) {
                    if (pageCount > 0 && (bookItem.wasOpened() || currentPage > 0)) {
                        String text = currentPage + 1 + "/" + pageCount;
                        badges.add(new Pair(text, Boolean.FALSE));
                    } else {
                        String quantityString = context.getResources()
                                .getQuantityString(R.plurals.home_pages, pageCount, Integer.valueOf(pageCount));
                        badges.add(new Pair(quantityString, Boolean.FALSE));
                    }
                }
            }
            // Folders mode shows a short-formatted file size when the size is known; other modes
            // show the progress percent and the last-opened time instead.
            if (adapter.libraryMode == LibraryMode.FOLDERS) {
                if (settings.getBoolean("homeBadgeFileSize", true)) {
                    long fileSize = bookItem.fileSize;
                    if (fileSize > 0L) {
                        String text = Formatter.formatShortFileSize(context, fileSize);
                        badges.add(new Pair(text, Boolean.FALSE));
                    }
                }
            } else {
                if (settings.getBoolean("homeBadgeProgress", true) && bookItem.progressPercent() > 0) {
                    String text = bookItem.progressPercent() + "%";
                    badges.add(new Pair(text, Boolean.FALSE));
                }
                if (settings.getBoolean("homeBadgeLastOpened", true) && bookItem.wasOpened()) {
                    String text = DateText.relativeTime(context, bookItem.lastOpened);
                    badges.add(new Pair(text, Boolean.FALSE));
                }
            }
            // The status badge appears only in RECENT mode and only for a status other than UNSET.
            // It is the only badge drawn with the accent layout.
            if (settings.getBoolean("homeBadgeStatus", true) && adapter.libraryMode == LibraryMode.RECENT) {
                ReadingStatus status = bookItem.status;
                if (status != ReadingStatus.UNSET) {
                    String name = status.name();
                    // Underscores in the enum name become spaces, the name is split into words,
                    // and each word passes through ActionDispatcher(21) before the words are
                    // joined with single spaces. A name like ON_HOLD gives the words ON and HOLD.
                    String text = CollectionsKt.joinToString(StringsKt.split(StringsKt.replace(name, "_", " ", false), new String[]{" "}, false, 0), " ", "", "", -1, "...", new ActionDispatcher(21)
                            );
                    badges.add(new Pair(text, Boolean.TRUE));
                }
            }
            // With no badges the chip group is hidden so that it takes no space.
            if (badges.isEmpty()) {
                metaBadges.setVisibility(View.GONE);
            } else {
                metaBadges.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(metaBadges.getContext());
                int size = badges.size();
                int index = 0;
                while (index < size) {
                    Pair badge = badges.get(index);
                    index++;
                    String text = (String) badge.getFirst();
                    // The Boolean of each pair chooses between the accent and the plain badge
                    // layout.
                    View view = inflater.inflate(((Boolean) badge.getSecond()).booleanValue() ? R.layout.home_meta_badge_accent
                            : R.layout.home_meta_badge, metaBadges, false);
                    TextView textView = (TextView) view;
                    textView.setText(text);
                    metaBadges.addView(textView);
                }
            }
            ((MaterialCardView) binding.card).setChecked(((Set) adapter.selection.getValue()).contains(bookItem.id));
            // List covers load at a fixed width of 192, whatever coverWidth holds.
            adapter.imageLoader.load((ImageView) binding.cover, bookItem.coverKey, bookItem.source, 192, adapter.imageOptions);
            cardView.setOnClickListener(new ItemClickListener(adapter, bookItem, 2));
            cardView.setOnLongClickListener(new ItemLongClickListener(adapter, bookItem, 1));
            binding.optionsButton.setOnClickListener(new ItemClickListener(adapter, bookItem, 3));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i, List list) {
        // A "selection" payload means only the selection changed, so just the checked state is
        // updated. Any other payload list, including an empty one, triggers a full bind.
        if (list.contains("selection")) {
            BookItem bookItem = (BookItem) getItem(i);
            if (viewHolderBase instanceof GridViewHolder) {
                GridViewHolder gridViewHolder = (GridViewHolder) viewHolderBase;
                GridCellBinding gridCellBinding = gridViewHolder.binding;
                ((MaterialCardView) gridCellBinding.coverCard).setChecked(((Set) gridViewHolder.adapter.selection.getValue()).contains(bookItem.id));
            } else if (viewHolderBase instanceof ListViewHolder) {
                ListViewHolder listViewHolder = (ListViewHolder) viewHolderBase;
                ListRowBinding documentRepository = listViewHolder.binding;
                ((MaterialCardView) documentRepository.card).setChecked(((Set) listViewHolder.adapter.selection.getValue()).contains(bookItem.id));
            }
        } else {
            onBindViewHolder(viewHolderBase, i);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Every position gets the same type, so a change of layoutMode reaches existing rows only
        // after a rebind such as refresh.
        return this.layoutMode == LayoutMode.GRID ? 0 : 1;
    }

    /** Rebuilds the key of display settings and refreshes all items when it was already set. */
    public final void updateCacheKey() {
        AppPreferences appPreferences = this.settings;
        // Joins the two title line counts, the ellipsis name and the five badge flags into one
        // string, separated by |.
        String str = appPreferences.getInt(2, "homeGridTitleLines") + "|" + appPreferences.getInt(2, "homeListTitleLines") + "|" + appPreferences.getTitleEllipsis().name() + "|" + appPreferences.getBoolean("homeBadgePages", true) + "|" + appPreferences.getBoolean("homeBadgeProgress", true) + "|" + appPreferences.getBoolean("homeBadgeLastOpened", true) + "|" + appPreferences.getBoolean("homeBadgeFileSize", true) + "|" + appPreferences.getBoolean("homeBadgeStatus", true);
        String str2 = this.cachedKey;
        this.cachedKey = str;
        // The first call only records the key; every later call rebinds all items, whether or not
        // the key changed.
        if (str2 != null) {
            notifyDataSetChanged();
        }
    }

    /** Rebinds every item (after the layout mode or the column width changed). */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
