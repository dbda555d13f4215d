/*
 * Produces objects or starts work for a BackupPresenter, chosen by caseIndex. Case 0 and the
 * default build a BackupManager or a ReadingHistoryViewModel from the application context and the
 * AppDatabase instance. Cases 1, 3 and 4 launch a StateTaskRunner through the presenter, case 2
 * starts a LinksLoadBlock coroutine in its lifecycle scope, and case 5 launches an
 * AnnotationCleanupCoroutine. The launching cases return Unit.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import com.gitlab.dorleria.MjPdfReader.data.AppDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ServiceFactory implements Function0 {
    public final int caseIndex;
    public final BackupPresenter owner;

    public ServiceFactory(BackupPresenter backupPresenter, int i) {
        this.caseIndex = i;
        this.owner = backupPresenter;
    }

    @Override
    public final Object invoke() {
        return getValue();
    }

    public final Object getValue() {
        switch (this.caseIndex) {
            case 0:
                // The database and manager receive the application context, not the presenter.
                Context applicationContext = this.owner.requireContext().getApplicationContext();

                AppDatabase database = AppDatabase.Companion.getInstance(applicationContext);
                return new BackupManager(applicationContext, new CacheDatabase(database));
            case 1:
                BackupPresenter backupPresenter = this.owner;
                // Runner indices do not follow the case numbers: case 1 passes 1, case 3 passes 2
                // and case 4 passes 0.
                backupPresenter.launch(new StateTaskRunner(backupPresenter, 1)::run);
                return Unit.INSTANCE;
            case 2:
                Context applicationContext2 = this.owner.requireContext().getApplicationContext();
                // Bound to the presenter's lifecycle scope, so it is cancelled when that lifecycle
                // is destroyed; default start schedules it at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LinksLoadBlock(this.owner, applicationContext2, null, 25));
                return Unit.INSTANCE;
            case 3:
                BackupPresenter backupPresenter3 = this.owner;
                backupPresenter3.launch(new StateTaskRunner(backupPresenter3, 2)::run);
                return Unit.INSTANCE;
            case 4:
                BackupPresenter backupPresenter4 = this.owner;
                backupPresenter4.launch(new StateTaskRunner(backupPresenter4, 0)::run);
                return Unit.INSTANCE;
            case 5:
                BackupPresenter backupPresenter5 = this.owner;
                backupPresenter5.launch(new AnnotationCleanupCoroutine(backupPresenter5, null));
                return Unit.INSTANCE;
            default:
                Context applicationContext3 = this.owner.requireContext().getApplicationContext();

                AppDatabase database3 = AppDatabase.Companion.getInstance(applicationContext3);
                CacheDatabase repository2 = new CacheDatabase(database3);
                HistoryStore local = new HistoryStore(applicationContext3);
                FileStorage remote = new FileStorage(applicationContext3);
                ImageLoader imageLoader = ImageLoader.Companion.getInstance(applicationContext3);

                return new ReadingHistoryViewModel(repository2, local, remote, imageLoader);
        }
    }
}
