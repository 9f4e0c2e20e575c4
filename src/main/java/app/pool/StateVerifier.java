package app.pool;

/**
 * Marks whether a pooled object is currently released to its pool.
 */
public abstract class StateVerifier {

    public static final class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a release made on one thread is seen by checks on another.
         */
        public volatile boolean isReleased;
    }
}
