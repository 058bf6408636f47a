/*
 * Runs a Google sign-in and exchanges the chosen account for an OAuth token, which is handed to
 * the sign-up screen. login connects the shared client if needed and starts the sign-in intent
 * with request code LOGIN_RESPONSE. The activity passes the result to onResponse, and onStart and
 * onStop tie the client's connection to the activity lifecycle. A successful result starts
 * AuthTokenGen, which fetches the token off the main thread. If a token was obtained, it goes to
 * the SignUpFragment when that fragment is present.
 */
package com.alex.win555b.materials.strategy.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alex.win555b.activities.BaseActivity;
import com.alex.win555b.fragments.SignUpFragment;
import com.alex.win555b.manager.FlurryManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.crash.FirebaseCrash;

public class GmailLogin extends BaseLogin implements Login {
    public static final String TAG = "GmailLogin";

    public GmailLogin(BaseActivity activity) {
        super(activity);
    }

    private void handleGooglePlusAuthToken(String mGoogleToken) {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(SignUpFragment.TAG);
        // When the sign-up fragment is absent, the token is discarded.
        if (fragment != null && (fragment instanceof SignUpFragment)) {
            ((SignUpFragment) fragment).onGoogleResponse(mGoogleToken);
        }
    }

    @Override
    public void login() {

        if (!this.googleApiClient.isConnected()) {
            this.googleApiClient.connect();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(this.googleApiClient);
        this.activity.startActivityForResult(signInIntent, Login.LOGIN_RESPONSE);
    }

    @Override
    public void onStart() {
        this.googleApiClient.connect();
    }

    @Override
    public void onStop() {
        this.googleApiClient.disconnect();
    }

    @Override
    public void onResponse(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked, so any forwarded result is parsed as a
        // sign-in result.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                // An empty array is passed because the email goes through the constructor; params
                // is only handed on to fetchToken, which does not read it.
                new GmailLogin.AuthTokenGen(account.getEmail()).execute(new String[0]);
            }

        } else {
            Toast.makeText(this.activity, "Failed to connect to google for unexpected error!", Toast.LENGTH_LONG).show();
        }
    }

    private class AuthTokenGen extends AsyncTask<String, Void, String> {
        private String email;
        AuthTokenGen(String email) {
            this.email = email;
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchToken(params);
        }


        protected String fetchToken(String... params) {
            String scope = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
            String token = null;

            try {
                // This is a blocking network call, which is why it runs from doInBackground.
                token = GoogleAuthUtil.getToken(GmailLogin.this.activity, email, scope);
            } catch (UserRecoverableAuthException userAuthEx) {
                FlurryManager.crashReporting("Google login <" + "AuthTokenGen" + ">", userAuthEx.getMessage(), userAuthEx);
                FirebaseCrash.report(userAuthEx);
                final UserRecoverableAuthException finalEmailAuthEx = userAuthEx;
                GmailLogin.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GmailLogin.this.activity.startActivityForResult(finalEmailAuthEx.getIntent(), Login.LOGIN_RESPONSE + 1);
                    }
                });

            } catch (Exception e) {
                FlurryManager.crashReporting("Google login <" + "AuthTokenGen" + ">", e.getMessage(), e);
                FirebaseCrash.report(e);
                e.printStackTrace();
            }

            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            handleToken(token);
        }

        protected void handleToken(final String token) {
            super.onPostExecute(token);

            // A null token from either failure path ends the flow without telling the user.
            if (token != null) {
                GmailLogin.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGooglePlusAuthToken(token);
                    }
                });
            }
        }
    }
}
