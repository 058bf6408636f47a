// Stand-in for Facebook Login: no account until a test's or a run's own call to setAccount sets
// one. A login answers the registered callback at once: onSuccess (and the account's token becomes
// AccessToken.getCurrentAccessToken()) when an account is set, onCancel when none is.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken account;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the account a login signs in, with a new token; a null id means no account and also
     * clears the current token.
     */
    public static void setAccount(String id, String email, String firstName, String lastName) {
        if (id == null) {
            account = null;
            AccessToken.setCurrentAccessToken(null);
            return;
        }
        Map<String, String> profile = new LinkedHashMap<>();
        profile.put("id", id);
        profile.put("name", firstName + " " + lastName);
        profile.put("first_name", firstName);
        profile.put("last_name", lastName);
        profile.put("email", email);
        account = new AccessToken("facebook." + UUID.randomUUID(), profile);
    }

    /**
     * callbackManager is ignored here.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Starts no login activity, unlike the SDK's, and answers before returning.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (account == null) {
            callback.onCancel();
            return;
        }
        AccessToken.setCurrentAccessToken(account);
        callback.onSuccess(new LoginResult());
    }
}
