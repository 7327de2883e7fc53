package unnamed;

import android.view.textclassifier.TextClassifier;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class WindowHelper {
    public static DelegateLastClassLoader createClassLoader(ClassLoader classLoader, String filePath) {
        return new DelegateLastClassLoader(filePath, classLoader);
    }

    // Does nothing.
    public static void noOp() {}

    // Sets the view's TextClassifier to NO_OP.
    public static void disableTextClassifier(ads_mobile_sdk.tx0 txtView) {
        txtView.setTextClassifier(TextClassifier.NO_OP);
    }

    // Show the activity even if the user has not entered their credential to unlock the device yet.
    public static void showWhenLocked(AdActivity activity) {
        activity.setShowWhenLocked(true);
    }

}
