package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Asks for the storage access that folder scanning needs: DialogClickListener 4 runs the request
 * (the all-files access settings from Android 11; before, the runtime prompt, or the app's details
 * once the prompt was denied for good). onResult gets whether access is granted when the answer
 * comes back or the user returns from the settings. Must be created before the activity is
 * started (it registers a result launcher).
 */
public class PermissionRequester {
    public final ComponentActivity activity;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public final Function1<? super Boolean, ?> onResult;
    public boolean permanentlyDenied;
    /** True while the user is on a settings screen this requester opened. */
    private boolean inSettings;

    public PermissionRequester(ComponentActivity activity, Function1<? super Boolean, ?> onResult) {
        this.activity = activity;
        this.onResult = onResult;
        this.permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    private void onResult(Map<String, Boolean> results) {
        for (Map.Entry<String, Boolean> entry : results.entrySet()) {
            // No rationale after a denial means the system will not ask again.
            if (!Boolean.TRUE.equals(entry.getValue()) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey())
                    && activity.checkSelfPermission(entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                permanentlyDenied = true;
            }
        }
        onResult.invoke(PermissionChecks.isGranted(activity));
    }

    /** Asks for storage access (the request of DialogClickListener 4). */
    public final void requestPermission() {
        new DialogClickListener(4, this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    /** Starts the first of intents that some activity handles; false when none does. */
    public final boolean startFirstAvailable(Intent... intents) {
        for (Intent intent : intents) {
            try {
                activity.startActivity(intent);
                this.inSettings = true;
                return true;
            } catch (ActivityNotFoundException e) {
                // try the next, more general one
            }
        }
        return false;
    }

    /** Called when the activity resumes: back from the settings, onResult gets the access now. */
    public final void onResume() {
        if (this.inSettings) {
            this.inSettings = false;
            onResult.invoke(PermissionChecks.isGranted(activity));
        }
    }
}
