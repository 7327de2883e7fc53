package ads_mobile_sdk;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point: with no ad server here, it is ready at once.
 */
public final class MobileAds {
    /** Blocks until the SDK is ready and says whether it is. */
    public static boolean initialize(Context context) {
        return context != null;
    }
}
