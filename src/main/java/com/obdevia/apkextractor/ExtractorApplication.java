package com.obdevia.apkextractor;

import android.app.Application;

import unnamed.ActivityCallbacks;

/**
 * The app's Application: every activity gets the theme through {@link ActivityCallbacks}.
 */
public final class ExtractorApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate so it covers every activity started afterwards, the first one
        // included.
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
}
