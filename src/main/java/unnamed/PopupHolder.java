package unnamed;

import android.widget.PopupWindow;

/** The popup a popup-menu row belongs to, closed after the row's action ran (ClickDispatcher2 12). */
public final class PopupHolder {
    public final PopupWindow popup;

    public PopupHolder(PopupWindow popup) {
        this.popup = popup;
    }
}
