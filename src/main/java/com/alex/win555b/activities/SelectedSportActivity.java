package com.alex.win555b.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.fragments.ListCountriesFragment;
import com.alex.win555b.fragments.ListLeaguesFragment;
import com.alex.win555b.fragments.SportsFragment;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;

/**
 * Sport browsing: the sports strip and the events of the selected country and league
 * (SportsFragment), with the countries and leagues pickers pushed on the back stack.
 */
public class SelectedSportActivity extends BaseActivity {

    public static final String TAG = "SelectedSportActivity";

    Toolbar toolbar;
    WebView webViewAds;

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

        MessageType messageType = MessageType.valueOf(intent.getIntExtra("broadcast_type", MessageType.MSG_OTHER.ordinal()));
        boolean success = intent.getBooleanExtra("status", false);
        switch (messageType) {

            case MSG_LOGOUT:
                if (success) {
                    checkLoginStatus();
                } else {
                    BaseResponseBean baseResponseBean = intent.getParcelableExtra("broadcast_param");
                    showMessage(UIUtil.getRequestErrorMessage(this, baseResponseBean));
                }
                break;
            case MSG_BET_GET_COUNTRIES: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(SportsFragment.TAG);
                if (fragment != null && fragment instanceof SportsFragment) {

                    ((SportsFragment) fragment).onGetCountriesSuccess();
                }

                fragment = getSupportFragmentManager().findFragmentByTag(ListCountriesFragment.TAG);
                if (fragment != null && fragment instanceof ListCountriesFragment) {

                    ((ListCountriesFragment) fragment).onCountriesChangedSuccessfully();
                }
                break;
            }
            case MSG_BET_GET_COUNTRIES_FAILED:
                showMessage("Failed to get the sport countries, please try again later!");
                break;
            case MSG_BET_GET_LEAGUES: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(SportsFragment.TAG);
                if (fragment != null && fragment instanceof SportsFragment) {

                    ((SportsFragment) fragment).onGetLeaguesSuccess();
                }

                fragment = getSupportFragmentManager().findFragmentByTag(ListLeaguesFragment.TAG);
                if (fragment != null && fragment instanceof ListLeaguesFragment) {

                    ((ListLeaguesFragment) fragment).onLeagueChangedSuccessfully();
                }
                break;
            }
            case MSG_BET_GET_LEAGUES_ERROR: {

                String fragmentTag = ApplicationLifecycleHandler.getFrontView();
                // ignore showing this message if we are on list countries/leagues fragments
                if (fragmentTag.equalsIgnoreCase(ListCountriesFragment.TAG) ||
                        fragmentTag.equalsIgnoreCase(ListLeaguesFragment.TAG))
                    break;
                showMessage("Failed to get the sport country leagues, please try again later!");
                break;
            }
            case MSG_BET_SELECTION_WITH_SELECTED_INDICATION: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(SportsFragment.TAG);
                if (fragment != null && fragment instanceof SportsFragment) {

                    ((SportsFragment) fragment).onGetSelectedSportsEventsSuccess();
                }
                break;
            }
            case MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR:
                showMessage("Failed to get the sport events, please try again later!");
                break;
            case MSG_BET_BALANCE:
            case MSG_BET_MONEY_TRANSFER:
                updateToolbar("", true);
                break;
            case MSG_BET_MONEY_TRANSFER_ERROR: {

                String error = intent.getStringExtra("broadcast_param");
                if (error != null && error.contains("1-25")) {
                    showMessage("Your payment is in process and will be activated within an hour.");
                }
                break;
            }
        }
    }

    @Override
    protected Handler createHandler() {

        return mHandler;
    }

    void showMessage(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setNeutralButton(getString(R.string.lbl_OK), null);
        dialogBuilder.create().show();
    }

    @Override
    public void displayAdBanner(String adScript, boolean displayBanner) {

        if (displayBanner && !adScript.isEmpty()) {

            webViewAds.getSettings().setJavaScriptEnabled(true);
            webViewAds.setVisibility(View.VISIBLE);

            String script = String.format("<div align=\"center\">%1$s</div>", adScript);
            webViewAds.loadDataWithBaseURL("", script, "text/html", "UTF-8", "");
        } else {
            webViewAds.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_sport);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webViewAds = (WebView) findViewById(R.id.webViewAds);
        setSupportActionBar(toolbar);

        // The callers that come from the sports strip or a notification select the sport first;
        // the pop-up's GAME action only passes its id.
        BettingManager bettingManager = mSessionManager.getBettingManager();
        int sportId = getIntent().getIntExtra("sportId", bettingManager.getSelectedSport());
        if (sportId != bettingManager.getSelectedSport()) {

            bettingManager.setSelectedSport(sportId);
            bettingManager.setSportChanged(true);
        }
        bettingManager.setSportStyle(sportId);

        updateToolbar(bettingManager.getSportTitle(), true);

        showFragment(new SportsFragment(), SportsFragment.TAG, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's back arrow leaves the pickers first, like the back key
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getAdBanner(this);
        updateToolbar("", true);
    }

    @SuppressLint("RestrictedApi")
    public void updateToolbar(String title, boolean backAction) {

        toolbar.setTitle("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(backAction);
            actionBar.setDisplayHomeAsUpEnabled(backAction);
            actionBar.setDisplayShowHomeEnabled(backAction);
        }

        String currentCredit = "$" + Util.round(mSessionManager.getBettingManager().getBetCredit(), 2);

        if (!title.isEmpty()) {
            ((TextView) toolbar.findViewById(R.id.tv_screen_title)).setText(title);
        }

        ((TextView) toolbar.findViewById(R.id.tv_credit)).setText(currentCredit);
    }
}
