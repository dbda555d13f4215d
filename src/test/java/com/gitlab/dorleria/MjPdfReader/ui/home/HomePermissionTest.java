/*
 * Checks the home screen's handling of all-files access. Without it, the list shows a permission
 * card and no books, and the card's button opens the system all-files-access settings for this
 * package. Granting access and resuming the activity then runs the scan.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.gitlab.dorleria.MjPdfReader.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class HomePermissionTest extends HomeTestBase {
    /** The user's all-files access switch for the app. */
    private static void allFilesAccess(int mode) {
        // Sets the manage_external_storage app-op for this app's uid and package in Robolectric's
        // AppOpsManager shadow; MODE_ERRORED denies access and MODE_ALLOWED grants it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage", Process.myUid(),
                app.getPackageName(), mode);
    }

    @Test
    public void permissionCardOpensAllFilesAccessAndTheScanRunsOnReturn() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        start();
        String message = this.home.getString(R.string.home_permission_card_message);
        assertTrue(texts(this.list).contains(message));
        assertEquals(List.of(), titles());

        tap(this.list, this.home.getString(R.string.home_permission_grant));
        Intent settings = shadowOf(this.home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + this.home.getPackageName(), settings.getDataString());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming makes the screen check access again, after which book a is found
        // and the card is removed.
        this.controller.pause().resume();
        waitFor(() -> titles().equals(List.of("a")));
        assertFalse(texts(this.list).contains(message));
    }
}
