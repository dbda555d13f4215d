package unnamed;

/** System memory (ActivityManager, bytes) and the service's native PSS (bytes) at one moment. */
public final class MemorySnapshot {
    public final Long availMem;
    public final long threshold;
    public final long totalMem;
    public final boolean lowMemory;
    public final long baselinePss;
    public final long nativePss;

    public MemorySnapshot(long availMem, long threshold, long totalMem, boolean lowMemory, long baselinePss, long nativePss) {
        this.availMem = availMem;
        this.threshold = threshold;
        this.totalMem = totalMem;
        this.lowMemory = lowMemory;
        this.baselinePss = baselinePss;
        this.nativePss = nativePss;
    }
}
