/*
 * Runs a landing screen with a sign-up button and a login link. Each click pushes the sign-up or
 * sign-in fragment through the HomeActivity host, which is captured in onAttach.
 */
package com.alex.win555b.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.activities.HomeActivity;

@SuppressWarnings("FieldCanBeLocal")
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "HomeFragment";

    private HomeActivity mActivity;

    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set only when the host is a HomeActivity, and onClick calls showFragment
        // through it.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Listeners are attached here, after onCreateView has inflated the layout, so the button and
     * link already exist.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button mSignUp = (Button) view.findViewById(R.id.btn_sign_up);
        TextView mLogin = (TextView) view.findViewById(R.id.tv_login);
        mSignUp.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through with no action.
        switch (v.getId()) {
            case R.id.btn_sign_up:
                mActivity.showFragment(new SignUpFragment(), SignUpFragment.TAG, true);
                break;
            case R.id.tv_login:
                mActivity.showFragment(new SignInFragment(), SignInFragment.TAG, true);
                break;
        }
    }

}
