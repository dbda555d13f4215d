/*
 * A single suspend-lambda class that runs one of fifteen key-based database reads, chosen by
 * taskId. invoke calls create to build a fresh instance with the same repository, key and id, then
 * runs its invokeSuspend immediately with Unit. Each branch goes through one of four DAOs (appDao,
 * recordSaver, bookmarkManager or bookmarkMapper). All but one branch run their query through
 * DbSchemaUtils.runQuery.
 */
package unnamed;


import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveDestinationLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Ids 0 to 13 each have their own branch; any other value is handled by the default branch.
     */
    public final int taskId;
    public final CacheDatabase repository;
    public final String key;

    public SaveDestinationLoader(CacheDatabase cacheDatabase, String key, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.repository = cacheDatabase;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // Every case does the same thing: bind the continuation to a new instance and run it at
        // once. The result is whatever invokeSuspend returns.
        switch (taskId) {
            case 10:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SaveDestinationLoader)create(value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Any id outside 0 to 13 is normalised to 14, which reaches the default branch in both
        // switches.
        return switch (taskId) {
            case 10 -> new SaveDestinationLoader(repository, key, continuation, 10);
            case 9 -> new SaveDestinationLoader(repository, key, continuation, 9);
            case 8 -> new SaveDestinationLoader(repository, key, continuation, 8);
            case 7 -> new SaveDestinationLoader(repository, key, continuation, 7);
            case 6 -> new SaveDestinationLoader(repository, key, continuation, 6);
            case 5 -> new SaveDestinationLoader(repository, key, continuation, 5);
            case 4 -> new SaveDestinationLoader(repository, key, continuation, 4);
            case 3 -> new SaveDestinationLoader(repository, key, continuation, 3);
            case 2 -> new SaveDestinationLoader(repository, key, continuation, 2);
            case 1 -> new SaveDestinationLoader(repository, key, continuation, 1);
            case 0 -> new SaveDestinationLoader(repository, key, continuation, 0);
            case 11 -> new SaveDestinationLoader(repository, key, continuation, 11);
            case 12 -> new SaveDestinationLoader(repository, key, continuation, 12);
            case 13 -> new SaveDestinationLoader(repository, key, continuation, 13);
            default -> new SaveDestinationLoader(repository, key, continuation, 14);
        };
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Each branch first calls throwOnFailure, so a failed Result passed in is rethrown before
        // any query runs.
        switch(taskId){
            case 10:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db5 = repository.database.appDao();
                Objects.requireNonNull(db5);

                // Id 10 is the only appDao branch that uses PdfRecordQuery, and it passes the DAO
                // along with the key.
                return DbSchemaUtils.runQuery(db5.database, true, false, new PdfRecordQuery(key, db5, 0));
            case 9:
                ResultKt.throwOnFailure(o);
                // Id 9 calls findByKey directly instead of wrapping a query in runQuery.
                return repository.database.appDao().findByKey(key);
            case 8:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db = repository.database.appDao();

                Objects.requireNonNull(db);
                Objects.requireNonNull(key);

                // Each DatabaseQuery branch passes the key plus a fixed selector: id 8 gives 4, 7
                // gives 9, 6 gives 2, 5 gives 5, 4 gives 8, 3 gives 3, 11 gives 10, 12 gives 6,
                // and the default gives 7.
                return DbSchemaUtils.runQuery(db.database, true, false, new DatabaseQuery(key, 4));
            case 7:
                ResultKt.throwOnFailure(o);
                AppDatabase2 con2 = repository.database.appDao();

                return DbSchemaUtils.runQuery(con2.database, true, false, new DatabaseQuery(key, 9));
            case 6:
                ResultKt.throwOnFailure(o);
                AppDatabase2 con3 = repository.database.appDao();
                Objects.requireNonNull(con3);

                Integer valueCount = (Integer) DbSchemaUtils.runQuery(con3.database, true, false, new DatabaseQuery(key, 2));

                // A null count becomes 0, so callers of id 6 always get an Integer.
                return valueCount != null ? valueCount : 0;
            case 5:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db2 = repository.database.appDao();
                Objects.requireNonNull(db2);

                return DbSchemaUtils.runQuery(db2.database, true, false, new DatabaseQuery(key, 5));
            case 4:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db3 = repository.database.appDao();
                Objects.requireNonNull(db3);

                Objects.requireNonNull(key);

                return DbSchemaUtils.runQuery(db3.database, true, false, new DatabaseQuery(key, 8));
            case 3:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db4 = repository.database.appDao();
                Objects.requireNonNull(db4);

                return DbSchemaUtils.runQuery(db4.database, true, false, new DatabaseQuery(key, 3));
            case 2:
                ResultKt.throwOnFailure(o);
                // Ids 0 to 2 look up PdfAnnotationSaveDestination rows. Id 2 uses queryType 1
                // (match on sourceKey), id 1 uses queryType 2 (falls into the lastSavedHash
                // lookup) and id 0 uses queryType 0 (match on destinationUri).
                RecordSaver con4 = repository.database.recordSaver();
                Objects.requireNonNull(con4);

                return DbSchemaUtils.runQuery(con4.database, true, false, new SaveDestinationQuery(key, con4, 1));
            case 1:
                ResultKt.throwOnFailure(o);
                RecordSaver con5 = repository.database.recordSaver();
                Objects.requireNonNull(con5);

                return DbSchemaUtils.runQuery(con5.database, true, false, new SaveDestinationQuery(key, con5, 2));
            case 0:
                ResultKt.throwOnFailure(o);
                RecordSaver con = repository.database.recordSaver();
                Objects.requireNonNull(con);

                return DbSchemaUtils.runQuery(con.database, true, false, new SaveDestinationQuery(key, con, 0));
            case 11:
                ResultKt.throwOnFailure(o);
                // Id 11 is the only branch that reads through bookmarkManager.
                BookmarkManager con6 = repository.database.bookmarkManager();
                Objects.requireNonNull(con6);

                Objects.requireNonNull(key);

                return DbSchemaUtils.runQuery(con6.database, true, false, new DatabaseQuery(key, 10));

            case 12:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db6 = repository.database.appDao();
                Objects.requireNonNull(db6);

                Objects.requireNonNull(key);

                return DbSchemaUtils.runQuery(db6.database, true, false, new DatabaseQuery(key, 6));

            case 13:
                ResultKt.throwOnFailure(o);
                BookmarkMapper con7 = repository.database.bookmarkMapper();
                Objects.requireNonNull(con7);

                Objects.requireNonNull(key);

                // Id 13 reads through bookmarkMapper, using ReadingTask with selector 11 instead
                // of DatabaseQuery.
                return DbSchemaUtils.runQuery(con7.database, true, false, new ReadingTask(11, key, con7));

            default:
                ResultKt.throwOnFailure(o);
                AppDatabase2 db7 = repository.database.appDao();
                Objects.requireNonNull(db7);

                Objects.requireNonNull(key);

                // Reached for id 14, which covers every id that create normalised.
                return DbSchemaUtils.runQuery(db7.database, true, false, new DatabaseQuery(key, 7));
        }
    }
}
