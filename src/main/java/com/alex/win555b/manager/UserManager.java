/*
 * Holds the signed-in user's profile and tokens in memory and talks to the user-settings and
 * rewards endpoints. The profile setters write through to shared preferences at once, restore
 * reads them back, and clear resets them to defaults; the reward, share, popup and settings fields
 * are kept only in memory. Network work runs inside Promise chains whose steps call
 * HttpRequest.getData with the app's request header. checkUserSettings and doRewardReferral start
 * their chain at once, while doRewardsReset and updateUserSettings hand it back unstarted. All
 * preference access goes through SessionManager's context, so SessionManager must be initialised
 * first.
 */
package com.alex.win555b.manager;

import android.content.Context;
import android.util.Log;

import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.beans.responses.login.LoginResponseBean;
import com.alex.win555b.networks.beans.responses.registration.RegistrationResponseBean;
import com.alex.win555b.networks.beans.responses.socialLogin.SocialLoginResponseBean;
import com.alex.win555b.networks.requests.GetMyIpRequest;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.LoginType;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.utils.Util;
import com.alex.win555b.utils.UtilsDevice;
import com.alex.win555b.utils.UtilsJSON;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {


	private static final String TAG = "UserManager";

    /**
     * setFCMToken does not save this value; getFCMToken persists it under "fcm_token" the next
     * time the token is read.
     */
    private String FCMToken;
    private String mToken;
    private String mSocialToken;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    /**
     * Holds 1 after clear() or when nothing has been saved.
     */
    private int mEmailStatus;
    /**
     * -1 marks that no user is signed in; it is the value clear() and restore() fall back to.
     */
    private int mUserId;
    private String Ip;

    private int shareAppRewards;
    private String shareAppUrl = "";
    private int twitterShareRewards;
    private LoginType mLoginType;

    /**
     * The last settings object fetched by checkUserSettings; it is null until then and is not
     * persisted.
     */
    private JSONObject userSettings;
    private boolean isActionsPopupAvailable = false;
    private int fullAdsPopupDisplayNumber = 0;

    /**
     * Each reset goes through a setter, so the saved preferences are overwritten as well, not just
     * the fields.
     */
    void clear() {

        setEmailStatus(1);
        setUserId(-1);
        setEmail("");
        setToken("");
        setSocialToken("");
        setFirstName("");
        setLastName("");
        // The empty type is passed through LoginType.getLoginType; if that maps to none of the
        // three handled types, the previous login type stays in place.
        setLoginType("");
        setIp("");
    }


    /**
     * Runs three steps in order: post the stored FCM token if there is one, fetch the server's
     * user settings, then post back only those device fields that are missing or out of date.
     */
    public void checkUserSettings(){
        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) {
                        String fcm_token = UserManager.this.getFCMToken();
                        // An empty token skips the post. The inner promise from updateUserSettings
                        // has to be fulfilled here, because that method returns it unstarted.
                        if(!fcm_token.isEmpty()){
                            JSONObject fcm = new JSONObject();
                            UtilsJSON.JSONObjectPut(fcm,"fcm",fcm_token);
                            Promise promise = SessionManager.getInstance().getUserManager().updateUserSettings(fcm);
                            promise.fulfill(null);
                        }
                        return null;
                    }
                }).then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) throws JSONException {

                        JSONObject user = HttpRequest.getData(RequestURLs.SECURE_BASE_URL + RequestURLs.USER_SETTINGS, "access_token",
                                Util.getAppAuthRequestHeader(SessionManager.getInstance().getContext()), "GET", "");

                        // Whatever getData returns, null included, is stored and also returned,
                        // and the next step reads it as args[0].
                        setUserSettings(user);
                        return user;
                    }
                }).then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) throws JSONException {
                        // A failed fetch (null) or a response with no "device" object yet counts
                        // as a device with no fields, so all of them are posted.
                        JSONObject user = args[0] == null ? new JSONObject() : (JSONObject) args[0];

                        // optJSONObject returns null for a missing or non-object "device", which
                        // this line turns into an empty object so that every has check below
                        // fails.
                        JSONObject jsonDevice = user.optJSONObject("device") == null ? new JSONObject() : user.optJSONObject("device");
                        int versionCode = UtilsDevice.getVersionCode(SessionManager.getInstance().getContext());
                        String language = UtilsDevice.getAppLanguage();

                        JSONObject data = new JSONObject();

                        // This step uses UtilsDevice's token, not the FCMToken field checked in
                        // the first step.
                        if (!jsonDevice.has("fcm") || jsonDevice.optString("fcm").isEmpty()) {
                            UtilsJSON.JSONObjectPut(data, "fcm",UtilsDevice.getFCMToken());
                        }

                        // The language is resent when the device entry lacks it or when the
                        // top-level user language differs from the app's; for example, a saved
                        // "en" against an app language of "de" sends "de".
                        if (!jsonDevice.has("language") || jsonDevice.optString("language").isEmpty() || !user.optString("language").equals(language)) {
                            UtilsJSON.JSONObjectPut(data, "language",language);
                        }

                        // The version only moves up: a device version of 40 with an installed code
                        // of 42 sends 42, while a stored 43 sends nothing.
                        if (!jsonDevice.has("version") || jsonDevice.optInt("version",0) < versionCode ) {
                            UtilsJSON.JSONObjectPut(data, "version",versionCode);
                        }

                        // Nothing is posted when every field is already current.
                        if(data.length() > 0){
                            HttpRequest.getData(RequestURLs.SECURE_BASE_URL + RequestURLs.USER_SETTINGS, "access_token",
                                    Util.getAppAuthRequestHeader(SessionManager.getInstance().getContext()), "POST", data.toString());
                        }
                        return null;
                    }
                });
        // Fulfilling with null starts the chain; the first step ignores its arguments.
        promise.fulfill(null);
    }
    public void doGetMyIpAddress() {
        new GetMyIpRequest(SessionManager.getInstance().getContext()).doRequest();
    }



    /**
     * Posts the referral and the device id once, starting the chain immediately; the step returns
     * the response, but nothing reads it.
     */
    public void doRewardReferral(final String referral, final String deviceId) {
        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) throws JSONException {
                        // Uses the app request header, not the authenticated header that the other
                        // calls here use.
                        String token = Util.getAppRequestHeader(SessionManager.getInstance().getContext());
                        JSONObject body = new JSONObject();
                        // putOpt skips a null value, so a missing referral or device id is simply
                        // left out of the body.
                        body.putOpt("referral", referral);
                        body.putOpt("device_id", deviceId);
                        return HttpRequest.getData(RequestURLs.SECURE_BASE_URL + RequestURLs.USER_REWARD_REFERRAL, "access_token",
                                token, "POST", body.toString());
                    }
                });
        promise.fulfill(null);
    }

    /**
     * The reset POST carries an empty body, and its response is dropped because the step returns
     * null.
     */
    public Promise doRewardsReset( ) {
        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) throws JSONException {
                        String token = Util.getAppAuthRequestHeader(SessionManager.getInstance().getContext());
                        HttpRequest.getData(RequestURLs.SECURE_BASE_URL + RequestURLs.USER_REWARDS_RESET, "access_token", token, "POST", "");
                        return null;
                    }
                });
        return  promise;
    }



    public JSONObject getUserSettings() {
        return userSettings;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getEmailStatus() {
        return mEmailStatus;
    }

    /**
     * A non-empty in-memory token is written to preferences on every call. Otherwise the saved
     * token, or an empty string, is loaded into the field and returned.
     */
    public String getFCMToken(){
        if (FCMToken != null && !FCMToken.isEmpty()) {
            SharedPref.save(SessionManager.getInstance().getContext(), "fcm_token", FCMToken);
        } else {
            FCMToken = SharedPref.get(SessionManager.getInstance().getContext(), "fcm_token", "");
        }
        return FCMToken;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public int getFullAdsPopupDisplayNumber() {
        return fullAdsPopupDisplayNumber;
    }

    public String getIp() {
        return Ip;
    }

    public boolean  getIsActionsPopupAvailable() {
        return isActionsPopupAvailable;
    }

    public String getLastName() {
        return mLastName;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public int getShareAppRewards() {
        return shareAppRewards;
    }

    public String getShareAppUrl() {
        return shareAppUrl;
    }

    public String getSocialToken() {
        return mSocialToken;
    }

    public String getToken() {
        return mToken;
    }

    public int getTwitterShareRewards() {
        return twitterShareRewards;
    }

    public int getUserId() {
        return mUserId;
    }


    /**
     * Reads back what the setters save, with the defaults clear() leaves.
     */
    void restore() {
        Context context = SessionManager.getInstance().getContext();
        mEmailStatus = SharedPref.get(context, "user_email_status", 1);
        mUserId = SharedPref.get(context, "user_id", -1);
        mEmail = SharedPref.get(context, "user_email", "");
        mToken = SharedPref.get(context, "user_auth_token", "");
        mSocialToken = SharedPref.get(context, "user_social_token", "");
        mFirstName = SharedPref.get(context, "user_first_name", "");
        mLastName = SharedPref.get(context, "user_last_name", "");
        // The saved string is mapped back through LoginType.getLoginType, the same lookup that
        // setLoginType uses.
        mLoginType = LoginType.getLoginType(SharedPref.get(context, "login_social_type", ""));
        Ip = SharedPref.get(context, "user_ip_address", "");
    }

    /**
     * Each setter persists its value on its own, so these seven updates are separate preference
     * writes; the login type comes from the access token's type.
     */
    public void save(LoginResponseBean data){
        setToken(data.getAccessToken().getToken());
        setLoginType(data.getAccessToken().getType());
        setFirstName(data.getInfo().getFirstName());
        setLastName(data.getInfo().getLastName());
        setEmailStatus(data.getSetting().getEmailStatus());
        setUserId(data.getId());
        setEmail(data.getEmail());
    }

    /**
     * Same mapping as the LoginResponseBean overload, field for field.
     */
    public void save(SocialLoginResponseBean data){
        setToken(data.getAccessToken().getToken());
        setLoginType(data.getAccessToken().getType());
        setFirstName(data.getInfo().getFirstName());
        setLastName(data.getInfo().getLastName());
        setEmailStatus(data.getSetting().getEmailStatus());
        setUserId(data.getId());
        setEmail(data.getEmail());
    }

    /**
     * The same mapping again, applied to a registration response.
     */
    public void save(RegistrationResponseBean data){
        setToken(data.getAccessToken().getToken());
        setLoginType(data.getAccessToken().getType());

        setFirstName(data.getInfo().getFirstName());
        setLastName(data.getInfo().getLastName());
        setEmailStatus(data.getSetting().getEmailStatus());
        setUserId(data.getId());
        setEmail(data.getEmail());
    }

    public void setEmail(String email) {
        mEmail = email;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_email", mEmail);
    }

    public void setEmailStatus(int emailStatus) {
        mEmailStatus = emailStatus;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_email_status", mEmailStatus);
    }

    public void setFCMToken(String FCMToken) {
        this.FCMToken = FCMToken;
    }

    public void setFirstName(String firstName) {

        mFirstName = firstName;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_first_name", mFirstName);
    }

    /**
     * Kept only in memory, so it returns to 0 on restart, as do the share rewards and the
     * actions-popup flag.
     */
    public void setFullAdsPopupDisplayNumber(int fullAdsPopupDisplayNumber) {
        this.fullAdsPopupDisplayNumber = fullAdsPopupDisplayNumber;

    }

    public void setIp(String ip) {
        Ip = ip;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_ip_address", Ip);
    }

    public void setIsActionsPopupAvailable(boolean isActionsPopupAvailable) {
        this.isActionsPopupAvailable = isActionsPopupAvailable;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_last_name", mLastName);
    }

    public void setLoginType(String type) {

        // Only EMAIL, FACEBOOK and GOOGLE assign the field; any other result keeps the previous
        // value, which is then saved again.
        switch (LoginType.getLoginType(type)) {

            case EMAIL:
                mLoginType = LoginType.EMAIL;
                break;
            case FACEBOOK:
                mLoginType = LoginType.FACEBOOK;
                break;
            case GOOGLE:
                mLoginType = LoginType.GOOGLE;
                break;
        }

        // The enum's toString() is what restore later hands to LoginType.getLoginType.
        SharedPref.save(SessionManager.getInstance().getContext(), "login_social_type", mLoginType.toString());
    }

    public void setShareAppRewards(int shareAppRewards) {
        this.shareAppRewards = shareAppRewards;
    }

    public void setShareAppUrl(String shareAppUrl) {
        this.shareAppUrl = shareAppUrl;
    }

    public void setSocialToken(String socialToken) {
        mSocialToken = socialToken;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_social_token", mSocialToken);
    }

    public void setToken(String token) {
        mToken = token;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_auth_token", mToken);
    }

    public void setTwitterShareRewards(int twitterShareRewards) {
        this.twitterShareRewards = twitterShareRewards;
    }

    public void setUserId(int userId) {
        mUserId = userId;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_id", mUserId);
    }

    public void setUserSettings(JSONObject userSettings) {
        this.userSettings = userSettings;
    }

    /**
     * Like doRewardsReset, the promise is returned unstarted, so the caller must fulfill it.
     */
    public Promise updateUserSettings(final JSONObject settings) {
        Promise promise = new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) throws JSONException {
                        // Posts the given object unchanged as the body, so the caller chooses
                        // which keys are sent.
                        JSONObject data = HttpRequest.getData(RequestURLs.SECURE_BASE_URL + RequestURLs.USER_SETTINGS, "access_token",
                                Util.getAppAuthRequestHeader(SessionManager.getInstance().getContext()), "POST", settings.toString());


                        if (data != null && data.has("status") && data.optString("status").equalsIgnoreCase("ok")){
                            Log.d(TAG,SessionManager.getInstance().getContext().getString(R.string.something_went_wrong));
                        }

                        return null;
                    }
                });
        return promise;
    }
}
