/*
 * Hosts the signed-in home screen: a navigation drawer that swaps fragments, a toolbar showing the
 * bet credit, an ad web view, and an in-app billing flow for credit packs. onCreate returns early
 * unless a user is logged in. Otherwise it shows the main fragment, reacts to notification extras
 * or a deep link, starts billing setup, binds the topic service and starts background chains that
 * sync user settings, rewards and share info. Broadcasts posted to the handler from createHandler
 * reach processBroadcast, which forwards them to fragments found by tag. A purchase goes from
 * buyItem to the purchase-finished listener to a consume call, whose listener grants the matching
 * amount from the four purchaseCredit fields.
 */
package com.alex.win555b.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.components.popups.ComponentPopupActions;
import com.alex.win555b.components.popups.ComponentPopupGeneral;
import com.alex.win555b.fragments.AccountFragment;
import com.alex.win555b.fragments.MainFragment;
import com.alex.win555b.fragments.PurchaseCreditsFragmentScreen;
import com.alex.win555b.fragments.RunningBetsFragment;
import com.alex.win555b.inappbilling.util.IabBroadcastReceiver;
import com.alex.win555b.inappbilling.util.IabHelper;
import com.alex.win555b.inappbilling.util.IabResult;
import com.alex.win555b.inappbilling.util.Inventory;
import com.alex.win555b.inappbilling.util.Purchase;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.GetBetDetailsResponseBean;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.services.TopicSubscribeService;
import com.alex.win555b.utils.AppConstants;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.utils.UtilsDevice;
import com.alex.win555b.utils.UtilsJSON;
import com.alex.win555b.utils.UtilsShare;
import com.android.vending.billing.ISubscribeTopicInterface;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both for drawer item taps and for the billing receiver's purchases-updated callback,
 * which re-queries inventory.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, IabBroadcastReceiver.IabBroadcastListener {

    public MainActivity() {
    }

    public static final String TAG = "MainActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    private TextView mWalletCount;
    private TextView mShareApp;

    @BindView(R.id.webViewAds)
    WebView webViewAds;

    /**
     * Created in onCreate only after the login check passes, and set to null in onDestroy. Every
     * billing listener returns early when it is null, so callbacks arriving after destruction do
     * nothing.
     */
    IabHelper billingHelper;
    /**
     * Registered only after billing setup succeeds, unregistered in onPause and registered again
     * in onResume.
     */
    IabBroadcastReceiver broadcastReceiver2;

    /**
     * Shared by both buttons of the logout confirmation dialog; only the positive button calls
     * doLogout, and the MSG_LOGOUT case in processBroadcast then rechecks login status.
     */
    protected DialogInterface.OnClickListener logoutListener;

    /**
     * Credits granted per pack, matched by position to AppConstants.SKU_CREDITS entries 0 to 3.
     * They are set to 50, 100, 200 and 500 at the end of onCreate and can be replaced by
     * setPurchaseCreditsPromotionValues.
     */
    private int purchaseCredit50;
    private int purchaseCredit100;
    private int purchaseCredit200;
    private int purchaseCredit500;

    /**
     * Runs once from onCreate. On first launch it asks about notifications and offers the actions
     * popup only after an answer; later launches show that popup directly when the user manager
     * flags one. It then starts a three-step background chain: fetch settings, grant pending
     * rewards, and post back device fields that differ from the server's.
     */
    private void checkUserSettings() {

        // Saved by either answer button, so once answered the question is not asked again.
        boolean userConfiguredApp = SharedPref.get(MainActivity.this, "user_app_settings_configured", false);
        boolean showActionsPopup = mSessionManager.getUserManager().getIsActionsPopupAvailable();

        if (!userConfiguredApp) {

            ComponentPopupGeneral popup = new ComponentPopupGeneral(MainActivity.this);
            // Only the message and two button labels are given; the title and third label are
            // null.
            popup.set(null, getString(R.string.lbl_notifications), getString(R.string.lbl_allow), getString(R.string.lbl_deny), null);
            popup.setOnActionListener(new ComponentPopupGeneral.OnActionListener() {

                @Override
                public void onButtonClicked0(View view) {

                    //Save the default app settings
                    SharedPref.save(MainActivity.this, "user_app_settings_configured", true);
                    // Allow stores true under the notification preference key, then moves on to
                    // the actions popup.
                    sharedPreferences.edit().putBoolean(getString(R.string.pref_key_receive_app_notifications), true).apply();
                    showActionsPopup();
                }

                @Override
                public void onButtonClicked1(View view) {

                    //Save the default app settings
                    SharedPref.save(MainActivity.this, "user_app_settings_configured", true);
                    // Deny stores false under the same key and still moves on to the actions
                    // popup.
                    sharedPreferences.edit().putBoolean(getString(R.string.pref_key_receive_app_notifications), false).apply();
                    showActionsPopup();
                }

                // Does nothing and saves no flag.
                @Override
                public void onButtonClicked2(View view) {

                }
            });
            popup.show();
        } else if (showActionsPopup) showActionsPopup();

        //Set Default Betting Settings
        mSessionManager.getUserManager().checkUserSettings();

        // Each then step receives the previous step's return value as result[0]. The steps make
        // blocking HTTP calls and switch to the UI thread through Util.runOnUiThread for any view
        // work; fulfill(null) at the end starts the chain.
        Promise promise = new Promise()

                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) throws JSONException {

                        JSONObject res = HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_SETTINGS, "access_token", Util.getAppAuthRequestHeader(MainActivity.this), "GET", "");
                        // Caches the raw settings before the later steps read rewards and device
                        // data from the same object.
                        mSessionManager.getUserManager().setUserSettings(res);
                        return res;
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(final Object[] result) {

                        JSONObject res = (JSONObject) result[0];
                        JSONArray rewards = res.optJSONArray("rewards");
                        if (rewards != null && rewards.length() > 0) {

                            // Sums the reward field of every entry, with a missing field counting
                            // as 0; e.g. entries of 10 and 25 give 35, which is both transferred
                            // and shown in the popup.
                            int totalRewards = 0;
                            for (int i = 0; i < rewards.length(); i++)
                                totalRewards += rewards.optJSONObject(i).optInt("reward", 0);

                            if (totalRewards > 0) {

                                final int _totalRewards = totalRewards;
                                Util.runOnUiThread(MainActivity.this, new Runnable() {
                                    @Override
                                    public void run() {

                                        // Credits the summed rewards to the balance before showing
                                        // the congratulation popup with the same number.
                                        mSessionManager.getBettingManager().doMoneyTransfer(_totalRewards, false);

                                        ComponentPopupGeneral popup = new ComponentPopupGeneral(MainActivity.this);
                                        String message = String.format(MainActivity.this.getString(R.string.popup_upgrade_app_message), String.valueOf(_totalRewards));
                                        popup.set(MainActivity.this.getString(R.string.popup_title_congratulations), message, MainActivity.this.getString(R.string.lbl_OK), null, null);
                                        popup.show();
                                    }
                                });

                                // Runs on the chain's thread right after scheduling the UI work,
                                // so the reset request does not wait for the popup.
                                mSessionManager.getUserManager().doRewardsReset().fulfill(null); //Reset rewards
                            }
                        }
                        // Passes the settings object on unchanged to the device step.
                        return res;
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) throws JSONException {

                        // Zero and empty strings mean unchanged; only fields that end up non-empty
                        // are sent.
                        int deviceVersionCode = 0;
                        String deviceFCM = "";
                        String deviceLanguage = "";

                        JSONObject device = ((JSONObject) result[0]).optJSONObject("device");
                        JSONObject deviceVersion = device.optJSONObject("version");
                        int appVersionCode = UtilsDevice.getVersionCode(MainActivity.this);
                        // Sends the app version when the server has none or a lower number; e.g.
                        // server 12 with app 14 sends 14, while server 15 sends nothing. A
                        // non-numeric stored value is skipped, so nothing is sent.
                        if (!deviceVersion.has("android")) deviceVersionCode = appVersionCode;
                        else {
                            try {
                                int versionCode = Integer.parseInt(deviceVersion.optString("android"));
                                if (versionCode < appVersionCode) deviceVersionCode = appVersionCode;
                            } catch (Exception ignored) {
                            }
                        }

                        // Sends the current push token when the server lacks one or holds a
                        // different one.
                        if (!device.has("fcm")) deviceFCM = mSessionManager.getUserManager().getFCMToken();
                        else {
                            String fcmToken = mSessionManager.getUserManager().getFCMToken();
                            if (!fcmToken.equals(device.optString("fcm", ""))) deviceFCM = fcmToken;
                        }

                        // Same rule for the app language: sent when absent on the server or
                        // different.
                        if (!device.has("language")) deviceLanguage = UtilsDevice.getAppLanguage();
                        else {
                            String appLang = UtilsDevice.getAppLanguage();
                            if (!device.optString("language").equals(appLang)) deviceLanguage = appLang;
                        }

                        JSONObject deviceCurrentSetting = new JSONObject();
                        if (deviceVersionCode > 0) UtilsJSON.JSONObjectPut(deviceCurrentSetting, "version", String.valueOf(deviceVersionCode));
                        if (deviceFCM.length() > 0) UtilsJSON.JSONObjectPut(deviceCurrentSetting, "fcm", deviceFCM);
                        if (deviceLanguage.length() > 0) UtilsJSON.JSONObjectPut(deviceCurrentSetting, "language", deviceLanguage);

                        // Posts only when at least one field changed; e.g. a new token alone gives
                        // a body with a single fcm key.
                        if (deviceCurrentSetting.length() > 0) HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_SETTINGS, "access_token", Util.getAppAuthRequestHeader(MainActivity.this), "POST", deviceCurrentSetting.toString());
                        return null;
                    }
                });

        promise.fulfill(null);
    }

    /**
     * Called on every onResume. Fetches the share link and reward amount and appends this device's
     * id as a did parameter; e.g. an empty url becomes &did= followed by the id. It then stores
     * both in the user manager and refreshes the drawer counters on the UI thread.
     */
    private void getShareAppRewards() {

        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) throws JSONException {

                        JSONObject res = HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.SHARE_APP_INFO, "access_token", Util.getAppAuthRequestHeader(MainActivity.this), "POST", "");
                        String appURL = res.optString("url", "") + "&did=" + UtilsDevice.getDeviceId(MainActivity.this);
                        // A missing earns field gives 0, which updateCounterDrawer shows as an
                        // empty label.
                        int rewards = res.has("earns") ? res.optInt("earns") : 0;

                        mSessionManager.getUserManager().setShareAppUrl(appURL);
                        mSessionManager.getUserManager().setShareAppRewards(rewards);

                        Util.runOnUiThread(MainActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                updateCounterDrawer();
                            }
                        });
                        return null;
                    }
                });

        promise.fulfill(null);
    }

    /**
     * Reads push notification extras from the launching intent. A sport type opens the sport
     * screen; an event type selects the sport and opens the event screen; a full_text extra is
     * shown in a general popup. Any exception, such as a missing or non-numeric id, ends the
     * method, so a popup after it is not shown.
     */
    private void handleNotificationAction() {

        try {
            if (getIntent().getStringExtra("type") != null) {
                String type = getIntent().getStringExtra("type");

                switch (type) {
                    case "sport": {

                        // Ids arrive as strings in the extras and are parsed here.
                        int sportId = Integer.parseInt(getIntent().getStringExtra("sport-id"));

                        // Only the sport case marks the sport as changed before selecting it.
                        SessionManager.getInstance().getBettingManager().setSportChanged(true);
                        SessionManager.getInstance().getBettingManager().setSelectedSport(sportId);

                        Intent myIntent = new Intent(this, SelectedSportActivity.class);
                        myIntent.putExtra("sportId", sportId);
                        startActivity(myIntent);
                        break;
                    }
                    case "event": {

                        int sportId = Integer.parseInt(getIntent().getStringExtra("sport-id"));
                        int eventId = Integer.parseInt(getIntent().getStringExtra("event-id"));

                        // The event case selects the sport but does not set the sport-changed
                        // flag.
                        SessionManager.getInstance().getBettingManager().setSelectedSport(sportId);

                        Intent myIntent = new Intent(this, SelectedSportEventActivity.class);
                        myIntent.putExtra("eventId", eventId);
                        startActivity(myIntent);
                        break;
                    }
                }
            }

            if (getIntent().getStringExtra("full_text") != null) {

                String fullText = getIntent().getStringExtra("full_text");
                // Empty text shows no popup.
                if (fullText == null || fullText.isEmpty()) return;
                showGeneralPopup(fullText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an event from a deep link's sport_id and event_id query parameters. Both must parse to
     * positive numbers. A parse failure leaves the remaining id at 0; e.g. sport_id=3 with no
     * event_id gives sportId 3 and eventId 0, and nothing opens.
     */
    private void handleUrlSchema(Uri data) {

        int sportId = 0;
        int eventId = 0;

        try {
            sportId = Integer.parseInt(data.getQueryParameter("sport_id"));
            eventId = Integer.parseInt(data.getQueryParameter("event_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sportId > 0 && eventId > 0) {

            mSessionManager.getBettingManager().setSelectedSport(sportId);

            Intent myIntent = new Intent(this, SelectedSportEventActivity.class);
            myIntent.putExtra("eventId", eventId);
            startActivity(myIntent);
        }
    }

    /**
     * Styles the two drawer badge views once, then fills them. mWalletCount and mShareApp must be
     * looked up first, as onCreate does just before the call.
     */
    private void initializeCountDrawer() {

        mWalletCount.setTextColor(getResources().getColor(R.color.colorAccent));
        mWalletCount.setText("");
        mWalletCount.setGravity(Gravity.CENTER_VERTICAL);
        mWalletCount.setTypeface(null, Typeface.BOLD);

        mShareApp.setTextColor(getResources().getColor(R.color.colorAccent));
        mShareApp.setText("");
        mShareApp.setGravity(Gravity.CENTER_VERTICAL);
        mShareApp.setTypeface(null, Typeface.BOLD);

        updateCounterDrawer();
    }

    /**
     * Fetches the server's active popup in a background step. If the response has any keys, it
     * builds the actions popup on the UI thread and shows it five seconds later. The available
     * flag is cleared only when the popup is actually shown.
     */
    private void showActionsPopup() {

        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) throws JSONException {

                        return HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_ACTIVE_POPUP, "access_token", Util.getAppAuthRequestHeader(SessionManager.getInstance().getContext()), "GET", "");
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] result) {

                        final JSONObject popup = (JSONObject) result[0];
                        if (popup != null) {
                            // An empty JSON object means no popup is pending.
                            if (popup.length() == 0) return null;

                            Util.runOnUiThread(MainActivity.this, new Runnable() {
                                @Override
                                public void run() {

                                    final ComponentPopupActions popupActions = new ComponentPopupActions(MainActivity.this);
                                    popupActions.setData(popup);

                                    // This Handler is created inside the UI-thread runnable, so
                                    // the delayed show also runs on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            popupActions.show();
                                            mSessionManager.getUserManager().setIsActionsPopupAvailable(false);
                                        }
                                    }, 5000);
                                }
                            });
                        }
                        return null;
                    }
                });

        promise.fulfill(null);
    }

    /**
     * Writes the first and last name, joined by one space, and the email into the drawer's first
     * header view.
     */
    private void updateNavigationHeader() {

        View headerView = navigationView.getHeaderView(0);

        String firstName = mSessionManager.getUserManager().getFirstName();
        String lastName = mSessionManager.getUserManager().getLastName();
        String email = mSessionManager.getUserManager().getEmail();

        ((TextView) headerView.findViewById(R.id.nav_username)).setText(firstName + " " + lastName);
        ((TextView) headerView.findViewById(R.id.nav_email)).setText(email);
    }

    /**
     * Routes broadcast intents by the type read from broadcast_type. Six of the nine handled cases
     * forward the event to the fragment registered under the MainFragment or AccountFragment tag,
     * and they do nothing when that fragment is absent or of another class.
     */
    @Override
    protected void processBroadcast(Intent intent) {
        super.processBroadcast(intent);

        // A missing type defaults to MSG_OTHER's ordinal, which no case below handles.
        MessageType messageType = MessageType.valueOf(intent.getIntExtra("broadcast_type", MessageType.MSG_OTHER.ordinal()));
        // The status extra defaults to false, so a broadcast without it takes the failure
        // branches.
        boolean success = intent.getBooleanExtra("status", false);
        switch (messageType) {

            case MSG_LOGOUT:
                if (success) {
                    // A successful logout re-runs the base class login check.
                    checkLoginStatus();
                } else {
                    BaseResponseBean baseResponseBean = intent.getParcelableExtra("broadcast_param");
                    Toast.makeText(this, UIUtil.getRequestErrorMessage(this, baseResponseBean), Toast.LENGTH_LONG).show();
                }
                break;
            case MSG_BET_BALANCE:
            case MSG_BET_MONEY_TRANSFER:
                // Balance changes only refresh the toolbar credit; the empty title leaves the
                // current title view untouched.
                updateToolbar("", true);
                break;
            case MSG_BET_GET_DETAILS: {
                // Closed bets are stored only while an AccountFragment is attached. A null bean is
                // still passed to the fragment and is then stored as an empty list.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AccountFragment.TAG);
                if (success) {
                    if (fragment != null && fragment instanceof AccountFragment) {

                        GetBetDetailsResponseBean getBetDetailsResponseBean = intent.getParcelableExtra("broadcast_param");
                        ((AccountFragment) fragment).onGetDetailsSuccess(getBetDetailsResponseBean);

                        if (getBetDetailsResponseBean == null) {

                            mSessionManager.getBettingManager().setClosedBets(new ArrayList<>());
                        } else {

                            mSessionManager.getBettingManager().setClosedBets(getBetDetailsResponseBean.getPayload().getBetSelections());
                        }
                    }
                } else {
                    if (fragment != null && fragment instanceof AccountFragment) {

                        ((AccountFragment) fragment).onGetDetailsFailed();
                    }
                }

                break;
            }
            case MSG_BET_MONEY_TRANSFER_ERROR: {

                // Only error text containing 1-25 produces a dialog; other transfer errors show
                // nothing here.
                String error = intent.getStringExtra("broadcast_param");
                if (error != null && error.contains("1-25")) {
                    showError("Your payment is in process and will be activated within an hour.");
                }
                break;
            }

            case MSG_BET_LOGIN_ERROR: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
                if (fragment != null && fragment instanceof MainFragment) {
                    ((MainFragment) fragment).onLoginToDelaSportFailed();
                }
                break;
            }
            case MSG_BET_GET_SPORTS: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
                if ((fragment != null) && (fragment instanceof MainFragment)) {

                    ((MainFragment) fragment).BindHeaderSports();
                }
                break;
            }
            case MSG_BET_GET_SPORTS_FAILED: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
                if ((fragment != null) && (fragment instanceof MainFragment)) {

                    ((MainFragment) fragment).onGetSportsFailed();
                }
                break;
            }
            case MSG_RECOMMEND_SUCCESS: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
                if ((fragment != null) && (fragment instanceof MainFragment)) {

                    ((MainFragment) fragment).onRecommendSuccess();
                }

                break;
            }
            case MSG_RECOMMEND_ERROR: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
                if ((fragment != null) && (fragment instanceof MainFragment)) {

                    ((MainFragment) fragment).onRecommendFailed();
                }
                break;

            }
        }
    }


    /**
     * Gives the base class this activity's handler, which unwraps each message and processes it as
     * a broadcast.
     */
    @Override
    protected Handler createHandler() {

        return mHandler;
    }

    /**
     * Built with the no-argument constructor during field setup on the main thread, so it uses the
     * main looper. Every message it receives must carry an Intent in obj.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            processBroadcast((Intent) msg.obj);
        }
    };

    /**
     * On binding, asks the remote service once to handle topic subscriptions; a RemoteException is
     * only printed.
     */
    ServiceConnection topicServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ISubscribeTopicInterface mService = ISubscribeTopicInterface.Stub.asInterface(service);

            try {
                mService.handleTopicSubscription();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Called once the purchase flow started in buyItem returns through onActivityResult. On
     * success it consumes the purchase if its SKU is one of the credit packs, and the credit is
     * granted later in consumeFinishedListener. closeView runs after both success and failure.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // billingHelper becomes null in onDestroy; returning here avoids using a disposed
            // helper.
            if (billingHelper == null) return;

            if (!result.isFailure()) {

                if (!verifyPurchase(purchase)) {

                    showError("Error purchasing. Authenticity verification failed.");
                } else {

                    List purchaseList = Arrays.asList(AppConstants.SKU_CREDITS);
                    if (purchaseList.contains(purchase.getSku())) {
                        billingHelper.consumeAsync(purchase, consumeFinishedListener);
                    }
                }
            }

            closeView();
        }
    };

    /**
     * Runs after billing setup and on each purchases-updated broadcast. Each pack still owned,
     * meaning bought but not yet consumed, is recorded as the pending credit transfer and
     * consumed, and consumeFinishedListener then grants its credits.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showError("Failed to query inventory: " + result);
                return;
            }

            Purchase credit50Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[0]);
            Purchase credit100Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[1]);
            Purchase credit200Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[2]);
            Purchase credit500Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[3]);


            if (credit50Purchase != null && verifyPurchase(credit50Purchase)) {
                // A non-zero credit to transfer makes buyItem refuse new purchases and makes
                // onResume retry the transfer.
                mSessionManager.getBettingManager().setCreditToTransfer(purchaseCredit50);
                billingHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[0]), consumeFinishedListener);
            }

            if (credit100Purchase != null && verifyPurchase(credit100Purchase)) {
                mSessionManager.getBettingManager().setCreditToTransfer(purchaseCredit100);
                billingHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[1]), consumeFinishedListener);
            }

            if (credit200Purchase != null && verifyPurchase(credit200Purchase)) {
                mSessionManager.getBettingManager().setCreditToTransfer(purchaseCredit200);
                billingHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[2]), consumeFinishedListener);
            }

            if (credit500Purchase != null && verifyPurchase(credit500Purchase)) {
                mSessionManager.getBettingManager().setCreditToTransfer(purchaseCredit500);
                billingHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[3]), consumeFinishedListener);
            }
        }
    };

    /**
     * Matches the consumed SKU to its credit field by position in SKU_CREDITS, logs a payment
     * event with that pack's label and price, and transfers the credits. Purchases are the only
     * callers that pass true to doMoneyTransfer. E.g. SKU_CREDITS[1] logs 2.99 and transfers
     * purchaseCredit100, which is 100 unless a promotion value was set.
     */
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (billingHelper == null) return;

            if (result.isSuccess()) {

                if (purchase.getSku().equals(AppConstants.SKU_CREDITS[0])) {

                    FlurryManager.logFlurryPayment("50 Credit", AppConstants.SKU_CREDITS[0], 1.99);
                    SessionManager.getInstance().getBettingManager().doMoneyTransfer(purchaseCredit50, true);
                } else if (purchase.getSku().equals(AppConstants.SKU_CREDITS[1])) {

                    FlurryManager.logFlurryPayment("100 Credit", AppConstants.SKU_CREDITS[1], 2.99);
                    SessionManager.getInstance().getBettingManager().doMoneyTransfer(purchaseCredit100, true);
                } else if (purchase.getSku().equals(AppConstants.SKU_CREDITS[2])) {

                    FlurryManager.logFlurryPayment("200 Credit", AppConstants.SKU_CREDITS[2], 4.99);
                    SessionManager.getInstance().getBettingManager().doMoneyTransfer(purchaseCredit200, true);
                } else if (purchase.getSku().equals(AppConstants.SKU_CREDITS[3])) {

                    FlurryManager.logFlurryPayment("500 Credit", AppConstants.SKU_CREDITS[3], 9.99);
                    SessionManager.getInstance().getBettingManager().doMoneyTransfer(purchaseCredit500, true);
                }
            } else {
                showError("Error while consuming: " + result);
            }

        }
    };

    /**
     * Consulted before every consume in both the purchase and the inventory listener.
     */
    boolean verifyPurchase(Purchase purchase) {

        // The developer payload is read but not checked; every purchase is accepted.
        purchase.getDeveloperPayload();
        return true;
    }

    /**
     * Sets up the drawer, drawer toggle and logout listener for every launch, but returns after
     * the toolbar update when no user is logged in. Billing, service binding, topic subscriptions,
     * drawer counters and settings sync therefore run only for a logged-in user, and the pack
     * sizes are assigned last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {

                // Counters are refreshed each time the drawer opens, since running bets and
                // rewards can change while it is closed.
                updateCounterDrawer();
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Only created if no listener was assigned earlier.
        if (logoutListener == null) {

            logoutListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int button) {
                    switch (button) {
                        case DialogInterface.BUTTON_POSITIVE:
                            mSessionManager.getLoginManager().doLogout();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
        }

        updateToolbar("", true);

        //MainActivity should stop the execution if user is not already logged in.
        if (!mSessionManager.getLoginManager().isLogin()) return;

        showFragment(new MainFragment(), MainFragment.TAG, false);

        //Handle Notification Action IF Exist.
        if ((getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").isEmpty()) || getIntent().getStringExtra("full_text") != null) {

            handleNotificationAction();
        }

        //Create Billing Helper and Start Setup.
        billingHelper = new IabHelper(this, AppConstants.BASE64_ENCODED_PUBLIC_KEY);
        billingHelper.enableDebugLogging(false);
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            public void onIabSetupFinished(IabResult result) {

                // If setup fails, the receiver stays unregistered and inventory is never queried.
                // The null check covers an activity destroyed before setup finished.
                if (!result.isSuccess()) return;
                if (billingHelper == null) return;

                // The receiver calls back receivedBroadcast on this activity.
                broadcastReceiver2 = new IabBroadcastReceiver(MainActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(broadcastReceiver2, broadcastFilter);

                billingHelper.queryInventoryAsync(queryInventoryListener);
            }
        });

        try {

            Intent intent = new Intent(this, TopicSubscribeService.class);
            // BIND_AUTO_CREATE starts the service if needed; the matching unbind is in onDestroy.
            bindService(intent, topicServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Admin and developer accounts, recognised by email, also receive the Testing and
        // Development topics.
        if(Util.isAdminUser(mSessionManager.getUserManager().getEmail())) {
            FirebaseMessaging.getInstance().subscribeToTopic("Testing");
        }

        if(Util.isDevUser(mSessionManager.getUserManager().getEmail())) {
            FirebaseMessaging.getInstance().subscribeToTopic("Development");
        }

        //init drawer
        setNavigationViewSelection(0);
        // The drawer badges are the action views of the wallet and share menu items, and
        // initializeCountDrawer and updateCounterDrawer both write to them.
        mWalletCount = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_wallet));
        mShareApp = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_share));

        initializeCountDrawer();
        updateNavigationHeader();
        checkUserSettings();
        // A positive pending referral amount stored in preferences opens a popup; 0 or no stored
        // value shows nothing.
        int pendingRewards = SharedPref.get(MainActivity.this, "user_referral_rewards", 0);

        if (pendingRewards > 0) showReferralRewardsPopup(pendingRewards);

        Uri data = getIntent().getData();
        if(data != null) {
            handleUrlSchema(data);
        }

        // Default credits per pack; a later setPurchaseCreditsPromotionValues call replaces them.
        purchaseCredit50 = 50;
        purchaseCredit100 = 100;
        purchaseCredit200 = 200;
        purchaseCredit500 = 500;
    }

    /**
     * Starts a purchase only when no credit transfer is pending; otherwise it shows the in-process
     * message. flagEndAsync clears any async operation the helper still marks as running, so a new
     * flow can be launched. An IllegalStateException from the helper is reported as billing being
     * unsupported.
     */
    public void buyItem(String sku, int requestCode, String developerPayload, int creditPoints) {

        boolean isMoneyTransferRunning = mSessionManager.getBettingManager().getCreditToTransfer() != 0;

        if (!isMoneyTransferRunning) {

            String message = "User Try to purchase " + creditPoints + " coins";
            // The analytics event carries the requested amount; e.g. 100 gives User Try to
            // purchase 100 coins.
            mSessionManager.reportGAEvent("User Purchase", "Credit", message);

            try {

                billingHelper.flagEndAsync();
                billingHelper.launchPurchaseFlow(this, sku, requestCode, purchaseFinishedListener, developerPayload);
            } catch (IllegalStateException ex) {

                ex.printStackTrace();
                showError("Google in-app billing is not supported in your country");

                FlurryManager.crashReporting("Google in-app billing", "Google in-app billing is not supported in your country", ex);
            }
        } else {
            showError("Your payment is in process and will be activated within an hour.");
        }
    }

    /**
     * All billing errors are shown through this plain alert.
     */
    void showError(final String message) {

        showAlertDialog(message);
    }

    /**
     * Tells each fragment that may host the purchase UI to close it. Fragments that are not
     * attached are skipped, so with none present the call does nothing.
     */
    public void closeView() {

        Fragment accountFragment = getSupportFragmentManager().findFragmentByTag(AccountFragment.TAG);
        Fragment runningFragment = getSupportFragmentManager().findFragmentByTag(RunningBetsFragment.TAG);
        Fragment purchaseFragment = getSupportFragmentManager().findFragmentByTag(PurchaseCreditsFragmentScreen.TAG);

        if (accountFragment != null && accountFragment instanceof AccountFragment) {

            ((AccountFragment) accountFragment).closePurchase();
        }

        if (runningFragment != null && runningFragment instanceof RunningBetsFragment) {

            ((RunningBetsFragment) runningFragment).closePurchase();
        }

        if (purchaseFragment != null && purchaseFragment instanceof PurchaseCreditsFragmentScreen) {

            ((PurchaseCreditsFragmentScreen) purchaseFragment).closePurchase();
        }
    }

    /**
     * A single neutral OK button with no click handler, which only dismisses the dialog.
     */
    void showAlertDialog(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton(getString(R.string.lbl_OK), null);
        AlertDialog dialog = bld.create();
        dialog.show();
    }

    /**
     * Shows the ad script inside the web view with JavaScript on, or hides the view when the
     * banner is off or the script is empty.
     */
    @Override
    public void displayAdBanner(String adScript, boolean displayBanner) {

        if (displayBanner && !adScript.isEmpty()) {

            webViewAds.getSettings().setJavaScriptEnabled(true);
            webViewAds.setVisibility(View.VISIBLE);

            // The script is wrapped in a centred div; e.g. X becomes a div with align center
            // around X.
            String script = String.format("<div align=\"center\">%1$s</div>", adScript);
            webViewAds.loadDataWithBaseURL("", script, "text/html", "UTF-8", "");
        } else {
            webViewAds.setVisibility(View.GONE);
        }
    }

    public Toolbar getToolbar() {

        return mToolbar;
    }

    /**
     * Passes every result to the billing helper so the flow from buyItem can finish and call
     * purchaseFinishedListener. The helper returns true only for a request it launched itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        if (billingHelper == null) return;

        if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Back first closes an open drawer; only a press with the drawer closed leaves the screen.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Disposes the helper and sets it to null so billing callbacks that arrive later return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;

        try {

            unbindService(topicServiceConnection);
        } catch (IllegalArgumentException e) {

            // Not bound: onCreate stops before binding when no user is logged in.
        }
    }

    /**
     * Home, account and wallet swap fragments only when their item at menu position 0, 1 or 2 is
     * not already checked, so tapping the current section again does not rebuild it. Share,
     * settings and logout act on every tap, and the drawer closes in all cases. Returning true
     * lets the view show the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_home && !navigationView.getMenu().getItem(0).isChecked()) {

            showFragment(new MainFragment(), MainFragment.TAG, false);
        } else if (id == R.id.nav_account && !navigationView.getMenu().getItem(1).isChecked()) {

            showFragment(new AccountFragment(), AccountFragment.TAG, false);
        } else if (id == R.id.nav_wallet && !navigationView.getMenu().getItem(2).isChecked()) {

            // The wallet item opens the running bets screen.
            showFragment(new RunningBetsFragment(), RunningBetsFragment.TAG, false);
        } else if (id == R.id.nav_share) {

            UtilsShare.shareApp(this, mSessionManager.getUserManager().getShareAppUrl(), mSessionManager.getUserManager().getShareAppRewards());
        } else if (id == R.id.nav_settings) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {

            // Both buttons use logoutListener, which logs out only on the positive answer.
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(getString(R.string.msg_logout_confirmation))
                    .setPositiveButton(getString(R.string.msg_yes), logoutListener)
                    .setNegativeButton(getString(R.string.msg_no), logoutListener)
                    .show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Unregisters the billing receiver. An IllegalArgumentException for a receiver that is not
     * registered is printed and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {

            if (broadcastReceiver2 != null) {
                unregisterReceiver(broadcastReceiver2);
            }
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        }
    }

    /**
     * Each return to the screen refreshes the ad, share info and toolbar credit, re-registers the
     * billing receiver, and retries any pending credit transfer with its stored amount; e.g. a
     * stored 200 calls doMoneyTransfer(200, false).
     */
    @Override
    protected void onResume() {
        super.onResume();

        getAdBanner(this);
        getShareAppRewards();
        updateToolbar("", true);

        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        registerReceiver(broadcastReceiver2, broadcastFilter); //Register again

        if (mSessionManager.getBettingManager().getCreditToTransfer() > 0) {

            mSessionManager.getBettingManager().doMoneyTransfer(mSessionManager.getBettingManager().getCreditToTransfer(), false);
        }
    }

    /**
     * Called by the billing receiver on a purchases-updated broadcast. Re-querying inventory lets
     * queryInventoryListener consume purchases that were not completed inside this flow.
     */
    @Override
    public void receivedBroadcast() {

        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        billingHelper.queryInventoryAsync(queryInventoryListener);
    }

    /**
     * Clears the toolbar's built-in title, sets the home-as-up default, and writes the credit,
     * rounded by Util.round to two places, after a dollar sign. A non-empty title goes to the
     * custom title view; an empty one leaves that view unchanged. The lint suppression covers the
     * restricted support-library call.
     */
    @SuppressLint("RestrictedApi")
    public void updateToolbar(String title, boolean homeButton) {

        mToolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(homeButton);
        }

        String currentCredit = "$" + Util.round(mSessionManager.getBettingManager().getBetCredit(), 2);

        if (!title.isEmpty()) {
            ((TextView) mToolbar.findViewById(R.id.tv_screen_title)).setText(title);
        }

        ((TextView) mToolbar.findViewById(R.id.tv_credit)).setText(currentCredit);
    }

    /**
     * Caps the running bets badge; e.g. 150 shows 99+, 7 shows 7, and 0 or a negative count shows
     * nothing. The share label shows a plus sign, the reward and the coins word only when rewards
     * are positive.
     */
    public void updateCounterDrawer() {
        int runningBetsCount = mSessionManager.getBettingManager().getNumRunningBets();
        if (runningBetsCount > 99) {
            mWalletCount.setText("99+");
        } else if (runningBetsCount <= 0) {
            mWalletCount.setText("");
        } else {
            mWalletCount.setText(String.valueOf(runningBetsCount));
        }

        int shareAppRewards = mSessionManager.getUserManager().getShareAppRewards();
        if (shareAppRewards > 0) {

            String shareAppText = "+" + String.valueOf(shareAppRewards) + " " + getString(R.string.nav_lbl_coins);
            mShareApp.setText(shareAppText);
        } else {
            mShareApp.setText("");
        }
    }

    /**
     * Replaces the credits granted per pack, in SKU_CREDITS order; consumes that finish after this
     * call transfer the new amounts.
     */
    public void setPurchaseCreditsPromotionValues(int purchaseCredit50, int purchaseCredit100, int purchaseCredit200, int purchaseCredit500){

        this.purchaseCredit50 = purchaseCredit50;
        this.purchaseCredit100 = purchaseCredit100;
        this.purchaseCredit200 = purchaseCredit200;
        this.purchaseCredit500 = purchaseCredit500;
    }

    /**
     * Marks the drawer item at the given position as checked. onCreate passes 0, the position that
     * onNavigationItemSelected treats as home.
     */
    public void setNavigationViewSelection(int index) {
        navigationView.getMenu().getItem(index).setChecked(true);
    }
}
