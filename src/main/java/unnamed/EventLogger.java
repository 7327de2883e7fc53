/*
 * Event listener that turns selected events into Bundles and hands them to a zx1 through v. Kind 0
 * forwards only names found in the gx2's set, under the key "events" with code 2. Other kinds
 * forward every event with a non-null origin whose name xt3.a does not list, together with its
 * timestamp and params, under code 3.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class EventLogger implements wd {
    public final byte kind;
    public final Object target;

    public EventLogger(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called when an event has occurred
     *
     * @param name   type of event
     * @param params data of event
     */
    @Override
    public final void a(String origin, String name, Bundle params, long timestamp) {
        switch (kind) {
            case 0:
                gx2 config = (gx2) target;
                // Names outside the configured set are dropped without any call.
                if (((HashSet) config.b).contains(name)) {
                    Bundle bundle = new Bundle();
                    // p70.N may return null, in which case the original name is sent unchanged.
                    String mappedName = p70.N(name, qw3.j, qw3.e);
                    if (mappedName != null) {
                        name = mappedName;
                    }
                    bundle.putString("events", name);
                    zx1 service = (zx1) config.c;
                    service.v(2, bundle);
                }
                break;
            default:
                // Events with a null origin are ignored entirely on this branch.
                if (origin != null) {
                    if (!xt3.a.contains(name)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        bundle.putLong("timestampInMillis", timestamp);
                        // The caller's params Bundle is nested as is under "params" rather than
                        // merged into the outer Bundle.
                        bundle.putBundle("params", params);
                        ((zx1) ((h32) target).b).v(3, bundle);
                    }
                }
                break;
        }
    }
}
