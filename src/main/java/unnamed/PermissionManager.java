package unnamed;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.functions.Function1;

/**
 * Asks for storage access: the all-files access settings screen from Android 11, the read
 * permission dialog before. onResult gets whether access is granted when the user comes back.
 * Must be made before the activity is started (it registers for activity results).
 */
public final class PermissionManager {
    public final ComponentActivity context;
    private final ActivityResultLauncher<String> permissionLauncher;
    private final ActivityResultLauncher<Intent> settingsLauncher;

    public PermissionManager(ComponentActivity activity, Function1<? super Boolean, ?> onResult) {
        this.context = activity;
        this.permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> onResult.invoke(PermissionChecks.isGranted(activity)));
        this.settingsLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onResult.invoke(PermissionChecks.isGranted(activity)));
    }

    public final void requestPermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + this.context.getPackageName()));
            try {
                this.settingsLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
                this.settingsLauncher.launch(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
            return;
        }
        this.permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
