/*
 * Consumer whose behaviour is fixed by the kind byte given at construction. Kinds 0 and 1 run the
 * value through the mapper Function and pass the result to the wrapped Consumer. Any other kind
 * treats the value as an Integer and writes it, serialized, to a per-session file.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;

public final class ChainedConsumer implements Consumer {
    /**
     * Selects the branch in accept; consumer and mapper must have the types that branch casts them
     * to, or accept throws ClassCastException.
     */
    public final byte kind;
    public final Object consumer;
    public final Object mapper;
    
    public ChainedConsumer(Object consumer, Object mapper, byte kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.mapper = mapper;
    }

    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0:
                ((Consumer) consumer)
                    .accept(((Function) mapper).apply(param));
                break;
            case 1:
                ((Consumer) consumer)
                    .accept(((Function) mapper).apply(param));
                break;
            default:
                // Persists the profiling manager info for the given session.
                r5 holder = (r5) consumer;
                String sessionId = (String) mapper;
                Integer info = (Integer) param;
                m50 manager = (m50) holder.b;
                // Unboxing here throws NullPointerException if param is null.
                int infoValue = info;
                wi profilingInfo = new wi(infoValue);
                vi writer = new vi(profilingInfo);
                // A failed write is logged as a warning and swallowed, so accept never throws
                // IOException.
                try {
                    String inf = k50.a.q(writer);
                    m50.g(manager.b.c(sessionId, "profiling-manager-info"), inf);
                } catch (IOException ioException) {
                    Log.w("FirebaseCrashlytics", "Could not persist Profiling Manager info " + sessionId, ioException);
                }
        }
    }
}
