/*
 * Works out a heap-based size limit once, when the class loads, and also holds a default size and
 * a shared, volatile Dimensions reference.
 */
package app.cache.core;

public class MemoryBudget {
    public static final int maxSize;

    public static int defaultSize = 384;

    static {
        final Runtime runtime = Runtime.getRuntime();

        final long maxMemory = runtime.maxMemory();
        int heapSize = (int) Math.min(maxMemory, (long) Integer.MAX_VALUE);
        // Heaps over 16 MiB get three quarters and smaller ones get half, so a 64 MiB heap gives
        // 48 MiB.
        int size = heapSize > 16777216 ? (heapSize / 4) * 3 : heapSize / 2;
        maxSize = size;
    }

    public static volatile Dimensions instance;
}
