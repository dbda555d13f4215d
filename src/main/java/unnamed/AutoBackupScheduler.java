package unnamed;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the daily automatic backup (AutoBackupWorker) as unique work "autoBackupWork": the
 * first run after initialDelayMs (the time until the chosen hour:minute), then every 24 hours.
 * An existing schedule is replaced.
 */
public final class AutoBackupScheduler {
    public static final String WORK_NAME = "autoBackupWork";

    private AutoBackupScheduler() {
    }

    public static void schedule(Context context, long initialDelayMs) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoBackupWorker.class, 24, TimeUnit.HOURS)
                .setInitialDelay(initialDelayMs, TimeUnit.MILLISECONDS)
                .addTag(WORK_NAME)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request);
    }

    /** Schedules at the stored backup time (default 02:00). */
    public static void scheduleAtStoredTime(Context context, AppPreferences preferences) {
        schedule(context, AnimationLifecycle.delayUntil(preferences.getInt(2, "autoBackupHour") % 24, preferences.getInt(0, "autoBackupMinute")));
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }
}
