package com.alex.win555b;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any activity of the app is started, and the tag of the view last resumed.
 * Registered once by BettingApplication. The app counts as foreground between an activity's
 * onStart and the last onStop, so switching between activities never reads as background.
 */
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static int mStartedActivities = 0;
    private static String mFrontView = null;

    public static boolean isAppForeground() {
        return mStartedActivities > 0;
    }

    public static String getFrontView() {
        return mFrontView;
    }

    public static void setViewResumed(String tag) {
        mFrontView = tag;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities--;
        // In the background no view is in front; Util.restartApp reads null as "no activity".
        if (mStartedActivities == 0) {
            mFrontView = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
