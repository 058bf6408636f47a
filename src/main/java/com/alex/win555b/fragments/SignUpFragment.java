/*
 * Offers sign-up with Google, Facebook or email. The Google and Facebook buttons record the login
 * type and install a matching login strategy on the activity, then show the privacy-and-terms
 * screen; the email button opens EmailSignUpFragment. onGoogleResponse takes a Google token and
 * either starts a request for the account's profile or broadcasts an error. doGoogleLoginRequest
 * packs a profile bean and tokens into a social-login request for the login manager, and
 * socialLoginFailed shows an alert.
 */
package com.alex.win555b.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.materials.strategy.login.BaseLogin;
import com.alex.win555b.materials.strategy.login.FacebookLogin;
import com.alex.win555b.materials.strategy.login.GmailLogin;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginAccessToken;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginInfo;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginRequestBean;
import com.alex.win555b.networks.beans.responses.GoogleAccountInfoResponseBean;
import com.alex.win555b.networks.requests.GoogleAccountInfo;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.LoginType;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.views.AlertDialog;
import com.google.android.gms.common.SignInButton;

/**
 * Sign up fragment.
 */
public class SignUpFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SignUpFragment.class.getSimpleName();

    /**
     * The two tokens go into SocialLoginAccessToken and the given and family names into
     * SocialLoginInfo; the email and picture sit at the top level of the request bean.
     */
    public void doGoogleLoginRequest(GoogleAccountInfoResponseBean accountBean, String accessToken, String idToken) {
        SocialLoginAccessToken socialLoginAccessToken = new SocialLoginAccessToken(accessToken, idToken);
        SocialLoginInfo socialLoginInfo = new SocialLoginInfo(accountBean.getGivenName(), accountBean.getFamilyName());
        SocialLoginRequestBean socialLoginRequestBean = new SocialLoginRequestBean(accountBean.getEmail(), socialLoginAccessToken, socialLoginInfo, accountBean.getPicture());
        baseActivity.mSessionManager.getLoginManager().doSocialLogin(socialLoginRequestBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_google_register:
                // The login type and strategy are stored on the activity, but no login starts
                // here; the terms screen is shown next.
                baseActivity.loginType = LoginType.GOOGLE;
                baseActivity.setLogin(new GmailLogin(baseActivity));
                baseActivity.showFragment(new PrivacyAndTermsFragment(), PrivacyAndTermsFragment.TAG, true);
                break;
            case R.id.btn_facebook_register:
                baseActivity.loginType = LoginType.FACEBOOK;
                baseActivity.setLogin(new FacebookLogin(baseActivity));
                baseActivity.showFragment(new PrivacyAndTermsFragment(), PrivacyAndTermsFragment.TAG, true);
                break;
            case R.id.btn_email_register:
                baseActivity.showFragment(new EmailSignUpFragment(), EmailSignUpFragment.TAG, true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_signup, container, false);
    }

    public void onGoogleResponse(String response) {
        // The response is handed to setSocialToken before the null check, so a null response is
        // passed on as well.
        baseActivity.mSessionManager.getUserManager().setSocialToken(response);
        if (null != response) { // login google success.
            // The token is appended to RequestURLs.GOOGLE_USER_INFO as the access_token query
            // parameter, with alt=json, and is not URL-encoded.
            GoogleAccountInfo googleAccountInfo = new GoogleAccountInfo(getActivity(), RequestURLs.GOOGLE_USER_INFO + "?alt=json&access_token=" + response);
            googleAccountInfo.doRequest();
        } else { // login google failed.
            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(baseActivity);
            // The broadcast carries the ordinal of MSG_GOOGLE_LOGIN_ERROR as its message type.
            broadcastNotifier.broadcastIntent(MessageType.MSG_GOOGLE_LOGIN_ERROR.ordinal(), "Google login failed!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        SignInButton googleSignInButton = view.findViewById(R.id.btn_google_register);
        googleSignInButton.setSize(SignInButton.SIZE_STANDARD);
        // Requires the activity's current login to be a BaseLogin at view creation. A null login
        // throws NullPointerException, and a login of another type throws ClassCastException.
        googleSignInButton.setScopes(((BaseLogin) baseActivity.getLogin()).getGso().getScopeArray());
        googleSignInButton.setOnClickListener(this);

        Button facebookButton = view.findViewById(R.id.btn_facebook_register);
        facebookButton.setOnClickListener(this);

        Button register = view.findViewById(R.id.btn_email_register);
        register.setOnClickListener(this);
        showToolbarTitle(getString(R.string.title_sign_up), true);
    }

    public void socialLoginFailed(String error) {
        // Shows the given error text in the app's own AlertDialog, using the fragment's context.
        new AlertDialog(getContext(), error).show();
    }

    @Override
    void markViewResumed() {
        // Registers this screen's TAG as the resumed view with ApplicationLifecycleHandler.
        ApplicationLifecycleHandler.setViewResumed(TAG);

    }
}
