/*
 * Runs a Facebook login and turns it into a social login request for the app's backend. login
 * registers this object as the SDK callback and asks for profile and email permissions. The
 * activity must forward its results to onResponse so the callback manager can deliver onSuccess,
 * onError or onCancel. On success, and only while the sign-up screen is present, a Graph "me"
 * request fetches account fields. Gson maps them to a bean, and doFacebookLoginRequest sends the
 * email, token, names and a picture address to the login manager. Failures are broadcast as a
 * Facebook login error and reported.
 */
package com.alex.win555b.materials.strategy.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alex.win555b.activities.BaseActivity;
import com.alex.win555b.fragments.SignUpFragment;
import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginAccessToken;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginInfo;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginRequestBean;
import com.alex.win555b.networks.beans.responses.FacebookAccountInfoResponseBean;
import com.alex.win555b.utils.LoginType;
import com.alex.win555b.utils.MessageType;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLogin extends BaseLogin implements Login, FacebookCallback<LoginResult> {
    public static final String TAG = "FacebookLogin";

    public FacebookLogin(BaseActivity activity) {
        super(activity);
    }

    /**
     * The raw token is stored on the user manager before the request is sent, and it is paired
     * with the type label in the access-token object. The picture address is made by putting the
     * account id into a fixed Graph pattern that asks for the large size.
     */
    private void doFacebookLoginRequest(FacebookAccountInfoResponseBean accountInfo, String mFacebookToken, String type) {
        SocialLoginAccessToken socialLoginAccessToken = new SocialLoginAccessToken(mFacebookToken, type);
        this.activity.mSessionManager.getUserManager().setSocialToken(mFacebookToken);
        SocialLoginInfo socialLoginInfo = new SocialLoginInfo(accountInfo.getFirstName(), accountInfo.getLastName());
        SocialLoginRequestBean requestBody = new SocialLoginRequestBean(accountInfo.getEmail(),
                socialLoginAccessToken,
                socialLoginInfo,
                String.format("https://graph.facebook.com/%s/picture?type=large",
                        accountInfo.getId()));
        this.activity.mSessionManager.getLoginManager().doSocialLogin(requestBody);
    }

    private void handleFacebookAuthToken() {
        // A success that arrives while the sign-up fragment is not attached is dropped, and no
        // profile data is fetched.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(SignUpFragment.TAG);
        if (fragment != null && (fragment instanceof SignUpFragment)) {
            onFacebookResponse();
        }
    }

    private void onFacebookResponse() {
        // The callback runs after the asynchronous request completes, and it reads the current
        // access token again at that point.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            public void onCompleted(JSONObject json, GraphResponse response) {
                try {

                    // Any failure in parsing or building the request, including a missing token or
                    // JSON, is reported to both crash services and shown as a failed Facebook login.
                    Type beanType = new TypeToken<FacebookAccountInfoResponseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    FacebookAccountInfoResponseBean accountInfo = gson.fromJson(json.toString(), beanType);

                    doFacebookLoginRequest(accountInfo, AccessToken.getCurrentAccessToken().getToken(), LoginType.FACEBOOK.toString());
                } catch (Exception e) {
                    new BroadcastNotifier(activity).broadcastIntent(MessageType.MSG_FB_LOGIN_ERROR.ordinal(), "Failed to login via Facebook");
                    FirebaseCrash.report(e);
                    FlurryManager.crashReporting("Facebook login <" + "onFacebookResponse" + ">",
                            e.getMessage(),
                            e);
                }
            }
        });
        Bundle parameters = new Bundle();
        // The bean's id, first name, last name and email come from this list, so those fields must
        // stay in it.
        parameters.putString("fields", "id,name,first_name,last_name,email,gender,location,locale,timezone,link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void login() {
        LoginManager loginManager = LoginManager.getInstance();
        // This binds to the callbackManager created in the base constructor, which only dispatches
        // once onResponse feeds it activity results.
        loginManager.registerCallback(this.callbackManager, this);
        loginManager.logInWithReadPermissions(this.activity, Arrays.asList("public_profile", "email"));
    }
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onResponse(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, none of onSuccess, onError or onCancel is called.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onSuccess(LoginResult loginResult) {
        handleFacebookAuthToken();
    }

    public void onError(FacebookException error) {
        // Uses the same message as the Graph parsing failure, but reports only through
        // FlurryManager, not FirebaseCrash.
        new BroadcastNotifier(this.activity).broadcastIntent(MessageType.MSG_FB_LOGIN_ERROR.ordinal(), "Failed to login via Facebook");
        FlurryManager.crashReporting("Facebook login", error.getMessage(), error);
    }

    /**
     * A cancelled login does nothing: no broadcast and no report.
     */
    public void onCancel() {}
}
