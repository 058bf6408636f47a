/*
 * Shows the terms screen with a toolbar title and an accept button. Accepting hands control to the
 * activity's login object by calling login(), and resuming records this fragment's tag.
 */
package com.alex.win555b.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;

public class PrivacyAndTermsFragment extends BaseFragment implements View.OnClickListener  {

    public static final String TAG = "PrivacyAndTermsFragment";

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_and_terms, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button is bound after inflation, in onViewCreated, and it is the only view wired to
        // this click handler.
        Button btnAccept = (Button)view.findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(this);

        showToolbarTitle(getString(R.string.title_terms), true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Login is started from here, so in this fragment it begins only after the user
            // presses accept.
            case R.id.btn_accept:
                baseActivity.getLogin().login();
                break;
        }
    }

    @Override
    void markViewResumed() {
        // Store info of resumed view
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }
}
