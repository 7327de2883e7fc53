/*
 * Applies Material dynamic colors to every activity as it is created, when the device supports
 * them.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.material.color.DynamicColors;

public final class ActivityCallbacks extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        DynamicColors.applyToActivityIfAvailable(activity);
    }
}
