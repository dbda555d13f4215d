/*
 * One listener class serves three toggle groups, picked by mode: folder layout, home sort order
 * and home grid size. When a button becomes checked, its id is mapped to a setting value and
 * compared with what AppPreferences already holds. Only a differing value is saved, and then the
 * owner's matching action runs so the home screen can follow it. Unchecked events and re-checking
 * the stored choice change nothing.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gitlab.dorleria.MjPdfReader.R;

public final class HomeOptionsListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * 0 means the folder-layout group, 1 the sort group, and any other value the grid-size group.
     */
    public final int mode;
    public final HomeOptionsSheet owner;

    public HomeOptionsListener(HomeOptionsSheet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        onCheckedChanged(i, z);
    }

    public final void onCheckedChanged(int i, boolean z) {
        int mode = this.mode;
        HomeOptionsSheet owner = this.owner;
        switch (mode) {
            case 0:
                // Unchecked events are ignored, so each change is handled once, on the button that
                // became checked.
                if (z) {
                    boolean z2 = i == R.id.foldersFlatButton;
                    // Saving and running folderModeAction only when the value differs avoids a
                    // redundant refresh when the stored choice is checked again.
                    if (z2 != ((AppPreferences) owner.preferences).getBoolean("homeFolderFlat", false)) {
                        CommonUtils.putBooleanPreference(((AppPreferences) owner.preferences).prefs, "homeFolderFlat", z2);
                        ((HomeActionTask) owner.folderModeAction).getValue();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (z) {
                    // Any id other than the name button, not only the last-opened button, selects
                    // LAST_OPENED.
                    SortOrder sortOrder = i == R.id.sortNameButton ? SortOrder.NAME : SortOrder.LAST_OPENED;
                    if (sortOrder != ((AppPreferences) owner.preferences).getHomeSort()) {
                        AppPreferences appPreferences = (AppPreferences) owner.preferences;
                        appPreferences.getClass();
                        // The enum constant's name is what gets stored as the string value.
                        appPreferences.prefs.edit().putString("homeSort", sortOrder.name()).apply();
                        ((AdHandler) owner.sortAction).onChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (z) {
                    // Small and large are matched by id; every other id, including the medium
                    // button, gives MEDIUM.
                    GridSize gridSize = i == R.id.gridSizeSmallButton ? GridSize.SMALL : i == R.id.gridSizeLargeButton ? GridSize.LARGE : GridSize.MEDIUM;
                    if (gridSize != ((AppPreferences) owner.preferences).getHomeGridSize()) {
                        AppPreferences appPreferences2 = (AppPreferences) owner.preferences;
                        appPreferences2.getClass();
                        appPreferences2.prefs.edit().putString("homeGridSize", gridSize.name()).apply();
                        ((HomeActionTask) owner.gridSizeAction).getValue();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
