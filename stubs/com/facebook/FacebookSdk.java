// Stand-in for the Facebook SDK's set-up: there is nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /**
     * Empty here, unlike the SDK's, which sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
