/*
 * Holds the single shared LoginManager, UserManager and BettingManager, together with the Context
 * that the other managers read through it. init must be given the context before any manager saves
 * or reads preferences, because they all go through getContext. cleanAll resets the managers in
 * memory. resetOnLogout also writes the logged-out flag, drops the user's topic subscription and
 * wipes preferences.
 */
package com.alex.win555b.manager;

import android.content.Context;
import android.os.Bundle;

import com.alex.win555b.BettingApplication;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.SharedPref;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class SessionManager {


	public static final String TAG = "SessionManager";

    private static SessionManager mInstance;
    private Context mContext;
    private LoginManager mLoginManager;
    private UserManager mUserManager;

    private BettingManager mBettingManager;

    private SessionManager() {

        mLoginManager = new LoginManager();
        mUserManager = new UserManager();
        mBettingManager = new BettingManager();
    }

    /**
     * Created lazily on the first call, and synchronized so that two threads cannot each build an
     * instance. The three managers are created at that point, but the context stays null until
     * init is called.
     */
    public static synchronized SessionManager getInstance() {

        if (mInstance == null)
            mInstance = new SessionManager();
        return mInstance;
    }

    public void cleanAll() {
        mLoginManager.reset();
        mUserManager.clear();
        mBettingManager.clean();
    }

    public BettingManager getBettingManager() {
        return mBettingManager;
    }

    public Context getContext() {
        return mContext;
    }

    public LoginManager getLoginManager() {
        return mLoginManager;
    }

    public UserManager getUserManager() {
        return mUserManager;
    }

    public void handleUnExpectedError(BaseResponseBean bean, MessageType type){
        // The message type's ordinal becomes the broadcast type, and the BaseResponseBean overload
        // marks the broadcast with status false.
        new BroadcastNotifier(getContext()).broadcastIntent(type.ordinal(), bean);
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Reads the saved session back into the managers; the launcher calls it at start.
     */
    public void restore() {
        mLoginManager.restore();
        mUserManager.restore();
        mBettingManager.restore();
    }

    public void reportGAEvent(String itemId, String itemName, String contentType){
        Bundle mBundleParams = new Bundle();
        mBundleParams.putString("item_id", itemId);
        mBundleParams.putString("item_name", itemName);
        mBundleParams.putString("content_type", contentType);
        // The cast requires that init received the BettingApplication object itself; an activity
        // context would throw ClassCastException here.
        FirebaseAnalytics mFirebaseAnalytics = ((BettingApplication) mContext).getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("select_content", mBundleParams);
    }

    public void resetOnLogout() {
        // Update login state
        getLoginManager().setLogin(false);

        // Clean all Session stuffs
        getUserManager().clear();

        // Read before cleanSP below wipes preferences. When no country is stored, it unsubscribes
        // from the "02_test" topic.
        String country = SharedPref.get(getContext(), "user_country","test");
        // For example, a stored country of "fr" unsubscribes from the "02_fr" topic.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("02_" + country);
        SharedPref.cleanSP(getContext());
    }
}
