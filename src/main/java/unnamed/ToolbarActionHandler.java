package unnamed;

/**
 * Runs a reader toolbar or side-panel action; action is the menu item id of ToolbarButton.action,
 * handled as if that menu item had been chosen.
 */
public interface ToolbarActionHandler {
    void onAction(int action);
}
