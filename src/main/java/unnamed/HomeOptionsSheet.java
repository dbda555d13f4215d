/*
 * Shows the home view options as a bottom sheet with three toggle groups: folder mode, sort order
 * and grid size. The constructor builds the three actions once. show() then inflates the layout
 * and checks each group's button from the stored preferences. Only after that does it attach one
 * HomeOptionsListener per group, each holding this sheet and its own index, so the listener can
 * reach the preferences and action fields here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The home view options sheet (home_options_sheet): folders nested or flat, sort by name or last
 * opened, grid size. Each toggle group writes its preference through HomeOptionsListener and runs
 * the matching action.
 */
public final class HomeOptionsSheet {
    public final HomeActivity activity;
    public final AppPreferences preferences;
    /** Reloads the folders tab (HomeActionTask 16). */
    public final HomeActionTask folderModeAction;
    /** Re-sorts the lists (HomeActivity::refreshAll). */
    public final AdHandler sortAction;
    /** Recomputes the grid columns (HomeActionTask 15). */
    public final HomeActionTask gridSizeAction;

    /**
     * Built once per sheet, so every listener made by later show() calls runs the same action
     * objects.
     */
    public HomeOptionsSheet(HomeActivity activity) {
        this.activity = activity;
        this.preferences = activity.pref;
        this.folderModeAction = new HomeActionTask(activity, 16);
        this.sortAction = new AdHandler(0, activity, HomeActivity.class, "refreshAll", "refreshAll()V", 0, 0, 1);
        this.gridSizeAction = new HomeActionTask(activity, 15);
    }

    public final void show() {
        BottomSheetDialog dialog = new BottomSheetDialog(this.activity);
        // Inflated with no parent; the dialog becomes its container through setContentView below.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.home_options_sheet, null, false);
        MaterialButtonToggleGroup folderGroup = view.findViewById(R.id.folderModeGroup);
        MaterialButtonToggleGroup sortGroup = view.findViewById(R.id.sortGroup);
        MaterialButtonToggleGroup gridGroup = view.findViewById(R.id.gridSizeGroup);
        // A missing homeFolderFlat value counts as false, so the tree button is checked.
        folderGroup.check(this.preferences.getBoolean("homeFolderFlat", false) ? R.id.foldersFlatButton : R.id.foldersTreeButton);
        // Any order other than NAME checks the last-opened button.
        sortGroup.check(this.preferences.getHomeSort() == SortOrder.NAME ? R.id.sortNameButton : R.id.sortLastOpenedButton);
        GridSize size = this.preferences.getHomeGridSize();
        // Any size other than SMALL or LARGE falls through to the medium button.
        gridGroup.check(size == GridSize.SMALL ? R.id.gridSizeSmallButton : size == GridSize.LARGE ? R.id.gridSizeLargeButton : R.id.gridSizeMediumButton);
        // Listeners are attached after the check() calls above because a toggle group reports
        // check() to its listeners. Attached earlier, merely opening the sheet would rewrite each
        // preference and rerun its action.
        folderGroup.addOnButtonCheckedListener(new HomeOptionsListener(this, 0));
        sortGroup.addOnButtonCheckedListener(new HomeOptionsListener(this, 1));
        gridGroup.addOnButtonCheckedListener(new HomeOptionsListener(this, 2));
        dialog.setContentView(view);
        dialog.show();
    }
}
