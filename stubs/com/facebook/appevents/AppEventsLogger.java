// Stand-in for Facebook App Events: logs the app's activation and deactivation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        // Only writes to logcat; the SDK's records an app event.
        Log.d(TAG, "activateApp: " + context.getClass().getSimpleName());
    }

    public static void deactivateApp(Context context) {
        Log.d(TAG, "deactivateApp: " + context.getClass().getSimpleName());
    }
}
