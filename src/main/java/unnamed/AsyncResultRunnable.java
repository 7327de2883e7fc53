/*
 * Reads one configuration flag for the app's own ID on whatever thread runs it, and hands the
 * value back through a shared AtomicReference. The kind byte picks the flag: 0 reads a string
 * flag, 1 a long flag, and any other value an int flag. Each branch stores the value and then
 * calls notify while holding the reference's monitor, so a thread waiting on that same reference
 * wakes once the value is in.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncResultRunnable implements Runnable {
    public final byte kind;
    public final AtomicReference resultHolder;
    public final ServiceFacade source;

    public AsyncResultRunnable(ServiceFacade source, AtomicReference resultHolder, byte kind) {
        this.kind = kind;
        this.resultHolder = resultHolder;
        Objects.requireNonNull(source);
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Holding the holder's monitor is required for notify() to be legal, and it
                    // keeps the store and the wake-up together for any thread waiting on the same
                    // object.
                    synchronized (resultHolder) {
                        try {
                            MeasurementRuntime runtime = (MeasurementRuntime) this.source.runtime;
                            resultHolder.set(runtime.config.getStringFlag(runtime.identity().getAppId(), MeasurementFlags.STRING_FLAG));
                        } finally {
                            // notify sits in finally so a waiter is still woken if reading the
                            // flag throws; in that case the holder keeps whatever value it had
                            // before.
                            resultHolder.notify();
                        }
                    }
                    return;
                }
            case 1:
                {
                    synchronized (resultHolder) {
                        try {
                            MeasurementRuntime runtime = (MeasurementRuntime) this.source.runtime;
                            resultHolder.set(runtime.config.getLongFlag(runtime.identity().getAppId(), MeasurementFlags.LONG_FLAG));
                        } finally {
                            resultHolder.notify();
                        }
                    }
                    return;
                }
            default:
                {
                    synchronized (resultHolder) {
                        try {
                            MeasurementRuntime runtime = (MeasurementRuntime) this.source.runtime;
                            resultHolder.set(runtime.config.getIntFlag(runtime.identity().getAppId(), MeasurementFlags.INT_FLAG));
                        } finally {
                            resultHolder.notify();
                        }
                    }
                    return;
                }
        }
    }
}
