package unnamed;

/** The topics of the app features screen; each has its ItemSpec in AboutItems.features. */
public enum FeatureTopic {
    LIBRARY,
    READING,
    FULLSCREEN,
    SEARCH,
    TEXT_MODE,
    ANNOTATIONS,
    BOOKMARKS,
    TRANSLATION,
    BACKUP;

    /** The ItemSpec describing this topic. */
    public final ItemSpec spec() {
        for (ItemSpec spec : AboutItems.features) {
            if (spec.config == this) {
                return spec;
            }
        }
        throw new IllegalStateException("No feature description for " + name());
    }
}
