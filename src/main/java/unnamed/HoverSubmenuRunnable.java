package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Runs a moment after the pointer rests on a menu item: the level opened after the hovered menu is
 * closed, and the item's own submenu, if it has one, is opened.
 */
public final class HoverSubmenuRunnable implements Runnable {
    public final ActionCallback callback;
    public final ShowingMenuInfo nextInfo;
    public final MenuItem item;
    public final MenuBuilder menu;

    public HoverSubmenuRunnable(ActionCallback callback, ShowingMenuInfo nextInfo, MenuItem item, MenuBuilder menu) {
        this.callback = callback;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (this.nextInfo != null) {
            this.nextInfo.menu.close(false);
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            // 4 = FLAG_KEEP_OPEN_ON_SUBMENU_OPENED: the hovered menu stays open.
            this.menu.performItemAction(this.item, 4);
        }
    }
}
