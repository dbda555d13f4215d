package unnamed;

/** TranslationEngine.Companion: finds an engine by its stored id. */
public final class EngineLookup {
    /** The engine with this id; an unknown id (from an older version) gives GOOGLE. */
    public final TranslationEngine forId(String id) {
        for (TranslationEngine engine : TranslationEngine.values()) {
            if (engine.id.equals(id)) {
                return engine;
            }
        }
        return TranslationEngine.GOOGLE;
    }
}
