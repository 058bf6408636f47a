/*
 * Hosts the sign-in, sign-up, password-recovery and email-verification fragments shown before the
 * user reaches MainActivity. Request results arrive as Intents carried in Messages on the Handler
 * returned by createHandler. processBroadcast reads their "broadcast_type", "status" and
 * "broadcast_param" extras and routes each result to a fragment, found by tag, or to the login
 * strategy. The login strategy is set in onCreate and also receives onStart, onStop and matching
 * activity results. A successful verification, or a verified social login, starts MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.alex.win555b.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alex.win555b.R;
import com.alex.win555b.fragments.BaseFragment;
import com.alex.win555b.fragments.EmailSignUpFragment;
import com.alex.win555b.fragments.EmailVerificationFragment;
import com.alex.win555b.fragments.HomeFragment;
import com.alex.win555b.fragments.PasswordRecoverFragment;
import com.alex.win555b.fragments.SignInFragment;
import com.alex.win555b.fragments.SignUpFragment;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.materials.strategy.login.EmailLogin;
import com.alex.win555b.materials.strategy.login.GmailLogin;
import com.alex.win555b.materials.strategy.login.Login;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.GoogleAccountInfoResponseBean;
import com.alex.win555b.networks.beans.responses.login.LoginResponseBean;
import com.alex.win555b.networks.beans.responses.socialLogin.SocialLoginResponseBean;
import com.alex.win555b.utils.LoginType;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.views.AlertDialog;
import com.facebook.appevents.AppEventsLogger;

public class HomeActivity extends BaseActivity {

    @SuppressWarnings("unused")
    public static final String TAG = "HomeActivity";

    /**
     * The handler is created while the activity is being constructed, so it runs on the main
     * thread's looper. Senders must put an Intent in msg.obj, because it is cast without a check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            processBroadcast((Intent) msg.obj);
        }
    };

    @Override
    protected void processBroadcast(Intent intent) {
        super.processBroadcast(intent);
        // An intent with no "broadcast_type" extra is read using MSG_OTHER's ordinal as the
        // fallback value.
        MessageType msgType = MessageType.valueOf(intent.getIntExtra("broadcast_type", MessageType.MSG_OTHER.ordinal()));
        // A missing "status" extra counts as false, so such an intent takes the failure path of
        // its case.
        boolean status = intent.getBooleanExtra("status", false);
        AlertDialog alertDialog;
        String msg;
        Fragment fragment;
        switch (msgType) {
            case MSG_LOGIN:
                // If the SignInFragment is no longer found by its tag, the result is silently
                // dropped.
                fragment = getSupportFragmentManager().findFragmentByTag(SignInFragment.TAG);
                if (fragment != null && fragment instanceof SignInFragment) {
                    if (status) {
                        // The current login strategy is cast to EmailLogin. The strategy in place
                        // when this message arrives must therefore be an EmailLogin.
                        LoginResponseBean loginResponseBean = intent.getParcelableExtra("broadcast_param");
                        ((EmailLogin) getLogin()).onLoginRequestSuccess(loginResponseBean);
                    } else {
                        // On failure the payload is a BaseResponseBean, and only its message is
                        // passed on.
                        BaseResponseBean responseBean = intent.getParcelableExtra("broadcast_param");
                        ((EmailLogin) getLogin()).onLoginRequestFailed(responseBean.getMessage());
                    }
                }
                break;
            case MSG_REGISTRATION:
                fragment = getSupportFragmentManager().findFragmentByTag(EmailSignUpFragment.TAG);
                if (fragment != null && fragment instanceof EmailSignUpFragment) {
                    if (status) {
                        // The Flurry event is logged before the fragment is notified of the
                        // successful registration.
                        FlurryManager.logEvent("User registered and waiting verification");
                        ((EmailSignUpFragment) fragment).onRequestSuccess();
                    } else {
                        BaseResponseBean responseBean = intent.getParcelableExtra("broadcast_param");
                        ((EmailSignUpFragment) fragment).onRequestFailed(responseBean.getMessage());
                    }

                }
                break;
            case MSG_SEND_VERIFICATION_EMAIL:
                // The progress dialog is cleared on both the success and the failure path.
                clearProgressDialog();
                if (status) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP removes activities above an existing MainActivity in the task.
                    // Calling finish() afterwards keeps Back from returning to this screen.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();
                } else {
                    BaseResponseBean responseBean = intent.getParcelableExtra("broadcast_param");
                    // Error code ERR_CODE_INVALID_VERIFY_CODE shows the local verification-code
                    // message. Any other code shows the server's message.
                    msg = responseBean.getCode() == UIUtil.ERR_CODE_INVALID_VERIFY_CODE ? getString(R.string.error_verification_code)
                            : responseBean.getMessage();
                    alertDialog = new AlertDialog(this, msg);
                    alertDialog.show();
                }
                break;
            case MSG_RESEND_VERIFICATION_EMAIL:
                clearProgressDialog();
                // A dialog is shown whether or not resending succeeded. Only its text differs: the
                // fixed sent message, or the server's error.
                msg = status ? getResources().getString(R.string.msg_verification_email_sent)
                        : ((BaseResponseBean) intent.getParcelableExtra("broadcast_param")).getMessage();
                alertDialog = new AlertDialog(this, msg);
                alertDialog.show();
                break;
            case MSG_INTERNAL_EXCEPTION:
                // This payload is a plain String, not a response bean, and it is passed to
                // resetProgressDialog.
                msg = intent.getStringExtra("broadcast_param");
                resetProgressDialog(msg);
                break;
            case MSG_GOOGLE_USER_INFO:
                fragment = getSupportFragmentManager().findFragmentByTag(SignUpFragment.TAG);
                if (fragment != null && fragment instanceof SignUpFragment) {
                    if (status) {
                        // Success does not finish the Google sign-in here. It starts a social
                        // login request using the stored social token and the GOOGLE type, and
                        // that request's result comes back later as MSG_SOCIAL_LOGIN.
                        GoogleAccountInfoResponseBean googleAccountInfoResponseBean = intent.getParcelableExtra("broadcast_param");
                        ((SignUpFragment) fragment).doGoogleLoginRequest(googleAccountInfoResponseBean
                                , mSessionManager.getUserManager().getSocialToken(), LoginType.GOOGLE.toString());
                    } else {
                        BaseResponseBean responseBean = intent.getParcelableExtra("broadcast_param");
                        ((SignUpFragment) fragment).socialLoginFailed(responseBean.getMessage());
                    }
                }
                break;
            case MSG_SOCIAL_LOGIN:
                fragment = getSupportFragmentManager().findFragmentByTag(SignUpFragment.TAG);
                if (fragment != null && fragment instanceof SignUpFragment) {
                    if (status) {
                        SocialLoginResponseBean socialLoginResponseBean = intent.getParcelableExtra("broadcast_param");
                        // email status 2: verified
                        if (socialLoginResponseBean.getSetting().getEmailStatus() == 2) {
                            // Any other email status leaves the user on this screen. Only the
                            // progress dialog is cleared below.
                            Intent mainIntent = new Intent(this, MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                            finish();
                        }
                    } else {
                        BaseResponseBean responseBean = intent.getParcelableExtra("broadcast_param");
                        ((SignUpFragment) fragment).socialLoginFailed(responseBean.getMessage());
                    }
                }
                // The dialog is cleared even when the SignUpFragment is not found, so it never
                // stays up for a dropped result.
                clearProgressDialog();
                break;
            case MSG_RECOVER_PASSWORD:
                if (status) {
                    // As in the other cases, a result that arrives after the user has left the
                    // PasswordRecoverFragment is dropped.
                    fragment = getSupportFragmentManager().findFragmentByTag(PasswordRecoverFragment.TAG);
                    // The fragment is cast without an instanceof check. The
                    // PasswordRecoverFragment tag must therefore belong only to that class.
                    if (fragment != null) ((PasswordRecoverFragment) fragment).onEmailSentSuccess();
                } else {
                    BaseResponseBean responseBean = intent.getParcelableExtra("broadcast_param");
                    fragment = getSupportFragmentManager().findFragmentByTag(PasswordRecoverFragment.TAG);
                    if (fragment != null) ((PasswordRecoverFragment) fragment).onEmailSentFailed(responseBean.getMessage());
                }
                break;
            case MSG_FB_LOGIN_ERROR:
            case MSG_GOOGLE_LOGIN_ERROR:
                // This payload is a String error text, shown as a long toast without looking up
                // any fragment.
                msg = intent.getStringExtra("broadcast_param");
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                break;
            default:
                //do nothing
                break;
        }
    }

    @Override
    protected Handler createHandler() {
        // Returns the handler defined above, so messages handed to the base class arrive at
        // processBroadcast.
        return mHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Google login strategy is set before super.onCreate, so getLogin already returns it
        // when the base onCreate runs and later in onStart.
        setLogin(new GmailLogin(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BaseFragment fragment;
        String tag;
        // A logged-in user whose email status is 1 is shown the EmailVerificationFragment.
        // Everyone else starts on the HomeFragment.
        if (mSessionManager.getLoginManager().isLogin() && mSessionManager.getUserManager().getEmailStatus() == 1) {
            // The HomeFragment is placed under the verification screen only when the back stack is
            // empty. Back from verification can then return to it.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                showFragment(new HomeFragment(), HomeFragment.TAG, true);
            }
            fragment = new EmailVerificationFragment();
            tag = EmailVerificationFragment.TAG;
        } else {
            fragment = new HomeFragment();
            tag = HomeFragment.TAG;
        }
        showFragment(fragment, tag, true);
    }

    @Override
    public void onBackPressed() {
        // Example: with HomeFragment and EmailVerificationFragment on the stack (2 entries), Back
        // pops to HomeFragment. Pressed again with 1 entry, it finishes the activity instead of
        // leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The login strategy is started and stopped together with the activity's visible lifetime.
        getLogin().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getLogin().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Facebook app activation and deactivation are paired in onResume and onPause, so each
        // visible session is reported.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code LOGIN_RESPONSE is passed to the login strategy. Other results are left
        // to the base class.
        if (requestCode == Login.LOGIN_RESPONSE) {
            getLogin().onResponse(requestCode, resultCode, data);
        }
    }

    /**
     * This screen shows no ad banner, so the request is ignored.
     */
    @Override
    public void displayAdBanner(String adScript, boolean displayBanner) {
        //do nothing
    }
}
