package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of the PdfAnnotationSaveDestination table: where the annotated copy of a document was
 * saved last. Lookups run through SaveDestinationLoader and SaveDestinationQuery, inserts through
 * the entity adapter.
 */
public final class RecordSaver {
    public final RoomDatabase database;
    public final EntityInsertionAdapter inserter;
    public final Converters converters = new Converters();

    public RecordSaver(RoomDatabase database) {
        this.database = database;
        this.inserter = new EntityInsertionAdapter(0, this);
    }
}
