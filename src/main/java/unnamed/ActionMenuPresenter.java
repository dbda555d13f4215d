/*
 * Lays out a menu as a row of action buttons plus an overflow button. initForMenu sets the limits:
 * how many action items fit, and a pixel budget of half the screen width less the overflow button.
 * flagActionItems uses those limits to mark each visible item as an action button or not, so it
 * must run after initForMenu. updateMenuView then makes the host view's children match the flagged
 * items and adds or removes the overflow button. getItemView supplies button views for both
 * passes, reusing views where it can. showOverflowMenu and onSubMenuSelected open popups, and
 * dismissPopups and onCloseMenu close them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;

public final class ActionMenuPresenter implements MenuPresenterContract {

    public final int menuItemLayoutRes;
    public PopupCallback popupCallback;
    public final ChipCheckListener actionProviderCallback;
    /**
     * Maps a group id to whether that group has an action button; it is cleared and refilled on
     * every flagActionItems pass so a group's items are promoted or demoted together.
     */
    public final SparseBooleanArray groupActionVisible;
    public OverflowMenuButton overflowButton;

    /**
     * Pending post that opens the overflow popup; while it is non-null, showOverflowMenu refuses
     * to post again, and dismissPopups cancels it.
     */
    public DispatchTask openOverflowRunnable;
    public AnchoredMenuPopupHelper actionPopup;

    /**
     * Popup for a submenu, anchored to the button of its top-level item; it is replaced on each
     * onSubMenuSelected and dismissed in onCloseMenu.
     */
    public AnchoredMenuPopupHelper overflowPopup;

    public PresenterCallback callback;

    public final Context appContext;
    public Context context;
    public MenuModel menu;
    public final int menuLayoutRes;
    public final LayoutInflater inflater;
    public MenuHostView menuView;
    public Drawable overflowIcon;
    /**
     * True while overflowIcon waits to be applied; initForMenu applies it when it creates the
     * overflow button, then clears both fields.
     */
    public boolean overflowIconSet;
    public boolean reserveOverflowExplicit;
    public boolean overflowReserved;
    /**
     * When true, any visible item with an expanded action view drops the action limit to zero in
     * flagActionItems.
     */
    public boolean expandedActionViewsExclusive;
    public int maxActionItems;
    /**
     * Pixel budget for action buttons: half the screen width, less the overflow button's measured
     * width when overflow is reserved.
     */
    public int availableWidth;
    public int halfScreenWidth;

    public ActionMenuPresenter(Context appContext) {
        this.appContext = appContext;
        this.inflater = LayoutInflater.from(appContext);
        this.menuLayoutRes = R.layout.abc_action_menu_layout;
        this.menuItemLayoutRes = R.layout.abc_action_menu_item_layout;
        this.groupActionVisible = new SparseBooleanArray();
        this.actionProviderCallback = new ChipCheckListener(1, this);
    }

    /**
     * Uses the item's own action view when it has one without a collapsible view. Otherwise it
     * reuses convertView if that is already a MenuItemView, or inflates a fresh one, then binds
     * the item and wires in the host as invoker along with the shared popup callback. Passing null
     * as convertView, as flagActionItems does, yields a newly inflated view for items that use a
     * MenuItemView.
     */
    public final View getItemView(MenuItemModel item, View convertView, ViewGroup parent) {
        MenuItemView itemView;
        View actionView = item.getActionView();
        if (actionView == null || item.hasCollapsibleView()) {
            if (convertView instanceof MenuItemView) {
                itemView = (MenuItemView) convertView;
            } else {
                itemView = (MenuItemView) inflater.inflate(menuItemLayoutRes, parent, false);
            }
            itemView.initialize(item);
            ActionMenuView menuView = (ActionMenuView) this.menuView;
            ((ActionMenuItemView) itemView).setItemInvoker(menuView);
            if (popupCallback == null) {
                popupCallback = new PopupCallback(this);
            }
            ((ActionMenuItemView) itemView).setPopupCallback(popupCallback);
            actionView = (View) itemView;
        }
        // 8 is GONE and 0 is VISIBLE, so the button is hidden while the item's action view is
        // expanded.
        actionView.setVisibility(item.actionViewExpanded ? 8 : 0);
        ActionMenuView menuParent = (ActionMenuView) parent;
        ViewGroup.LayoutParams lp = actionView.getLayoutParams();
        menuParent.getClass();
        // Params that are already MenuLayoutParams are kept, so reused views keep their
        // menu-specific settings; any other params are replaced.
        if (!(lp instanceof MenuLayoutParams)) {
            actionView.setLayoutParams(ActionMenuView.j(lp));
        }
        return actionView;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        dismissPopups();
        MenuPopup popup = this.overflowPopup;
        if (popup != null && popup.isShowing()) {
            popup.popup.dismiss();
        }
        PresenterCallback cb = this.callback;
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Returns true when it cancelled a pending overflow open, or when an action popup object
     * exists even if it was not showing; returns false when there was nothing to act on. A pending
     * open is handled first, and the method returns without touching the popup.
     */
    public final boolean dismissPopups() {
        if (openOverflowRunnable != null && menuView != null) {
            ((View) menuView).removeCallbacks(openOverflowRunnable);
            openOverflowRunnable = null;
            return true;
        }
        MenuPopup popup = this.actionPopup;
        if (popup != null) {
            if (popup.isShowing()) {
                popup.popup.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean canHideItem(MenuItemModel item) { return false; }

    @Override
    public final boolean canShowItem(MenuItemModel item) { return false; }

    /**
     * Keeps child order matching the flagged items: i is the slot for the next action child, so
     * each flagged item is bound to the child already at that slot and reuses it when getItemView
     * accepts it.
     */
    @Override
    public final void updateMenuView() {
        ArrayList<MenuItemModel> visibleItems_;
        int i = 0;
        boolean hasOverflow;
        ViewGroup menuView2 = (ViewGroup) this.menuView;
        if (menuView2 != null) {
            MenuModel mMenu = this.menu;
            if (mMenu != null) {
                mMenu.refreshActionItems();
                ArrayList<MenuItemModel> visibleItems2 = mMenu.getVisibleItems();
                int itemCount = visibleItems2.size();
                for (int i2 = 0; i2 < itemCount; i2++) {
                    MenuItemModel item = visibleItems2.get(i2);
                    // 0x20: item is shown as an action button
                    if ((item.flags & 32) == 32) {
                        View childAt = menuView2.getChildAt(i);
                        MenuItemModel oldItem = childAt instanceof MenuItemView ? ((MenuItemView) childAt).getItemData() : null;
                        View convertView = getItemView(item, childAt, menuView2);
                        // A recycled view that now shows a different item drops its pressed state
                        // and skips drawable animations, so no stale feedback is shown.
                        if (item != oldItem) {
                            convertView.setPressed(false);
                            convertView.jumpDrawablesToCurrentState();
                        }
                        // A view can have only one parent, so a new view is detached from any
                        // earlier parent before it is inserted at slot i.
                        if (convertView != childAt) {
                            ViewGroup parent = (ViewGroup) convertView.getParent();
                            if (parent != null) {
                                parent.removeView(convertView);
                            }
                            ((ViewGroup) menuView).addView(convertView, i);
                        }
                        i++;

                    }
                }
            }
            // Removes every child past the action children except the overflow button. For
            // example, with three children and two flagged items, the child at index 2 is removed
            // unless it is the overflow button.
            while (i < menuView2.getChildCount()) {
                if (menuView2.getChildAt(i) == this.overflowButton) {
                    i++;
                    continue;
                }
                menuView2.removeViewAt(i);
            }
        }

        ((View) menuView).requestLayout();
        MenuModel mMenu2 = this.menu;
        if (mMenu2 != null) {
            mMenu2.refreshActionItems();
            ArrayList<MenuItemModel> actionItems = mMenu2.actionItems;
            int count = actionItems.size();
            for (int i3 = 0; i3 < count; i3++) {
                MenuItemSubMenu actionProvider = actionItems.get(i3).actionProvider;
            }
        }
        MenuModel mMenu3 = this.menu;
        if (mMenu3 != null) {
            mMenu3.refreshActionItems();
            visibleItems_ = mMenu3.nonActionItems;
        } else {
            visibleItems_ = null;
        }
        // Overflow is shown only when it is reserved and there are non-action items. A single
        // non-action item counts only if its action view is not expanded, and an empty list gives
        // no overflow.
        if (!overflowReserved || visibleItems_ == null) {
            hasOverflow = false;
        } else {
            int countVisible = visibleItems_.size();
            if (countVisible == 1) {
                hasOverflow = !visibleItems_.get(0).actionViewExpanded;
            } else {
                hasOverflow = countVisible > 0;
            }
        }
        View overflowButton = this.overflowButton;
        if (hasOverflow) {
            if (overflowButton == null) {
                this.overflowButton = new OverflowMenuButton(this, appContext);
            }
            ViewGroup parent2 = (ViewGroup) this.overflowButton.getParent();
            // The button is added with overflow params only when the host is not already its
            // parent, so repeated updates don't add it twice.
            if (parent2 != this.menuView) {
                if (parent2 != null) {
                    parent2.removeView(this.overflowButton);
                }
                ViewGroup menuView3 = (ActionMenuView) this.menuView;
                View view3 = this.overflowButton;
                MenuLayoutParams layoutParams = ActionMenuView.i();
                layoutParams.isOverflowButton = true;
                menuView3.addView(view3, layoutParams);
            }
        } else {
            if (overflowButton != null) {
                ViewParent parent3 = overflowButton.getParent();
                MenuHostView menuHostView = this.menuView;
                if (parent3 == menuHostView) {
                    ((ViewGroup) menuHostView).removeView(this.overflowButton);
                }
            }
        }
        ((ActionMenuView) this.menuView).setOverflowReserved(this.overflowReserved);
    }

    @Override
    public final void setCallback(PresenterCallback cb) {
        throw null;
    }

    /**
     * Stores the menu and computes the limits that flagActionItems reads. For example, a
     * 1080-pixel-wide screen gives halfScreenWidth 540, and a 126-pixel overflow button then
     * leaves availableWidth at 414.
     */
    @Override
    public final void initForMenu(Context context, MenuModel menu) {
        this.context = context;
        LayoutInflater.from(context);
        this.menu = menu;
        Resources resources = context.getResources();
        if (!this.reserveOverflowExplicit) {
            this.overflowReserved = true;
        }
        int measuredWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        this.halfScreenWidth = measuredWidth;
        // Number of action items allowed grows with the screen size
        int maxItems = 2;
        Configuration configuration = context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // A 411 dp wide phone with smallest width 411 gets 3 items and a 520 dp window gets 4.
        // Anything wider than 600 dp, or with smallest width above 600, gets 5, and below 360 dp
        // the limit stays at 2.
        if (configuration.smallestScreenWidthDp > 600 || screenWidthDp > 600
                || (screenWidthDp > 960 && screenHeightDp > 720) || (screenWidthDp > 720 && screenHeightDp > 960)) {
            maxItems = 5;
        } else if (screenWidthDp >= 500 || (screenWidthDp > 640 && screenHeightDp > 480)
                || (screenWidthDp > 480 && screenHeightDp > 640)) {
            maxItems = 4;
        } else if (screenWidthDp >= 360) {
            maxItems = 3;
        }
        this.maxActionItems = maxItems;
        if (this.overflowReserved) {
            if (this.overflowButton == null) {
                this.overflowButton = new OverflowMenuButton(this, appContext);
                if (this.overflowIconSet) {
                    this.overflowButton.setImageDrawable(this.overflowIcon);
                    this.overflowIcon = null;
                    this.overflowIconSet = false;
                }
                // Mode 0 is UNSPECIFIED, so the button reports its natural width, which is then
                // taken off the budget.
                int iWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                this.overflowButton.measure(iWidthMeasureSpec, iWidthMeasureSpec);
            }
            measuredWidth -= this.overflowButton.getMeasuredWidth();
        } else {
            this.overflowButton = null;
        }
        this.availableWidth = measuredWidth;
        float density = resources.getDisplayMetrics().density;
    }

    public final boolean isOverflowMenuShowing() {
        MenuPopup popup = this.actionPopup;
        return popup != null && popup.isShowing();
    }

    /**
     * Walks up the parentMenu links until it reaches this presenter's menu, so a nested submenu
     * anchors to the button of its top-level item; the chain must lead to this.menu. Returns false
     * when the submenu has no visible items or when no child view shows that top-level item.
     */
    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        SubMenuModel submenu = subMenu;
        while (true) {
            MenuModel menuModel = submenu.parentMenu;
            if (menuModel == this.menu) {
                break;
            }
            submenu = (SubMenuModel) menuModel;
        }
        MenuItemModel item = submenu.item;
        MenuHostView menuView2 = this.menuView;
        View itemView = null;
        if (menuView2 != null) {
            ViewGroup menuView3 = (ViewGroup) menuView2;
            int count = menuView3.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = menuView3.getChildAt(i);
                if (child instanceof MenuItemView && ((MenuItemView) child).getItemData() == item) {
                    itemView = child;
                    break;
                }
            }
        }
        if (itemView == null) {
            return false;
        }
        subMenu.item.getClass();
        int count2 = subMenu.items.size();
        int i2 = 0;
        boolean hasIcons;
        // Icons are forced on in the popup as soon as one visible item of the submenu has an icon.
        while (true) {
            if (i2 >= count2) {
                hasIcons = false;
                break;
            }
            MenuItem m = subMenu.getItem(i2);
            if (m.isVisible() && m.getIcon() != null) {
                hasIcons = true;
                break;
            }
            i2++;
        }
        this.overflowPopup = new AnchoredMenuPopupHelper(this, this.context, subMenu, itemView);
        AnchoredMenuPopupHelper anchoredMenuPopupHelper = this.overflowPopup;
        anchoredMenuPopupHelper.forceShowIcon = hasIcons;
        MenuPopupPanel menuPopupHelper = anchoredMenuPopupHelper.popup;
        if (menuPopupHelper != null) {
            menuPopupHelper.setForceShowIcon(hasIcons);
        }
        if (!this.overflowPopup.isShowing()) {
            if (this.overflowPopup.anchor == null) {
                Logger2.error("MenuPopupHelper cannot be used without an anchor");
                return false;
            }
            // Shows the popup at zero offsets from the anchor; the callback is told about the
            // submenu even when the popup was already showing.
            this.overflowPopup.show(0, 0, false, false);
        }
        PresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }


    /**
     * The first pass counts items that ask for always (bit 2) or if-room (bit 1) and notes whether
     * any item must overflow. One slot is then given up to the overflow button if it is needed.
     * Example: maxActions 3 with two always and two if-room items gives 4 requested, which is
     * above 3. So maxActions becomes 2 and freeActionSpots 0, and if-room items show only where
     * their group already has a button. Always returns true.
     */
    @Override
    public final boolean flagActionItems() {
        MenuModel menuModel = this.menu;
        ArrayList<MenuItemModel> visibleItems = null;
        int itemsSize = 0;
        if (menuModel != null) {
            visibleItems = menuModel.getVisibleItems();
            itemsSize = visibleItems.size();
        }
        int maxActions = this.maxActionItems;
        int widthLimit = this.availableWidth;
        int cellSize = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewGroup menuView = (ViewGroup) this.menuView;
        boolean hasOverflow = false;
        int requestedItems = 0;
        int requestedActionItems = 0;
        for (int i = 0; i < itemsSize; i++) {
            MenuItemModel item = visibleItems.get(i);
            int flags = item.showAsAction;
            if ((flags & 2) == 2) {
                requestedActionItems++;
            } else if ((flags & 1) == 1) {
                requestedItems++;
            } else {
                hasOverflow = true;
            }
            if (expandedActionViewsExclusive && item.actionViewExpanded) {
                maxActions = 0;
            }
        }

        if (overflowReserved && (hasOverflow || requestedItems + requestedActionItems > maxActions)) {
            maxActions--;
        }
        int freeActionSpots = maxActions - requestedActionItems;
        SparseBooleanArray actionGroups = this.groupActionVisible;
        actionGroups.clear();
        for (int i2 = 0; i2 < itemsSize; i2++) {
            MenuItemModel item2 = visibleItems.get(i2);
            // bit 2: always shown as action, bit 1: shown as action if there is room
            if ((item2.showAsAction & 2) == 2) {
                View convertView = getItemView(item2, null, menuView);
                convertView.measure(widthSpec, widthSpec);
                int spanningCellSizeChunk = convertView.getMeasuredWidth();
                widthLimit -= spanningCellSizeChunk;
                if (cellSize == 0) {
                    cellSize = spanningCellSizeChunk;
                }
                int groupId = item2.groupId;
                if (groupId != 0) {
                    actionGroups.put(groupId, true);
                }
                item2.setActionButton(true);
            } else if ((item2.showAsAction & 1) == 1) {
                boolean isAction;
                int groupId2 = item2.groupId;
                boolean inAGroup = actionGroups.get(groupId2);
                if (freeActionSpots > 0 || inAGroup) {
                    if (widthLimit > 0) {
                        View convertView2 = getItemView(item2, null, menuView);
                        convertView2.measure(widthSpec, widthSpec);
                        int spanningCellSizeChunk2 = convertView2.getMeasuredWidth();
                        widthLimit -= spanningCellSizeChunk2;
                        if (cellSize == 0) {
                            cellSize = spanningCellSizeChunk2;
                        }
                        // An overshoot of up to one cell is tolerated. With widthLimit 100, a
                        // 150-pixel item and cellSize 120, the limit becomes -50, and -50 + 120 =
                        // 70 > 0, so the item is still shown.
                        isAction = (widthLimit + cellSize) > 0;
                    } else {
                        isAction = false;
                    }
                } else {
                    isAction = false;
                }
                // An if-room item that fails while its group already has buttons demotes the whole
                // group.
                if (isAction && groupId2 != 0) {
                    actionGroups.put(groupId2, true);
                } else if (inAGroup) {
                    actionGroups.put(groupId2, false);
                    // the whole group goes back to the overflow menu
                    for (int i4 = 0; i4 < i2; i4++) {
                        MenuItemModel item4 = visibleItems.get(i4);
                        if (item4.groupId == groupId2) {
                            // Only items currently flagged as action buttons give their slot back,
                            // so demoting an item that wasn't shown frees nothing.
                            if ((item4.flags & 32) == 32) {
                                freeActionSpots++;
                            }
                            item4.setActionButton(false);
                        }
                    }
                }
                item2.setActionButton(isAction);
                if (isAction) {
                    freeActionSpots--;
                }
            } else {
                item2.setActionButton(false);
            }
        }
        return true;
    }

    /**
     * Returns true only when it posted an open. That needs overflow reserved, no popup showing, a
     * menu and a host view, no pending open, and at least one non-action item. Posting defers the
     * popup to a later pass of the host's message queue.
     */
    public final boolean showOverflowMenu() {
        if (!(!this.overflowReserved || isOverflowMenuShowing() || this.menu == null || this.menuView == null || this.openOverflowRunnable != null)) {
            MenuModel menuModel = this.menu;
            menuModel.refreshActionItems();
            if (!menuModel.nonActionItems.isEmpty()) {
                AnchoredMenuPopupHelper overflowPopup = new AnchoredMenuPopupHelper(this, this.context, this.menu, this.overflowButton);
                this.openOverflowRunnable = new DispatchTask(0, this, overflowPopup);
                ((View) this.menuView).post(openOverflowRunnable);
                return true;
            }
        }
        return false;
    }

}
