package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The buttons of the reader's fullscreen side panel. id is the value stored in the
 * "fullScreenOverlayActions" set and in the saved order; labelRes names the button. action is the
 * reader menu item the button runs, handed to ToolbarActionHandler.onAction. The first eight have
 * views in the reader layout; the others (dynamicEntries) are created at run time.
 */
public enum ToolbarButton {
    EXIT_FULLSCREEN("exit_fullscreen", R.string.exit, R.id.action_exit_fullscreen, false),
    ROTATE("rotate", R.string.rotate, R.id.action_rotate, false),
    BRIGHTNESS("brightness", R.string.brightness, R.id.action_brightness, false),
    AUTO_SCROLL("auto_scroll", R.string.auto_scroll, R.id.action_auto_scroll, false),
    HORIZONTAL_LOCK("horizontal_lock", R.string.horizontal_lock, R.id.action_horizontal_lock, false),
    ZOOM_LOCK("zoom_lock", R.string.zoom_lock, R.id.action_zoom_lock, false),
    SCREENSHOT("screenshot", R.string.screenshot, R.id.action_screenshot, false),
    TOGGLE_LABELS("toggle_labels", R.string.hide_labels, R.id.action_toggle_labels, false),
    NIGHT_MODE("night_mode", R.string.toolbar_night_mode, R.id.action_night_mode, true),
    BOOKMARK("bookmark", R.string.toolbar_bookmark, R.id.action_bookmark, true),
    SEARCH("search", R.string.toolbar_search, R.id.action_search, true),
    GO_TO_PAGE("go_to_page", R.string.toolbar_go_to_page, R.id.action_go_to_page, true);

    public static final Companion Companion = new Companion();

    /** The buttons that have no view in the layout and are built when the panel is updated. */
    public static final List<ToolbarButton> dynamicEntries;

    static {
        ArrayList<ToolbarButton> dynamic = new ArrayList<>();
        for (ToolbarButton button : values()) {
            if (button.dynamic) {
                dynamic.add(button);
            }
        }
        dynamicEntries = Collections.unmodifiableList(dynamic);
    }

    public final String id;
    public final int labelRes;
    public final int action;
    public final boolean dynamic;

    ToolbarButton(String id, int labelRes, int action, boolean dynamic) {
        this.id = id;
        this.labelRes = labelRes;
        this.action = action;
        this.dynamic = dynamic;
    }

    public static final class Companion {
        /** The button stored under id, or null for an id no button has (an older or unknown value). */
        public final ToolbarButton fromId(String id) {
            for (ToolbarButton button : values()) {
                if (button.id.equals(id)) {
                    return button;
                }
            }
            return null;
        }
    }
}
