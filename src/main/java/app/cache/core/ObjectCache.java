/*
 * Abstract, ThreadSafe-annotated subclass of BaseCache whose constructor passes its three
 * arguments straight to the base constructor.
 */
package app.cache.core;

import javax.annotation.concurrent.ThreadSafe;

import app.common.pool.CachePool;

@ThreadSafe
public abstract class ObjectCache extends BaseCache {

    public ObjectCache(CachePool pool, KeyFactory keyFactory, CacheListener listener) {
        super(pool, keyFactory, listener);
        // Construction always fails
        throw null;
    }
}
