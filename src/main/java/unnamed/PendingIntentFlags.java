/*
 * Holds PendingIntent.FLAG_MUTABLE on API level S and later, and 0, meaning no extra flag, on
 * older devices.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABILITY_FLAG;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MUTABILITY_FLAG = PendingIntent.FLAG_MUTABLE;
        } else {
            MUTABILITY_FLAG = 0;
        }
    }
}
