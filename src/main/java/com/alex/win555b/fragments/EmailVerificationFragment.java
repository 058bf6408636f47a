/*
 * Runs an email verification screen that shows the stored user email and accepts a pin code or a
 * request to resend the email. Submitting a non-empty pin and asking for a resend both open a
 * progress dialog and call the login manager through a HomeActivity cast, so this screen assumes a
 * HomeActivity host. Nothing in this class clears the dialog or handles the results.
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
import com.alex.win555b.activities.HomeActivity;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;

@SuppressWarnings("FieldCanBeLocal")
public class EmailVerificationFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "EmailVerificationFragment";


    private TextView mEmail;
    private TextView mResendEmail;
    private EditText pinCode;
    private Button mSubmit;
    private RelativeLayout rootView;

    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_verification, container, false);
        pinCode = view.findViewById(R.id.et_pin_code);
        mEmail = (TextView) view.findViewById(R.id.tv_title_2);
        mResendEmail = (TextView) view.findViewById(R.id.tv_resend_email);
        mSubmit = (Button) view.findViewById(R.id.btn_submit);
        rootView = (RelativeLayout) view.findViewById(R.id.root_view);

        // Shows the email saved under "user_email", or the no-email message string when none is
        // stored.
        mEmail.setText(SharedPref.get(getContext(), "user_email",
                getResources().getString(R.string.error_no_email)));

        rootView.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mResendEmail.setOnClickListener(this);
        showToolbarTitle(getString(R.string.title_email_verification), true);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The pin is trimmed, so input made only of spaces counts as empty and gets the
                // required error and focus, with no request sent.
                String pinText = pinCode.getText().toString().trim();
                if (Util.isNotEmptyString(pinText)) {
                    baseActivity.showProgressDialog(getString(R.string.msg_wait));
                    ((HomeActivity) baseActivity).mSessionManager.getLoginManager().doEmailVerification(pinText);
                } else {
                    pinCode.setError(getResources().getString(R.string.error_pin_code_required));
                    pinCode.requestFocus();
                }
                break;
            case R.id.root_view:
                UIUtil.closeKeyboard(baseActivity);
                break;
            case R.id.tv_resend_email:
                // The resend request takes the host activity as its argument.
                baseActivity.showProgressDialog(getString(R.string.msg_wait));
                ((HomeActivity) baseActivity).mSessionManager.getLoginManager().doResendEmail(baseActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
