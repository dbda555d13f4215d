/*
 * Moves eligible work from the work database to a list of schedulers in two groups. One
 * transaction reads overdue work on API 24 and up and a limited batch of eligible work, and stamps
 * both with the current time. The same transaction reads the full eligible set, and it commits
 * only if every step succeeds. Schedulers that report limited slots then receive the batch plus
 * the overdue work, and the others receive the full set.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods to hand eligible work to the given schedulers.
 */
public abstract class Schedulers
{
    public static final String TAG;

    static
    {
        TAG = Logger.tagFor("Schedulers");
    }

    /**
     * Every entry gets the same timestamp, and an empty list returns before the clock is touched.
     * The clock is only null-checked through getClass(); the time comes from
     * System.currentTimeMillis.
     */
    public static void setLastSchedulingTime(WorkSpecDao op, Clock clock, ArrayList<WorkIdEntry> l)
    {
        if(l.size() > 0)
        {
            clock.getClass();
            final long now = System.currentTimeMillis();
            for(final WorkIdEntry entry : l)
            {
                op.markScheduled(now, entry.id);
            }
        }
    }

    public static void scheduleEligibleWork(SchedulerConfig config, WorkDatabase db, List<ConstraintsScheduler> l)
    {
        // A null or empty scheduler list skips everything, including the transaction.
        if(l != null && (l.size() != 0))
        {
            WorkSpecDao op = db.workSpecDao();
            ArrayList<WorkIdEntry> eligibleWorkForScheduling;
            ArrayList<WorkIdEntry> allEligibleWorkSpecsForScheduling;

            db.beginTransaction();
            try
            {
                ArrayList<WorkIdEntry> overdueWork = null;

                if(Build.VERSION.SDK_INT >= 24)
                {
                    overdueWork = op.getOverdueWork();
                    setLastSchedulingTime(op, config.clock, overdueWork);
                }
                eligibleWorkForScheduling = op.getEligibleForScheduling(config.schedulerLimit);
                // Mark the work we are about to schedule with the current time
                setLastSchedulingTime(op, config.clock, eligibleWorkForScheduling);

                if(overdueWork != null)
                {
                    // Overdue work is appended after the stamped batch, so limited-slot schedulers
                    // get both.
                    eligibleWorkForScheduling.addAll(overdueWork);
                }
                // The full set is read after the stamping, but it is not stamped itself.
                allEligibleWorkSpecsForScheduling = op.getAllEligibleForScheduling();
                // This line is not reached if any earlier step throws, and endTransaction then
                // rolls back the marks.
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }

            if(eligibleWorkForScheduling.size() > 0)
            {
                WorkIdEntry[] eligibleArray = eligibleWorkForScheduling.toArray(new WorkIdEntry[eligibleWorkForScheduling.size()]);

                // Delegate to the underlying schedulers.
                for(ConstraintsScheduler scheduler : l)
                {
                    if(scheduler.hasLimitedSlots())
                    {
                        scheduler.schedule(eligibleArray);
                    }
                }
            }

            if(allEligibleWorkSpecsForScheduling.size() > 0)
            {
                WorkIdEntry[] instantAllowedArray = allEligibleWorkSpecsForScheduling.toArray(new WorkIdEntry[allEligibleWorkSpecsForScheduling.size()]);

                // Delegate to the underlying schedulers.
                for(ConstraintsScheduler scheduler : l)
                {
                    if(scheduler.hasLimitedSlots() == false)
                    {
                        scheduler.schedule(instantAllowedArray);
                    }
                }
            }
        }
    }
}
