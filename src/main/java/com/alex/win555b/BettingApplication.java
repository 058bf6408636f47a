package com.alex.win555b;

import android.app.Application;

import com.alex.win555b.manager.SessionManager;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application object: hands itself to SessionManager (whose context every manager and request
 * reads), tracks the activities' lifecycle, and sets up analytics.
 */
public class BettingApplication extends Application {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // SessionManager.reportGAEvent casts this context back to BettingApplication.
        SessionManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ApplicationLifecycleHandler());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
}
