package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One open level of a cascading popup menu. */
public final class ShowingMenuInfo {
    public final MenuBuilder menu;

    public ShowingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
