package unnamed;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks where to look for PDFs: the whole device (storage access is requested when missing) or
 * folders chosen on the scan locations screen.
 */
public final class ScanSetupDialog {
    public final HomeActivity activity;

    public ScanSetupDialog(HomeActivity activity) {
        this.activity = activity;
    }

    public final void show() {
        new MaterialAlertDialogBuilder(this.activity)
                .setTitle(R.string.home_scan_setup_title)
                .setMessage(R.string.home_scan_setup_message)
                .setPositiveButton(R.string.home_scan_whole_device, (dialog, which) -> {
                    new HomeActionTask(this.activity, 13).invoke();
                    if (!(Boolean) new HomeActionTask(this.activity, 18).invoke()) {
                        this.activity.permissionManager.requestPermission();
                    }
                })
                .setNeutralButton(R.string.home_scan_choose_folders, (dialog, which) -> new HomeActionTask(this.activity, 14).invoke())
                .setNegativeButton(R.string.home_scan_later, null)
                .show();
    }
}
