/*
 * Checks end to end that turning on the automatic backup with no backup folder chosen schedules
 * unique work, that running the work at its due time stores an error in the default shared
 * preferences, and that the home screen then shows that error in its banner. The test installs its
 * own WorkManager with a direct executor and a clock it controls. That way enqueuing finishes
 * before the click returns, and the due time is reached by moving the clock instead of waiting.
 */
package com.gitlab.dorleria.MjPdfReader.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.model.WorkGenerationalId;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.TestPdfs;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {
    @Test
    public void autoBackupWithoutAFolderRunsAtItsTimeAndItsErrorShowsOnTheHomeBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: WorkManager's start-up provider (a fresh WorkManager for this test's app),
        // with a clock that the test moves on.
        AtomicLong now = new AtomicLong(System.currentTimeMillis());
        // setDelegate has to run before the settings page is built, so that
        // WorkManager.getInstance(app), here and in the app's code, returns this instance;
        // Runnable::run makes the enqueue finish inside the click, which the checks right after
        // rely on.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app,
                new Configuration.Builder().setExecutor(Runnable::run).setClock(now::get).build()));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("settingsPageExtra", "BACKUP")).setup().get();
        // No folder has been picked on this page, so the scheduled run has nowhere to write.
        settings.getBackupPresenter().findPreference("autoBackupEnabled").performClick();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("autoBackupWork").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // A positive initial delay shows that the work waits for a set time instead of running at
        // once.
        assertTrue(work.get(0).getInitialDelayMillis() > 0);

        // Moving the clock on by exactly that delay makes the work due; for example, a delay of
        // 3600000 ms puts now one hour later.
        now.addAndGet(work.get(0).getInitialDelayMillis());
        // The host's part: at the set time the system's job scheduler has WorkManager start the work.
        String id = work.get(0).getId().toString();
        // The test blocks on get() only until startWork returns; WorkGenerationalId(id, 0) names
        // generation 0, the first enqueue of this work.
        Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getProcessor().startWork(new StartStopToken(new WorkGenerationalId(id, 0)))).get();
        // The worker may still be running, so this polls until it has stored its error key; the
        // home screen is built only after that, so its banner can reflect the error.
        TestPdfs.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("autoBackupLastError"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.backupErrorBanner).getVisibility());
        String text = ((TextView) home.findViewById(R.id.backupErrorText)).getText().toString();
        // The text is passed as the assertion message, so a failure shows what the banner did say.
        assertTrue(text, text.contains(app.getString(R.string.backup_folder_unavailable)));
    }
}
