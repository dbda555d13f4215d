/*
 * When invoked, builds a FavoriteUpdate from the stored value and key and runs it through
 * DbSchemaUtils.executeSafely on the database of the binding's DAO. It returns Unit so that it
 * fits Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NotifyAction implements Function0<Object> {

    public final CacheDatabase binding;
    public final String key;
    public final boolean value;

    public NotifyAction(CacheDatabase fragment, String key, boolean z) {
   
        this.binding = fragment;
        this.key = key;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        return getValue();
    }

    public final Object getValue() {
        AppDatabase2 appDatabase = this.binding.database.dao();
        // The getClass calls act as null checks: a null DAO or key throws NullPointerException
        // here, before any update is built.
        appDatabase.getClass();
        String key = this.key;
        key.getClass();

        FavoriteUpdate rq = new FavoriteUpdate(this.value, key);

        DbSchemaUtils.executeSafely(appDatabase.db, false, true, rq);
        return Unit.INSTANCE;
    }
}
