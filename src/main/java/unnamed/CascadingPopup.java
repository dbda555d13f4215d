package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The hover state of a cascading popup menu: the open levels, outermost first, and the handler
 * that runs the delayed submenu opening (ActionCallback's hover role).
 */
public final class CascadingPopup {
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShowingMenuInfo> showingMenus = new ArrayList<>();
}
