package unnamed;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;

/**
 * Backup rows that act through the settings fragment. Kind 4: undo the last restore (after a
 * confirmation, ServiceFactory 2 imports the newest safety snapshot); kind 5: restore from a
 * backup file (the system file picker opens; the fragment asks for confirmation once one is
 * chosen).
 */
public final class FragmentClickAction implements Preference.OnPreferenceClickListener {
    public final BackupPresenter host;
    public final int kind;

    public FragmentClickAction(BackupPresenter host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (kind == 4) {
            ColorUtils.showConfirmDialog(host.requireContext(), R.string.backup_restore_snapshot_title,
                    host.getString(R.string.backup_restore_snapshot_message), R.string.backup_restore_snapshot_action,
                    new ServiceFactory(host, 2));
        } else {
            host.importLauncher.launch(new String[]{"application/json", "application/octet-stream", "text/plain"});
        }
        return true;
    }
}
