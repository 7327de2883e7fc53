package ads_mobile_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ads consent service. With no consent form to show here, a consent request
 * records that consent is not required, after which ads can be requested. The answer is kept in
 * the app's preferences, as the real service keeps it.
 */
public final class ConsentInformation {
    public interface OnConsentGathered {
        void onConsentGathered();
    }

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("ads_consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public boolean canRequestAds() {
        return preferences.getBoolean("can_request_ads", false);
    }

    public void requestConsent(Activity activity, OnConsentGathered listener) {
        preferences.edit().putBoolean("can_request_ads", true).apply();
        activity.runOnUiThread(listener::onConsentGathered);
    }
}
