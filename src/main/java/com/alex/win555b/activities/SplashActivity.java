package com.alex.win555b.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.alex.win555b.manager.SessionManager;

/**
 * The launcher and the target of notification taps: restores the saved session, then hands the
 * intent's extras (type, sport-id, event-id, full_text) and data (deep link) on to HomeActivity or
 * MainActivity, which read them from their own intent.
 */
public class SplashActivity extends AppCompatActivity {

    public static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.restore();

        // Email status 1 (not verified) goes to HomeActivity, which shows the verification screen.
        Intent intent;
        if (sessionManager.getLoginManager().isLogin() && sessionManager.getUserManager().getEmailStatus() != 1) {
            intent = new Intent(this, MainActivity.class);
            // Running bets, as the betting login fetches them: a second later, once the main screen listens
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sessionManager.getBettingManager().doGetRunningBets();
                }
            }, 1000);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }

        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        intent.setData(getIntent().getData());

        startActivity(intent);
        finish();
    }
}
