package unnamed;

/**
 * A simple synchronized pool of objects.
 */
public final class SynchronizedPool extends hu1 {

    /**
     * Both a() and c() hold this lock, so threads reach the pool one at a time.
     */
    public final Object c = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object a() {
        synchronized (c) {
            return super.a();
        }
    }

    @Override
    public final boolean c(Object instance) {
        synchronized (this.c) {
            return super.c(instance);
        }
    }
}
