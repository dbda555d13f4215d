/*
 * Rewrites a stored work spec and its tags. Runtime counters from sourceSpec are copied into a
 * copy of targetSpec, and the result is passed with schedulers through
 * CoroutineLauncher.applyReschedule. That result is inserted in one transaction, then the tags for
 * workSpecId are deleted and re-inserted. When enqueued is false, the last enqueue time for the id
 * is set to -1 and its system id info is removed.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.List;
import java.util.Set;

public final class WorkSpecUpdateRunnable implements Runnable {
    public final WorkDatabase database;
    public final WorkIdEntry sourceSpec;
    public final WorkIdEntry targetSpec;
    public final List schedulers;
    public final String workSpecId;
    public final Set tags;
    public final boolean enqueued;

    public WorkSpecUpdateRunnable(WorkDatabase workDatabase, WorkIdEntry sourceSpec, WorkIdEntry targetSpec, List schedulers, String workSpecId, Set tags, boolean enqueued) {
        this.database = workDatabase;
        this.sourceSpec = sourceSpec;
        this.targetSpec = targetSpec;
        this.schedulers = schedulers;
        this.workSpecId = workSpecId;
        this.tags = tags;
        this.enqueued = enqueued;
    }

    @Override
    public final void run() {
        WorkDatabase workDatabase = this.database;
        WorkSpecDao workSpecDao = workDatabase.B();
        ContextHelper dependencyDao = workDatabase.C();

        WorkIdEntry source = this.sourceSpec;
        int state = source.state;
        int backoffPolicy = source.backoffPolicy;
        long backoffDelayDuration = source.backoffDelayDuration;
        // The copy carries one more run attempt than the source, so 2 becomes 3.
        int runAttemptCount = source.runAttemptCount + 1;
        int periodCount = source.periodCount;
        long lastEnqueueTime = source.lastEnqueueTime;
        int generation = source.generation;
        WorkIdEntry target = this.targetSpec;
        WorkIdEntry entry = WorkIdEntry.copy(target, null, state, null, null, backoffPolicy, backoffDelayDuration, periodCount, runAttemptCount, lastEnqueueTime, generation, 12835837);
        // When the target's generation is 1, the target's lastEnqueueTime replaces the source's.
        // The generation copied from the source also goes up by one, so 3 becomes 4.
        if (target.generation == 1) {
            entry.lastEnqueueTime = target.lastEnqueueTime;
            entry.generation++;
        }

        // The insert below writes the spec returned here, not the entry built above.
        WorkIdEntry applied = CoroutineLauncher.applyReschedule(this.schedulers, entry);

        // Insert the updated spec inside a transaction
        BaseDatabase specDatabase = workSpecDao.database;
        specDatabase.assertNotSuspended();
        specDatabase.beginTransaction();
        try {
            InsertionAdapter insertAdapter = workSpecDao.insertAdapter;
            CompiledStatement insertStatement = insertAdapter.acquire();
            try {
                insertAdapter.bind(insertStatement, applied);
                insertStatement.execute();
            } finally {
                insertAdapter.release(insertStatement);
            }
            // The insert counts as successful only when bind and execute did not throw. The pooled
            // statement goes back to the adapter in either case.
            specDatabase.setTransactionSuccessful();
        } finally {
            specDatabase.endTransaction();
        }

        // Replace the tags of the work spec
        BaseDatabase tagDatabase = (WorkDatabase_Impl) dependencyDao.context;
        tagDatabase.assertNotSuspended();
        SharedStatement deleteStatement = (InsertionAdapter) dependencyDao.extra;
        // The delete statement is acquired and bound before the transaction opens. Its release in
        // the outer finally still runs if begin, execute or end throws.
        CompiledStatement acquire = deleteStatement.acquire();
        String str = this.workSpecId;
        acquire.bindString(1, str);
        try {
            tagDatabase.beginTransaction();
            try {
                acquire.execute();
                tagDatabase.setTransactionSuccessful();
            } finally {
                tagDatabase.endTransaction();
            }
        } finally {
            deleteStatement.release(acquire);
        }
        // The new tags are written only after the delete's transaction has ended, so the old set
        // is gone first.
        dependencyDao.insertTags(str, this.tags);
        if (!this.enqueued) {
            workSpecDao.setLastEnqueueTime(-1L, str);
            workDatabase.A().removeSystemIdInfo(str);
        }
    }
}
