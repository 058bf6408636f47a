/*
 * Logs in with an email and password through the session's login manager while a progress dialog
 * is shown, then sends the user on according to the server's reply. If the entered email differs
 * from the locally saved one, ignoring case, the stored login data is cleared first. The success
 * and failure handlers both close the dialog. On success the user goes either to email
 * verification or to a login status recheck, and a login event is logged with the nickname and
 * email.
 */
package com.alex.win555b.materials.strategy.login;

import android.content.Intent;

import com.alex.win555b.R;
import com.alex.win555b.activities.BaseActivity;
import com.alex.win555b.fragments.EmailVerificationFragment;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.beans.responses.login.LoginResponseBean;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.views.AlertDialog;

import java.util.HashMap;
import java.util.Map;

public class EmailLogin extends BaseLogin implements Login {
    public static final String TAG = "EmailLogin";
    private String mEmail;
    private String mPassword;

    public EmailLogin(BaseActivity activity, String email, String password) {
        super(activity);
        this.mEmail = email;
        this.mPassword = password;
    }

    @Override
    public void login() {
        String localAccount = SharedPref.get(activity, "user_email", "");
        if (!localAccount.equalsIgnoreCase(mEmail)) {
            // a different account than the stored one, clear the stored data.
            SessionManager.getInstance().getLoginManager().cleanSP();
        }
        activity.showProgressDialog(activity.getResources().getString(R.string.msg_login_wait));
        // The dialog stays up until one of the two handlers below clears it.
        SessionManager.getInstance().getLoginManager().doLoginRequest(activity, mEmail, mPassword);
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onResponse(int requestCode, int resultCode, Intent data) {}

    public void onLoginRequestSuccess(LoginResponseBean data) {
        activity.clearProgressDialog();
        // An email status of 1 pops the current back-stack entry and shows the verification screen
        // in its place; any other value goes straight to the login status check.
        if (data.getSetting().getEmailStatus() == 1){
            activity.getFragmentManager().popBackStack();
            activity.showFragment(new EmailVerificationFragment(), EmailVerificationFragment.TAG, true);
        } else {
            activity.checkLoginStatus();
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", data.getNickname());
        params.put("email", data.getEmail());

        FlurryManager.logEvent("User Login", params);
    }

    public void onLoginRequestFailed(String errMsg) {
        activity.clearProgressDialog();
        AlertDialog alertDialog =  new AlertDialog(activity, errMsg);
        alertDialog.show();
    }
}
