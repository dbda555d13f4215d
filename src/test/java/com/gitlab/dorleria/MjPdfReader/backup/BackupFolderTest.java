/*
 * Checks the backup page against the test documents provider. Picking a tree makes the app create
 * its own subfolder there, and the folder row then names both. An export writes exactly one
 * timestamped JSON file into that subfolder and nothing beside it. The restore picker opens at the
 * subfolder.
 */
package com.gitlab.dorleria.MjPdfReader.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AlertDialog;

import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.BackupPresenter;

@RunWith(RobolectricTestRunner.class)
public class BackupFolderTest {
    @Test
    public void backupGoesIntoTheAppsFolderTheRowNamesAndTheRestorePickerStartsThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // install creates the provider over a fresh directory and returns the tree uri that the
        // folder picker would hand back.
        Uri tree = FolderDocumentsProvider.install(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("settingsPageExtra", "BACKUP")).setup().get();
        settings.getBackupPresenter().findPreference("backupFolder").performClick();
        // Answers the intent the click started with RESULT_OK and the tree, as the system picker
        // would.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(tree));
        BackupPresenter page = settings.getBackupPresenter();
        // The summary is the picked root followed by the MJ PDF subfolder that the app created in
        // it.
        assertEquals("root/MJ PDF", page.findPreference("backupFolder").getSummary().toString());

        page.findPreference("backupExport").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File folder = new File(FolderDocumentsProvider.root, "MJ PDF");
        // The export finishes asynchronously, so await polls until the folder has at least one
        // entry and returns the names.
        String[] written = TestPdfs.await(() -> folder.list() != null && folder.list().length > 0 ? folder.list() : null);
        // The expected name is backup-, eight digits, a dash, six digits and .json.
        assertTrue(written[0], written[0].matches("backup-\\d{8}-\\d{6}\\.json"));
        // A single entry in root shows that nothing was written beside the subfolder.
        assertEquals(1, FolderDocumentsProvider.root.list().length);

        page.findPreference("backupImport").performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // EXTRA_INITIAL_URI must be the subfolder's document uri inside the granted tree, whose id
        // in this provider is MJ PDF.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "MJ PDF"), picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
    }
}
