package com.alex.win555b.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;

import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.components.popups.ComponentPopupFullAds;
import com.alex.win555b.components.popups.ComponentPopupGeneral;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.materials.strategy.login.Login;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.GetBetDetailsResponseBean;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.LoginType;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.utils.Util;
import com.alex.win555b.views.AlertDialog;
import com.facebook.CallbackManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens that host the app's fragments: the session, the login strategy, the one
 * fragment container, the progress dialog, the app's local broadcasts (handed to the subclass's
 * Handler, which calls processBroadcast) and the ads and pop-ups every screen shares.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // The full-screen ad is shown on every N-th screen appearance
    private static final int FULL_ADS_POPUP_FREQUENCY = 5;

    public SessionManager mSessionManager = SessionManager.getInstance();
    public LoginType loginType;

    protected SharedPreferences sharedPreferences;
    protected CallbackManager callbackManager;

    private Login mLogin;
    private ProgressDialog mProgressDialog;

    /**
     * The subclass handlers are instance fields, still null while this class is constructed, so
     * createHandler() is only called when a broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };

    private void handleBroadcast(Intent intent) {
        Message msg = new Message();
        msg.obj = intent;
        createHandler().sendMessage(msg);
    }

    protected abstract Handler createHandler();

    public abstract void displayAdBanner(String adScript, boolean displayBanner);

    /**
     * Handles the broadcasts that belong to every screen; subclasses call super first and then
     * handle their own.
     */
    protected void processBroadcast(Intent intent) {

        MessageType messageType = MessageType.valueOf(intent.getIntExtra("broadcast_type", MessageType.MSG_OTHER.ordinal()));
        boolean success = intent.getBooleanExtra("status", false);
        switch (messageType) {

            case MSG_BET_GET_RUNNING:
                if (success) {

                    // A null bean means the server has no running bets ("3-64")
                    GetBetDetailsResponseBean getBetDetailsResponseBean = intent.getParcelableExtra("broadcast_param");
                    if (getBetDetailsResponseBean == null) {

                        mSessionManager.getBettingManager().setRunningBets(new ArrayList<>());
                    } else {

                        mSessionManager.getBettingManager().setRunningBets(getBetDetailsResponseBean.getPayload().getBetSelections());
                    }
                    mSessionManager.getBettingManager().setNumRunningBets(mSessionManager.getBettingManager().getRunningBets().size());
                }
                break;
            case MSG_FORWARD_REFERRAL:
                showReferralRewardsPopup(intent.getIntExtra("broadcast_param", 0));
                break;
            case MSG_CUSTOM_LONG_NOTIFICATION: {

                String fullText = intent.getStringExtra("broadcast_param");
                if (fullText == null || fullText.isEmpty()) break;
                showGeneralPopup(fullText);
                break;
            }
            case MSG_APP_UPGRADE_REWARDS: {

                int rewards = intent.getIntExtra("broadcast_param", 0);
                mSessionManager.getBettingManager().doMoneyTransfer(rewards, false);

                ComponentPopupGeneral popup = new ComponentPopupGeneral(this);
                String message = String.format(getString(R.string.popup_upgrade_app_message), String.valueOf(rewards));
                popup.set(getString(R.string.popup_title_congratulations), message, getString(R.string.lbl_OK), null, null);
                popup.show();
                break;
            }
        }
    }

    public void checkLoginStatus() {

        if (!mSessionManager.getLoginManager().isLogin()) {

            if (this instanceof HomeActivity) return;

            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (this instanceof HomeActivity && mSessionManager.getUserManager().getEmailStatus() != 1) {

            // Signed in with a verified e-mail: the home screen is left for the main one.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void clearProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void getAdBanner(final BaseActivity activity) {

        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) throws JSONException {

                        return HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_AD_BANNER, "access_token", Util.getAppAuthRequestHeader(activity), "GET", "");
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) {

                        JSONObject res = (JSONObject) result[0];
                        final String adScript = res.optString("ad_script", "");
                        final boolean isActive = res.optBoolean("is_active", false);

                        Util.runOnUiThread(activity, new Runnable() {
                            @Override
                            public void run() {
                                activity.displayAdBanner(adScript, isActive);
                            }
                        });
                        return null;
                    }
                });

        promise.fulfill(null);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public Login getLogin() {
        return mLogin;
    }

    public void handleFullAdsPopupAppearance() {

        int displayNumber = mSessionManager.getUserManager().getFullAdsPopupDisplayNumber() + 1;
        mSessionManager.getUserManager().setFullAdsPopupDisplayNumber(displayNumber);

        if (displayNumber % FULL_ADS_POPUP_FREQUENCY == 0) showFullAdsPopup();
    }

    /**
     * Dismisses the progress dialog and reports the message.
     */
    public void resetProgressDialog(String message) {

        clearProgressDialog();
        AlertDialog alertDialog = new AlertDialog(this, message);
        alertDialog.show();
    }

    /**
     * Called before super.onCreate by HomeActivity, so it only stores the strategy.
     */
    public void setLogin(Login login) {
        mLogin = login;
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void showFullAdsPopup() {

        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) throws JSONException {

                        return HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_FULL_ADS_POPUP, "access_token", Util.getAppAuthRequestHeader(BaseActivity.this), "GET", "");
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) {

                        final JSONObject res = (JSONObject) result[0];
                        if (res.optString("full_ads", "").isEmpty()) return null;

                        Util.runOnUiThread(BaseActivity.this, new Runnable() {
                            @Override
                            public void run() {

                                ComponentPopupFullAds popup = new ComponentPopupFullAds(BaseActivity.this);
                                popup.setData(res);
                                popup.show();
                            }
                        });
                        return null;
                    }
                });

        promise.fulfill(null);
    }

    public void showGeneralPopup(String message) {

        ComponentPopupGeneral popup = new ComponentPopupGeneral(this);
        popup.set(null, message, getString(R.string.lbl_OK), null, null);
        popup.show();
    }

    public void showProgressDialog(String message) {

        clearProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Credits the pending referral rewards and resets them, so they are neither shown nor
     * credited again.
     */
    public void showReferralRewardsPopup(int rewards) {

        mSessionManager.getBettingManager().doMoneyTransfer(rewards, false);
        SharedPref.save(this, "user_referral_rewards", 0);

        ComponentPopupGeneral popup = new ComponentPopupGeneral(this);
        String message = "You have earned " + String.valueOf(rewards) + " free coins";
        popup.set(getString(R.string.popup_title_congratulations), message, getString(R.string.lbl_OK), null, null);
        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        callbackManager = CallbackManager.Factory.create();

        checkLoginStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("com.argovholding.bet555.main.intent");
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(receiver, intentFilter);
    }
}
