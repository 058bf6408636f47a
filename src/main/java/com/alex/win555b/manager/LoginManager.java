/*
 * Keeps the signed-in flag and starts the account network requests. The flag lives in mLogin and
 * is mirrored in shared preferences under "is_logged_in_user": setLogin writes both, restore reads
 * the saved value back, and reset clears only the in-memory copy. The request methods build a
 * request bean and call doRequest. Most of them take the context from SessionManager, so
 * SessionManager.init must have run before they are used.
 */
package com.alex.win555b.manager;

import android.content.Context;

import com.alex.win555b.networks.beans.requests.LoginRequestBean;
import com.alex.win555b.networks.beans.requests.ReSendEmailRequestBean;
import com.alex.win555b.networks.beans.requests.VerifyingEmailBean;
import com.alex.win555b.networks.beans.requests.registration.RegistrationInfo;
import com.alex.win555b.networks.beans.requests.registration.RegistrationRequestBean;
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginRequestBean;
import com.alex.win555b.networks.requests.LoginRequest;
import com.alex.win555b.networks.requests.LogoutRequest;
import com.alex.win555b.networks.requests.RegistrationRequest;
import com.alex.win555b.networks.requests.ResendVerificationEmailRequest;
import com.alex.win555b.networks.requests.SocialLoginRequest;
import com.alex.win555b.networks.requests.VerifyEmailRequest;
import com.alex.win555b.utils.SharedPref;

public class LoginManager {


	private boolean mLogin;

    public void cleanSP() {
        Context context = SessionManager.getInstance().getContext();
        SharedPref.deleteSavedData(context);
        SharedPref.cleanSP(context);
    }

    public void doEmailVerification(String token) {
        // The address comes from UserManager rather than from a parameter, so the user's email
        // must already be stored there.
        new VerifyEmailRequest(SessionManager.getInstance().getContext(), new VerifyingEmailBean(SessionManager.getInstance().getUserManager()
                .getEmail(), token)).doRequest();
    }

    public void doLoginRequest(Context context, String email, String password) {
        LoginRequestBean mLoginRequestBean = new LoginRequestBean(email, password);
        new LoginRequest(context, mLoginRequestBean).doRequest();
    }

    public void doLogout() {
        new LogoutRequest(SessionManager.getInstance().getContext()).doRequest();
    }

    public void doRegistrationRequest(String email, String firstName, String lastName, String password) {
        RegistrationInfo mRegistrationInfo = new RegistrationInfo(firstName, lastName, password);
        // Only the email is trimmed; the names and the password are sent as given.
        RegistrationRequestBean mRegistrationRequestBean = new RegistrationRequestBean(email.trim(), mRegistrationInfo);
        new RegistrationRequest(SessionManager.getInstance().getContext(), mRegistrationRequestBean).doRequest();
    }

    public void doResendEmail(Context context) {
        // Like doEmailVerification, this resends to the email that UserManager holds, but it uses
        // the context the caller passes.
        new ResendVerificationEmailRequest(context, new ReSendEmailRequestBean(SessionManager.getInstance().getUserManager().getEmail()))
                .doRequest();
    }

    public void doSocialLogin(SocialLoginRequestBean mSocialLoginRequestBean) {
        new SocialLoginRequest(SessionManager.getInstance().getContext(), mSocialLoginRequestBean).doRequest();
    }

    public boolean isLogin() {
        return mLogin;
    }

    /**
     * Leaves the saved flag untouched, so a later restore can bring back true; setLogin(false) is
     * the call that clears both copies.
     */
    void reset() {
        mLogin = false;
    }

    /**
     * Reads back the flag setLogin saves, so a signed-in user stays signed in after a restart.
     */
    void restore() {
        mLogin = SharedPref.get(SessionManager.getInstance().getContext(), "is_logged_in_user", false);
    }

    public void setLogin(boolean login) {

        mLogin = login;
        // Saved on every call, even when the value has not changed.
        SharedPref.save(SessionManager.getInstance().getContext(), "is_logged_in_user", mLogin);
    }
}
