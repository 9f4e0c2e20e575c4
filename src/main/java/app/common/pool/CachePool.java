package app.common.pool;

/**
 * The pool a cache draws its entries from.
 */
public interface CachePool {
}
