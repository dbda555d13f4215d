package unnamed;

import android.view.Menu;

/** Menu helpers of the reader's screens. */
public final class MenuHelper {
    private MenuHelper() {
    }

    /** Shows or hides every item of menu. */
    public static void toggleItems(Menu menu, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
    }
}
