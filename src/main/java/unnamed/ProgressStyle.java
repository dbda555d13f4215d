package unnamed;

/** How a grid cell shows reading progress ("homeProgressStyle"); the settings row lists them by ordinal. */
public enum ProgressStyle {
    RING,
    BAR;

    public static final java.util.List<ProgressStyle> entries = java.util.Collections.unmodifiableList(java.util.Arrays.asList(values()));
}
