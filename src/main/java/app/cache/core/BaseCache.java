/*
 * Abstract base that holds a pool, a key factory and a listener, all fixed at construction, plus
 * an entries SparseArray keyed by int that starts empty and is left for subclasses to fill.
 */
package app.cache.core;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Objects;

import app.common.pool.CachePool;

public abstract class BaseCache {

    public final CachePool pool;
    public final KeyFactory keyFactory;
    public final CacheListener listener;

    public final SparseArray entries;

    public BaseCache(CachePool pool, KeyFactory keyFactory, CacheListener listener) {
        // requireNonNull throws NullPointerException, so a null for any of the three arguments
        // makes construction fail before the object is usable.
        this.pool = Objects.requireNonNull(pool);
        this.keyFactory = Objects.requireNonNull(keyFactory);
        this.listener = Objects.requireNonNull(listener);
        entries = new SparseArray();
        // The results of these calls are discarded
        new SparseIntArray(0);
        synchronized (this) {
            entries.clear();
        }
        Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
