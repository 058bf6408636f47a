/*
 * Shared setup for the login strategies: the constructor prepares a Google sign-in client that
 * asks for the user's email, then initializes the Facebook SDK and a callback manager with request
 * logging turned on. Subclasses use activity, callbackManager and googleApiClient directly, and
 * all of them are set before any subclass constructor body runs.
 */
package com.alex.win555b.materials.strategy.login;

import com.alex.win555b.activities.BaseActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseLogin {
    protected BaseActivity activity;
    CallbackManager callbackManager;
    private GoogleSignInOptions mGso;
    GoogleApiClient googleApiClient;

    BaseLogin(BaseActivity activity) {
        this.activity = activity;
        initGooglePlusConfig();
        initFacebookConfig();
    }

    private void initFacebookConfig() {
        FacebookSdk.sdkInitialize(this.activity);
        this.callbackManager = CallbackManager.Factory.create();
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
    }

    private void initGooglePlusConfig() {
        this.mGso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The client is built here but not connected; each subclass decides when to connect it.
        this.googleApiClient = new GoogleApiClient.Builder(this.activity).addApi(Auth.GOOGLE_SIGN_IN_API, this.mGso).build();
    }

    public GoogleSignInOptions getGso() {
        return this.mGso;
    }
}
