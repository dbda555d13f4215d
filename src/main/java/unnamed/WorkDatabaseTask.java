/*
 * Task that runs one of two work runnables, chosen by mode, inside a single database transaction.
 * It then asks the schedulers to schedule eligible work with the same configuration, database and
 * tags. Mode 0 uses a runnable tied to the autoBackupWork name.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseTask extends AbstractTask implements ValueHolder {
    public final int mode;
    public final WorkTaskParams workParams;

    public WorkDatabaseTask(WorkTaskParams workTaskParams, int i) {
        super(0);
        this.mode = i;
        this.workParams = workTaskParams;
    }

    @Override
    public final Object getValue() {
        final WorkDatabase workDatabase = this.workParams.database;
        switch (this.mode) {
            case 0:
                // Calling getClass acts as a null check on the database before it is used.
                workDatabase.getClass();
                workDatabase.runInTransaction(new TransactionRunnable(14, new NamedWorkRunnable(workDatabase, "autoBackupWork", this.workParams, 1)));
                // Runs only after the transaction returns, so scheduling sees the committed
                // changes.
                Schedulers.scheduleEligibleWork(this.workParams.configuration, workDatabase, this.workParams.tags);
                return Unit.INSTANCE;
            default:
                workDatabase.getClass();
                workDatabase.runInTransaction(new TransactionRunnable(14, new WorkRunnable(3, workDatabase, this.workParams)));
                Schedulers.scheduleEligibleWork(this.workParams.configuration, workDatabase, this.workParams.tags);
                return Unit.INSTANCE;
        }
    }
}
