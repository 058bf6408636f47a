package com.alex.win555b;

import android.app.Application;
import android.content.Context;

import com.alex.win555b.manager.SessionManager;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The application object: hands itself to SessionManager (whose context every manager and request
 * reads), tracks the activities' lifecycle, and sets up analytics and crash reporting.
 */
// ACRA.init(Application) does nothing without this annotation; its defaults report silently.
@ReportsCrashes
public class BettingApplication extends Application {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ACRA.init(this);
    }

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
