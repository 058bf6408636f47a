/*
 * Collects an email address, checks it, and sends a password-recovery request built from it,
 * showing a progress dialog while the request runs. The send button and the root layout share one
 * click handler, and both close the keyboard first. The public success and failure methods end the
 * wait. Success reveals a message panel naming the address that was sent and relabels the button.
 * Failure shows the error text in an alert.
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
import com.alex.win555b.networks.beans.requests.PasswordRecoverBean;
import com.alex.win555b.networks.requests.PasswordRecoverRequest;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.views.AlertDialog;

public class PasswordRecoverFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "PasswordRecoverFragment";

    private Button mSend;
    private EditText mEmailEt;
    private RelativeLayout mMsgContent;
    private TextView mEmailTv;

    /**
     * Trimmed address captured at the moment the request is sent. The success message shows this
     * value rather than the field's current text, so edits made while waiting do not change what
     * it reports.
     */
    private String mEmailStr = "";

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_password_recover, container, false);
        mEmailEt = (EditText)rootView.findViewById(R.id.et_email);
        mEmailTv = (TextView)rootView.findViewById(R.id.tv_email_msg_title);
        mMsgContent = (RelativeLayout)rootView.findViewById(R.id.rl_message_content);
        mSend = (Button)rootView.findViewById(R.id.btn_send);
        // The root layout is clickable so that a tap anywhere outside the field dismisses the
        // keyboard.
        RelativeLayout rootLayout = (RelativeLayout)rootView.findViewById(R.id.root_view);

        rootLayout.setOnClickListener(this);
        mSend.setOnClickListener(this);

        showToolbarTitle(getString(R.string.title_password_recover), true);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_send:
                UIUtil.closeKeyboard(baseActivity);
                // Nothing is sent and no dialog is shown unless validation passes; otherwise the
                // field carries the error instead.
                if (isValidForm()) {
                    baseActivity.showProgressDialog(getResources().getString(R.string.msg_wait));
                    mEmailStr = mEmailEt.getText().toString().trim();
                    PasswordRecoverBean passwordRecoverBean = new PasswordRecoverBean(mEmailStr);
                    PasswordRecoverRequest passwordRecoverRequest = new PasswordRecoverRequest(getContext(), passwordRecoverBean);
                    passwordRecoverRequest.doRequest();
                }
                break;
            case R.id.root_view:
                UIUtil.closeKeyboard(baseActivity);
                break;
        }
    }

    /**
     * Checks the trimmed field text and reports at most one error. Blank input such as "  " trims
     * to "" and gets the required message. Only non-blank input reaches the format check, which
     * sets the format message when Util.isValidEmailFormat rejects it.
     */
    private boolean isValidForm() {
        boolean isValid = true;

        if (!Util.isNotEmptyString(mEmailEt.getText().toString().trim())) {
            mEmailEt.setError(getResources().getString(R.string.error_email_required));
            isValid = false;
        } else if (!Util.isValidEmailFormat(mEmailEt.getText().toString().trim())) {
            mEmailEt.setError(getResources().getString(R.string.error_invalid_email_format));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Password Recover fail
     *
     * @param errMsg error message to show
     */
    public void onEmailSentFailed(String errMsg) {
        baseActivity.clearProgressDialog();
        AlertDialog errDlg = new AlertDialog(baseActivity, errMsg);
        errDlg.show();
    }

    /**
     * Password Recover success
     */
    public void onEmailSentSuccess() {
        // Both result methods clear the progress dialog opened in onClick. Here the panel becomes
        // visible and the button reads resend, so another tap sends again through the same
        // validation path.
        mEmailTv.setText(mEmailStr);
        mSend.setText(getString(R.string.resend));
        mMsgContent.setVisibility(View.VISIBLE);
        baseActivity.clearProgressDialog();
    }

    @Override
    void markViewResumed() {
        // Store info of resumed view
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }
}
