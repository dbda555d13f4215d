package unnamed;

/** An entry sorted by its time (SortComparator kind 20). */
public final class TimedEntry {
    public final long time;

    public TimedEntry(long time) {
        this.time = time;
    }
}
