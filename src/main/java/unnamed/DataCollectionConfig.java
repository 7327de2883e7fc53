/*
 * Holds data-collection settings tied to the application context, optionally copied from earlier
 * initialization parameters. With no earlier parameters, collection starts enabled and the
 * timestamp is zero, while the token and the default flag stay null.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

public final class DataCollectionConfig {
    public boolean enabled;
    public final Context appContext;
    public final Long startMillis;
    public final Long endMillis;
    public InitializationParams settings;
    public long lastUpdated;
    public String sessionToken;
    public Boolean defaultEnabled;

    public DataCollectionConfig(
            Context context,
            InitializationParams existingSettings,
            Long startMillis,
            Long endMillis) {
        this.enabled = true;
        CommonUtils.checkNotNull(context);
        // The application context is kept instead of the passed one, so this object does not hold
        // on to a shorter-lived context such as an activity.
        Context applicationContext = context.getApplicationContext();
        CommonUtils.checkNotNull(applicationContext);
        this.appContext = applicationContext;

        this.startMillis = startMillis;
        this.endMillis = endMillis;

        if (existingSettings != null) {
            this.settings = existingSettings;
            this.enabled = existingSettings.enabled;
            this.lastUpdated = existingSettings.lastUpdated;
            this.sessionToken = existingSettings.sessionToken;

            BaseBundle appParams = existingSettings.extras;
            if (appParams != null) {
                // A missing key gives true; when the extras bundle itself is null, defaultEnabled
                // stays null.
                this.defaultEnabled =
                        appParams.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
