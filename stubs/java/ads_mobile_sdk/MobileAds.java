package ads_mobile_sdk;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point: initializing it only records that it was done.
 */
public final class MobileAds {
    private static volatile boolean initialized;

    /** Blocks until the SDK is ready and says whether it is. */
    public static boolean initialize(Context context) {
        initialized = context != null;
        return initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
