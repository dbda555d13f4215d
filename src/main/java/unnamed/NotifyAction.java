package unnamed;

public final class NotifyAction implements ValueHolder {

    public final Binding binding;
    public final String key;
    public final boolean value;

    public NotifyAction(Binding fragment, String key, boolean z) {
   
        this.binding = fragment;
        this.key = key;
        this.value = z;
    }

    @Override
    public final Object getValue() {
        // Stores value under key through the dao's database. The Unit result carries no data.
        AppDatabase2 appDatabase = this.binding.database.dao();
        appDatabase.getClass();
        String key = this.key;
        key.getClass();

        BooleanPreference rq = new BooleanPreference(this.value, key);

        DbSchemaUtils.executeSafely(appDatabase.db, false, true, rq);
        return Unit.INSTANCE;
    }
}
