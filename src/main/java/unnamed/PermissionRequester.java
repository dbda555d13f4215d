package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.Map;

/**
 * Asks for the storage access that folder scanning needs (DialogClickListener 4 runs the
 * request). Must be created before the activity is started (it registers a result launcher).
 * permanentlyDenied is set when a denial came back without the system asking ("don't ask again").
 */
public final class PermissionRequester {
    public final ComponentActivity activity;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public final Runnable onGranted;
    public boolean permanentlyDenied;

    public PermissionRequester(ComponentActivity activity, Runnable onGranted) {
        this.activity = activity;
        this.onGranted = onGranted;
        this.permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    private void onResult(Map<String, Boolean> results) {
        boolean granted = !results.isEmpty();
        for (Map.Entry<String, Boolean> entry : results.entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) {
                granted = false;
                // No rationale after a denial means the system will not ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey())
                        && activity.checkSelfPermission(entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                    permanentlyDenied = true;
                }
            }
        }
        if (granted) {
            onGranted.run();
        }
    }

    /** Starts the first of intents that some activity handles; false when none does. */
    public final boolean startFirstAvailable(Intent... intents) {
        for (Intent intent : intents) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // try the next, more general one
            }
        }
        return false;
    }
}
