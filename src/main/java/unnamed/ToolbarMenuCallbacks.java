package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A toolbar's menu routing: an item click goes to the menu providers first, then to listener
 * (ActionCallback.onMenuItemSelected); a mode change lets the providers prepare the menu.
 */
public final class ToolbarMenuCallbacks {
    public final Toolbar toolbar;
    public final CopyOnWriteArrayList<MenuProvider> providers = new CopyOnWriteArrayList<>();
    public Toolbar.OnMenuItemClickListener listener;

    public ToolbarMenuCallbacks(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public final void onMenuModeChange(MenuBuilder menu) {
        for (MenuProvider provider : this.providers) {
            provider.onPrepareMenu(menu);
        }
    }
}
