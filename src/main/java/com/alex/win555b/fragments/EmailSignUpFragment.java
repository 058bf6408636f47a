/*
 * Runs a sign-up form for first name, last name, email, password and confirmation. Submit
 * validates every field and, only if all pass, shows a progress dialog and sends the registration
 * through the session's login manager. The outcome arrives through onRequestSuccess, which moves
 * on to email verification, or onRequestFailed, which shows the message in an alert. Both clear
 * the dialog opened on submit. Tapping the background closes the keyboard, and the terms link
 * opens the privacy and terms screen.
 */
package com.alex.win555b.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.views.AlertDialog;

@SuppressWarnings("FieldCanBeLocal")
public class EmailSignUpFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "EmailSignUpFragment";

    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmail;
    private EditText mPassword;
    private EditText mConfirmPassword;

    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_sign_up, container, false);

        TextView mTermsAndCondition = (TextView) view.findViewById(R.id.tv_terms_privacy);
        Button mSubmit = (Button) view.findViewById(R.id.btn_submit);
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.root_view);
        mFirstName = (EditText) view.findViewById(R.id.et_first_name);
        mLastName = (EditText) view.findViewById(R.id.et_last_name);
        mEmail = (EditText) view.findViewById(R.id.et_email);
        mPassword = (EditText) view.findViewById(R.id.et_password);
        mConfirmPassword = (EditText) view.findViewById(R.id.et_confirm_password);

        mTermsAndCondition.setOnClickListener(this);
        // Clicks on empty form space fall through to the root view, and onClick closes the
        // keyboard for them.
        rootView.setOnClickListener(this);

        showToolbarTitle(getString(R.string.title_sign_up), true);
        mSubmit.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_terms_privacy:
                baseActivity.showFragment(new PrivacyAndTermsFragment(), PrivacyAndTermsFragment.TAG, true);
                break;
            case R.id.btn_submit:
                // The progress dialog is shown only for a valid form and stays up until one of the
                // two request callbacks clears it.
                if (isValidForm()) {
                    baseActivity.showProgressDialog(getResources().getString(R.string.msg_wait));
                    doRegistrationRequest();
                }
                break;
            case R.id.root_view:
                UIUtil.closeKeyboard(baseActivity);
                break;
            default:
                break;
        }
    }

    private void doRegistrationRequest() {
        // Email and names are trimmed, but the password is sent exactly as typed, matching the
        // untrimmed checks in isValidForm.
        SessionManager.getInstance().getLoginManager().doRegistrationRequest(mEmail.getText().toString().trim(), mFirstName.getText().toString().trim(), mLastName.getText().toString().trim(), mPassword.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every check runs with no early return, so each invalid field gets its error. The checks run
     * from the last field to the first, so the final requestFocus lands on the topmost invalid
     * field. For example, with an empty first name and a short password, both show errors and
     * focus ends on first name.
     */
    private boolean isValidForm() {
        boolean result = true;
        // The confirmation must be non-empty and equal the password character for character,
        // spaces included.
        if(!(Util.isNotEmptyString(mConfirmPassword.getText().toString()) && mConfirmPassword.getText().toString().equals(mPassword.getText().toString()))){
            result=false;
            mConfirmPassword.setError(getResources().getString(R.string.error_password_not_matched));
            mConfirmPassword.requestFocus();
        }

        if (!(Util.isNotEmptyString(mPassword.getText().toString())) ) {
            result=false;
            mPassword.setError(getResources().getString(R.string.error_password_required));
            mPassword.requestFocus();
        }else if(!(mPassword.getText().toString().length()>=6)){
            result=false;
            mPassword.setError(getResources().getString(R.string.error_password_length));
            mPassword.requestFocus();
        }
        if (!Util.isNotEmptyString(mEmail.getText().toString().trim())) {
            result=false;
            mEmail.setError(getResources().getString(R.string.error_email_required));
            mEmail.requestFocus();
        }else if(!Util.isValidEmailFormat(mEmail.getText().toString().trim())){
            result=false;
            mEmail.setError(getResources().getString(R.string.error_invalid_email_format));
            mEmail.requestFocus();
        }
        if (!Util.isNotEmptyString(mLastName.getText().toString().trim())) {
            result=false;
            mLastName.setError(getResources().getString(R.string.error_last_name_required));
            mLastName.requestFocus();
        }
        if (!Util.isNotEmptyString(mFirstName.getText().toString().trim())) {
            result=false;
            mFirstName.setError(getResources().getString(R.string.error_first_name_required));
            mFirstName.requestFocus();
        }
        return result;
    }

    public void onRequestSuccess() {
        baseActivity.clearProgressDialog();
        // Pops the last back-stack entry and then pushes the verification screen.
        getFragmentManager().popBackStack();
        baseActivity.showFragment(new EmailVerificationFragment(), EmailVerificationFragment.TAG, true);
    }

    /**
     * result is shown as is, in the app's own AlertDialog.
     */
    public void onRequestFailed(String result) {
        baseActivity.clearProgressDialog();
        new AlertDialog(getContext(), result).show();
    }
}
