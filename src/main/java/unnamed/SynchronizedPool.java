package unnamed;

import androidx.core.util.Pools;

/**
 * A simple synchronized pool of objects.
 */
public final class SynchronizedPool extends Pools.SimplePool {

    /**
     * Both acquire() and release() hold this lock, so threads reach the pool one at a time.
     */
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
