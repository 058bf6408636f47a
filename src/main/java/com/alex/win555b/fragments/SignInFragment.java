/*
 * Collects an email and password, checks them locally, then installs an EmailLogin as the
 * activity's current login and starts it. onViewCreated finds the two fields and makes this class
 * the click listener for the background, the enter button and the forgot-password link. onClick
 * dispatches on the clicked view's id.
 */
package com.alex.win555b.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.materials.strategy.login.EmailLogin;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;

/**
 * A login screen that offers login via email/password.
 */
public class SignInFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SignInFragment.class.getSimpleName();

    // UI references.

    private EditText mEmail;
    private EditText mPassword;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view: // tapping the background hides the keyboard
                UIUtil.closeKeyboard(baseActivity);
                break;
            case R.id.btn_enter:
                if (isValidForm()) {
                    // The email is trimmed before it is sent but the password is not, so leading
                    // or trailing spaces in the password are kept.
                    baseActivity.setLogin(new EmailLogin(baseActivity, mEmail.getText().toString().trim(), mPassword.getText().toString()));
                    // setLogin must run first, because login() is called on whatever getLogin()
                    // returns.
                    baseActivity.getLogin().login();
                }
                break;
            case R.id.tv_forgot_password:
                // The analytics event is reported before the recovery screen is shown.
                baseActivity.mSessionManager.reportGAEvent("User Login", "Enter", "User do forget password");
                baseActivity.showFragment(new PasswordRecoverFragment(), PasswordRecoverFragment.TAG, true);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        showToolbarTitle(getString(R.string.title_sign_in), true);
        Button mButtonEnter = (Button) view.findViewById(R.id.btn_enter);
        TextView mForgotPasswordView = (TextView) view.findViewById(R.id.tv_forgot_password);
        LinearLayout mRootView = (LinearLayout) view.findViewById(R.id.root_view);
        mEmail = (EditText) view.findViewById(R.id.et_email);
        mPassword = (EditText) view.findViewById(R.id.et_password);

        mRootView.setOnClickListener(this);
        mButtonEnter.setOnClickListener(this);
        mForgotPasswordView.setOnClickListener(this);
    }

    /**
     * Returns true only when the email is non-empty, passes the format check and the password is
     * non-empty. The email is checked first: if both fields are empty, only the email error is set
     * and the password is not examined.
     */
    public boolean isValidForm() {
        boolean isValid;
        // The untrimmed email is validated here, while onClick sends the trimmed value.
        if (Util.isNotEmptyString(mEmail.getText().toString()) && Util.isValidEmailFormat(mEmail.getText().toString())) {
            if (Util.isNotEmptyString(mPassword.getText().toString())) {
                isValid = true;
            } else {
                mPassword.setError(getResources().getString(R.string.error_enter_password));
                isValid = false;
            }
        } else {
            mEmail.setError(getResources().getString(R.string.error_invalid_email_format));
            isValid = false;
        }

        return isValid;
    }

    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);

    }
}
