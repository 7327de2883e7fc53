package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncResultRunnable implements Runnable {
    public final byte kind;
    public final AtomicReference resultHolder;
    public final ServiceFacade source;

    public AsyncResultRunnable(ServiceFacade s, AtomicReference a, byte kind) {
        this.kind = kind;
        this.resultHolder = a;
        Objects.requireNonNull(s);
        this.source = s;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    AtomicReference holder = this.resultHolder;
                    synchronized (holder) {
                        try {
                            MeasurementRuntime runtime = (MeasurementRuntime) this.source.runtime;
                            holder.set(runtime.config.getStringFlag(runtime.identity().getAppId(), MeasurementFlags.STRING_FLAG));
                        } finally {
                            this.resultHolder.notify();
                        }
                    }
                    return;
                }
            case 1:
                {
                    AtomicReference holder = this.resultHolder;
                    synchronized (holder) {
                        try {
                            MeasurementRuntime runtime = (MeasurementRuntime) this.source.runtime;
                            holder.set(runtime.config.getLongFlag(runtime.identity().getAppId(), MeasurementFlags.LONG_FLAG));
                        } finally {
                            this.resultHolder.notify();
                        }
                    }
                    return;
                }
            default:
                {
                    AtomicReference holder = this.resultHolder;
                    synchronized (holder) {
                        try {
                            MeasurementRuntime runtime = (MeasurementRuntime) this.source.runtime;
                            holder.set(runtime.config.getIntFlag(runtime.identity().getAppId(), MeasurementFlags.INT_FLAG));
                        } finally {
                            this.resultHolder.notify();
                        }
                    }
                    return;
                }
        }
    }
}
