package app.cache.core;

/**
 * Told of a cache's activity.
 */
public interface CacheListener {
}
