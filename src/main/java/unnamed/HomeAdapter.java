/*
 * Feeds the home screen's RecyclerView with rows of six kinds, taken from a diffed list of
 * HomeItem values. getItemViewType maps each item class to a view type. onCreateViewHolder
 * inflates the matching layout and wraps its checked child views in a binding and holder.
 * onBindViewHolder casts the holder back according to the item's class and fills it. The Function0
 * sources are read at bind time, and a span count read through each hero holder decides when the
 * hero row's inner list is refreshed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeAdapter extends ListAdapter<HomeItem, RecyclerView.ViewHolder> {

    public int spanCount;
    public final ImageLoader repository;
    public final LifecycleCoroutineScope lifecycleScope;
    public final HomeActivity scope;
    public final Function0 scanSource;
    public final Function0 secondarySource;
    public final Function0 selectedFilterSource;
    public final Function1 shouldAnimateScanSource;

    public HomeAdapter(
            ImageLoader repository,
            LifecycleCoroutineScope lifecycleScope,
            HomeActivity owner,
            Function0 scanSource,
            int n) {
        // When the 8 bit of n is set, the given scanSource is replaced by new Action(4): n = 8 or
        // 12 ignores it, while n = 0 or 4 keeps it. The other three sources always get fixed
        // defaults.
        this(repository, lifecycleScope, owner, (n & 8) != 0 ? new Action(4) : scanSource, new Action(4), new Action(5), new ActionDispatcher(4));
    }

    public HomeAdapter(
            ImageLoader repository,
            LifecycleCoroutineScope lifecycleScope,
            HomeActivity scope,
            Function0 scanSource,
            Function0 secondarySource,
            Function0 selectedFilterSource,
            Function1 shouldAnimateScanSource) {
        // ListAdapter diffs each submitted list with ItemDiffCallback(4), so only rows that the
        // callback reports as changed are rebound.
        super(new ItemDiffCallback(4));
        this.repository = repository;
        this.lifecycleScope = lifecycleScope;
        this.scope = scope;
        this.scanSource = scanSource;
        this.secondarySource = secondarySource;
        this.selectedFilterSource = selectedFilterSource;
        this.shouldAnimateScanSource = shouldAnimateScanSource;
    }

    @Override
    public final int getItemViewType(int index) {
        // View types must match the branches of onCreateViewHolder: PermissionCard 0, HeroItem 1,
        // ChipRowItem 2, EmptyStateItem 3, ScanProgressItem 4, ScanSetupItem 5; any other HomeItem
        // throws NoWhenBranchMatchedException.
        HomeItem item = (HomeItem) getItem(index);
        if (item instanceof HeroItem) {
            return 1;
        }
        if (item instanceof ChipRowItem) {
            return 2;
        }
        if (item instanceof EmptyStateItem) {
            return 3;
        }
        if (item instanceof ScanProgressItem) {
            return 4;
        }
        if (item instanceof ScanSetupItem) {
            return 5;
        }
        if (item instanceof PermissionCard) {
            return 0;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each branch inflates without attaching to the parent, since RecyclerView attaches the
        // row itself; type 3, and any value other than 0, 1, 2, 4 or 5, gets the empty-state
        // layout.
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType != 4) {
                        if (viewType != 5) {
                            view = inflater.inflate(R.layout.item_home_empty_state, parent, false);
                            // bindingId tracks the view being looked up, so the report names the
                            // first required view that is missing, for example emptyTitle when
                            // only the message was found.
                            int bindingId = R.id.emptyMessage;
                            TextView message = (TextView) view.findViewById(R.id.emptyMessage);
                            if (message != null) {
                                bindingId = R.id.emptyTitle;
                                TextView title = (TextView) view.findViewById(R.id.emptyTitle);
                                if (title != null) {
                                    ContextHelper binding = new ContextHelper((LinearLayout) view, title, message);
                                    return new EmptyStateHolder(binding);
                                }
                            }
                            // A missing view is reported through ErrorReporter2, and the method
                            // returns null instead of a holder.
                            ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(bindingId)));
                            return null;
                        }
                        view = inflater.inflate(R.layout.item_home_scan_setup_card, parent, false);
                        MaterialButton secondary = (MaterialButton) view.findViewById(R.id.scanSetupButton);
                        if (secondary != null) {
                            TaggedPair secondaryButton = new TaggedPair(12, (MaterialCardView) view, secondary);
                            return new CardHolder(this, secondaryButton);
                        }
                        ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.scanSetupButton)));
                        return null;
                    }
                    view = inflater.inflate(R.layout.item_home_scan_progress, parent, false);
                    int bindingId = R.id.scanIndicator;
                    // The progress indicator is only checked to exist; the binding keeps just the
                    // root and the label.
                    Object indicator = (CircularProgressIndicator) view.findViewById(R.id.scanIndicator);
                    if (indicator != null) {
                        bindingId = R.id.scanLabel;
                        TextView label = (TextView) view.findViewById(R.id.scanLabel);
                        if (label != null) {
                            ItemBinding binding = new ItemBinding((LinearLayout) view, label);
                            return new ItemViewHolder(binding);
                        }
                    }
                    ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(bindingId)));
                    return null;
                }
                view = inflater.inflate(R.layout.item_home_chip_row, parent, false);
                // The six chips are checked in the order abandoned, all files, completed, on hold,
                // reading, to read, and the report names the first one missing.
                int bindingId = R.id.chipAbandoned;
                Chip abandoned = (Chip) view.findViewById(R.id.chipAbandoned);
                if (abandoned != null) {
                    bindingId = R.id.chipAllFiles;
                    Chip allFiles = (Chip) view.findViewById(R.id.chipAllFiles);
                    if (allFiles != null) {
                        bindingId = R.id.chipCompleted;
                        Chip completed = (Chip) view.findViewById(R.id.chipCompleted);
                        if (completed != null) {
                            bindingId = R.id.chipOnHold;
                            Chip onHold = (Chip) view.findViewById(R.id.chipOnHold);
                            if (onHold != null) {
                                bindingId = R.id.chipReading;
                                Chip reading = (Chip) view.findViewById(R.id.chipReading);
                                if (reading != null) {
                                    bindingId = R.id.chipToRead;
                                    Chip toRead = (Chip) view.findViewById(R.id.chipToRead);
                                    if (toRead != null) {
                                        ChipRowBinding binding = new ChipRowBinding((LinearLayout) view, abandoned, allFiles, completed, onHold, reading, toRead);
                                        return new ChipRowHolder(this, binding);
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(bindingId)));
                return null;
            }
            view = inflater.inflate(R.layout.item_home_hero_section, parent, false);
            // The hero row needs only its nested RecyclerView, which is wrapped with the root in a
            // PreferenceStore of kind 9.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.heroRecyclerView);
            if (recyclerView != null) {
                PreferenceStore binding = new PreferenceStore(9, (LinearLayout) view, recyclerView);
                return new HeroHolder(this, binding);
            }
            ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.heroRecyclerView)));
            return null;
        }
        view = inflater.inflate(R.layout.item_home_permission_card, parent, false);
        int bindingId = R.id.grantAccessButton;
        MaterialButton grantAccessButton = (MaterialButton) view.findViewById(R.id.grantAccessButton);
        if (grantAccessButton != null) {
            bindingId = R.id.permissionMessage;
            TextView permissionMessage = (TextView) view.findViewById(R.id.permissionMessage);
            if (permissionMessage != null) {
                PermissionBinding binding = new PermissionBinding((MaterialCardView) view, grantAccessButton, permissionMessage, 6);
                return new PermissionHolder(this, binding);
            }
        }
        ErrorReporter2.report("Missing required view with ID: ".concat(view.getResources().getResourceName(bindingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the item's class, not on the holder's view type, so each cast
        // relies on getItemViewType having sent that item to the matching holder.
        HomeItem item = (HomeItem) getItem(position);
        if (item instanceof HeroItem) {
            HeroHolder heroHolder = (HeroHolder) holder;
            HeroItem heroItem = (HeroItem) item;
            HeroAdapter binding = heroHolder.binding;
            // heroKey is the title of the first book currently shown, or null when the nested list
            // is empty; it goes with the new books to HeroItemCallback, which the differ runs once
            // the new list is committed.
            List currentList = binding.differ.getCurrentList();
            currentList.getClass();
            BookItem firstItem = (BookItem) CollectionsKt.firstOrNull(currentList);
            String heroKey = firstItem != null ? firstItem.title : null;

            List nextItems = heroItem.books;
            binding.differ.submitList(
                    nextItems,
                    new HeroItemCallback(
                            heroItem, heroKey, heroHolder, 5
                    )
            );

            // holder.position stores the span count last applied to this holder; only when the
            // count read from its source differs is it updated and the whole nested list
            // refreshed. For example, a change from 2 to 3 refreshes once, and later binds with 3
            // do not.
            int targetSpanCount = heroHolder.source.spanCount;
            if (heroHolder.position != targetSpanCount) {
                heroHolder.position = targetSpanCount;
                binding.refreshAll();
            }
            return;
        }

        if (item instanceof ChipRowItem) {
            ChipRowHolder chipHolder = (ChipRowHolder) holder;
            HomeAdapter adapter = chipHolder.presenter;
            // The selected filter is read fresh on every bind, so rebinding the row is what moves
            // the checked state between chips.
            ListFilter selectedFilter = (ListFilter) adapter.selectedFilterSource.invoke();
            // The binding is iterated as pairs of chip and filter; a chip is checked only if its
            // filter is the selected one by identity, and each chip gets a new click listener
            // carrying its own filter.
            for (Pair entry : (List<Pair>) chipHolder.binding) {
                Object rawView = entry.getFirst();
                // getClass() throws NullPointerException here if a pair holds no chip, before the
                // cast.
                rawView.getClass();
                Chip chip = (Chip) rawView;
                ListFilter filter = (ListFilter) entry.getSecond();
                chip.setChecked(filter == selectedFilter);
                chip.setOnClickListener(new ItemClickListener(chipHolder, adapter, filter, chip, 1));
            }
            return;
        }

        if (item instanceof EmptyStateItem) {
            EmptyStateHolder emptyHolder = (EmptyStateHolder) holder;
            EmptyStateItem emptyItem = (EmptyStateItem) item;
            ContextHelper binding = emptyHolder.binding;
            ((TextView) binding.extra).setText(emptyItem.message);
            ((TextView) binding.source).setText(emptyItem.title);
            return;
        }

        if (item instanceof ScanProgressItem) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ScanProgressItem progressItem = (ScanProgressItem) item;
            ItemBinding binding = itemHolder.binding;
            // The count is formatted into the home_scanning_progress string using the row root's
            // context.
            binding.label.setText(binding.root.getContext().getString(R.string.home_scanning_progress, progressItem.count));
            return;
        }

        if (item instanceof ScanSetupItem) {
            CardHolder cardHolder = (CardHolder) holder;
            ((MaterialButton) cardHolder.binding.secondary).setOnClickListener(new ClickDispatcher(cardHolder.presenter, 1));
            return;
        }

        if (item instanceof PermissionCard) {
            PermissionHolder permissionHolder = (PermissionHolder) holder;
            PermissionCard permissionCard = (PermissionCard) item;
            PermissionBinding binding = permissionHolder.binding;
            ((TextView) binding.message).setText(permissionCard.messageRes);
            ((MaterialButton) binding.button).setOnClickListener(new ClickDispatcher(permissionHolder.presenter, 0));
            return;
        }

        throw new NoWhenBranchMatchedException();
    }
}
