/*
 * Base for the app's fragments. It keeps the host as a BaseActivity and builds a logout dialog
 * listener. On every resume it closes the keyboard, lets the subclass record itself, invalidates
 * the options menu and tracks a page view. showToolbarTitle sends the title to whichever of the
 * two known host types is present.
 */
package com.alex.win555b.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alex.win555b.activities.BaseActivity;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.utils.UIUtil;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity baseActivity;
    protected DialogInterface.OnClickListener logoutListener;

    /**
     * Each subclass records its own TAG with ApplicationLifecycleHandler. onResume calls it, after
     * super.onResume.
     */
    abstract void markViewResumed();

    protected void showToolbarTitle(String title, boolean showBack) {
        // A host of any other type gets no title update.
        if (baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).updateToolbar(title, showBack);
        } else if (baseActivity instanceof SelectedSportActivity) {
            // its back arrow always stays: it leaves the pickers, then the screen
            ((SelectedSportActivity) baseActivity).updateToolbar(title, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the host through getActivity() instead of the context argument. The cast fails if
        // the host is not a BaseActivity.
        this.baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing listener if onCreate runs again on the same instance.
        // The positive button logs out and the negative button does nothing.
        if (logoutListener == null) {
            logoutListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            baseActivity.mSessionManager.getLoginManager().doLogout();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the keyboard on pause keeps it from lingering over the next screen.
        UIUtil.closeKeyboard(baseActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        UIUtil.closeKeyboard(baseActivity);
        markViewResumed();
        baseActivity.invalidateOptionsMenu();
        FlurryManager.trackPageViews();
    }
}
