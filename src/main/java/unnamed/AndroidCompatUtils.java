/*
 * Static wrappers that forward to Android framework calls. getParcelableCompat uses the
 * Class-typed getParcelable overload. getInstalledPackageInfo looks up this app's own package
 * through the PackageInfoFlags overload with no flags set, so it asks for no optional sections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AndroidCompatUtils {

    /**
     * Reads the value under key, requesting ParcelableType as its class. The result is returned as
     * a plain Object.
     */
    public static Object getParcelableCompat(String key, Bundle bundle) {
        return bundle.getParcelable(key, ParcelableType.class);
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }

    public static String getUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static PackageInfo getInstalledPackageInfo(
            PackageManager packageManager,
            Context context)
            throws PackageManager.NameNotFoundException {
        // Looks up the calling context's own package name. It throws NameNotFoundException only if
        // that name is not installed.
        return packageManager.getPackageInfo(context.getPackageName(),
                PackageManager.PackageInfoFlags.of(0));
    }
}
