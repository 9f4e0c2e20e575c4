/*
 * Builds object pools that create instances on demand when none are idle. createPool wraps a
 * thread-synchronized androidx pool of the given capacity in FactoryPooledPool with a resetter
 * that does nothing. acquire and release keep each Poolable object's state-verifier flag in step
 * with whether it is out of the pool.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import app.util.Utils;

public final class FactoryPools {

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };


    public static <T extends Poolable> Pools.Pool<T> createPool(int tinySize, Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SynchronizedPool<T>(tinySize);
        //noinspection unchecked
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
        return new FactoryPooledPool<T>(pool, factory, resetter);
    }


    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Pool decorator whose release runs the resetter and whose acquire, creating it when the
     * backing pool has none idle.
     */
    public static final class FactoryPooledPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        @Override
        public boolean release(T element) {
            // The cast assumes the verifier is a StateVerifier.DefaultStateVerifier; any other
            // implementation throws ClassCastException.
            if (element instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) element).getStateVerifier()).isReleased = true;
            }
            resetter.reset(element);
            // When the backing pool is full this returns false and the element is dropped, already
            // reset and marked released.
            return pool.release(element);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty backing pool returns null, so the factory makes a new object. For example,
            // a pool of size 2 with both objects out creates a third on the next acquire.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v(
                            "FactoryPools",
                            Utils.newBuilderWith("Created new ").append(result.getClass())
                                    .toString());
                }
            }
            // Reused and newly created objects alike are marked not released before they are
            // handed out.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getStateVerifier()).isReleased = false;
            }
            return result;
        }

        public FactoryPooledPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Poolable {

        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {
        T create();
    }
}
