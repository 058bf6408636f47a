/*
 * Builds the betting home screen: a horizontal strip of sports, a list of recommended events, and
 * loading, error and refresh states around them. onViewCreated binds the views, builds both
 * adapters and requests recommendations. The betting manager's results come back through the
 * public callbacks (BindHeaderSports, onGetSportsFailed, onLoginToDelaSportFailed,
 * onRecommendSuccess, onRecommendFailed), which switch the layouts' visibility. A Handler spins
 * the refresh icon while a manual refresh is pending, and isHandlerRunning guards the spin so only
 * one loop runs. Choosing a sport or a recommended event stores the choice in the betting manager
 * before the matching activity is started.
 */
package com.alex.win555b.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.activities.SelectedSportEventActivity;
import com.alex.win555b.adapters.RecommendAdapter;
import com.alex.win555b.adapters.SportsAdapter;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.RecommendModule;
import com.alex.win555b.modules.sports.CountryModule;
import com.alex.win555b.modules.sports.LeagueModule;
import com.alex.win555b.networks.beans.responses.betting.sports.Payloads;
import com.alex.win555b.utils.Util;

import java.util.ArrayList;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "MainFragment";

    SportsAdapter sportsAdapter;
    RecommendAdapter recommendAdapter;
    /**
     * The sports shown in the header; itemSelected indexes into this field, not into the list
     * originally passed to the adapter.
     */
    private ArrayList<Payloads> mData;
    private LinearLayout mLoadingLayout;
    private View mContentError;
    private TextView mErrorMsg;
    private RecyclerView mHeaderList;
    private RecyclerView mRecyclerRecommend;
    private ImageView mRefresh;
    RelativeLayout loadingErrorLayout, contentTryLayout;
    LinearLayout contentLoadingLayout;
    private RelativeLayout mRefreshLoading;

    /**
     * True while the rotation runnable keeps reposting itself; it also blocks new manual refreshes
     * until resetRotation clears it.
     */
    private boolean isHandlerRunning = false;
    private Handler rotateHandler;

    /**
     * Handler() binds to the constructing thread's Looper, so the rotation runnable runs there and
     * can touch views.
     */
    public MainFragment() {
        if (rotateHandler == null) {
            rotateHandler = new Handler();
        }
    }

    /**
     * Inside the error area, shows the loading indicator in place of the try-again button.
     */
    private void contentErrorLoading() {
        contentLoadingLayout.setVisibility(View.VISIBLE);
        contentTryLayout.setVisibility(View.GONE);
    }

    /**
     * The reverse of contentErrorLoading: hides the indicator and shows the try-again button.
     */
    private void contentErrorTry() {
        contentLoadingLayout.setVisibility(View.GONE);
        contentTryLayout.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        mHeaderList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
        mHeaderList.setLayoutManager(layoutManager);

        // If sports have not been fetched yet, the header starts empty and a fetch is started;
        // BindHeaderSports fills it in later.
        if (SessionManager.getInstance().getBettingManager().getSports() == null) {
            mData = new ArrayList<>();
            baseActivity.mSessionManager.getBettingManager().doGetBetSports();
        } else {
            mData = SessionManager.getInstance().getBettingManager().getSports().getPayload();
        }

        sportsAdapter = new SportsAdapter(baseActivity, mData) {
            @Override
            public void itemSelected(int position) {
                // Reads the fragment's current mData, so after BindHeaderSports swaps the list the
                // positions index the new list.
                int sportId = MainFragment.this.mData.get(position).get_id();
                // The manager's sport state is updated before SelectedSportActivity starts, and
                // the id is also passed as the "sportId" extra.
                SessionManager.getInstance().getBettingManager().setSportChanged(true);
                SessionManager.getInstance().getBettingManager().setSelectedSport(sportId);
                Intent intent = new Intent(baseActivity, SelectedSportActivity.class);
                intent.putExtra("sportId", sportId);
                startActivity(intent);
            }
        };

        mHeaderList.setAdapter(sportsAdapter);
    }

    private void initRecommendList() {
        mRecyclerRecommend.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        // Reverse layout places adapter position 0 at the bottom, so items appear in the opposite
        // of adapter order.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerRecommend.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendAdapter(baseActivity.mSessionManager.getContext(),
                baseActivity.mSessionManager.getBettingManager().getRecommends()) {
            @Override
            public void onEventItemSelected(RecommendModule recommendModule) {
                BettingManager bettingManager = baseActivity.mSessionManager.getBettingManager();
                bettingManager.setCountry(new CountryModule(recommendModule.getCountry().getId(), recommendModule.getCountry().getTitle(), null, false));
                bettingManager.setSelectedLeague(new LeagueModule(recommendModule.getLeague().getId(), recommendModule.getLeague().getTitle(), null, recommendModule.getLeague().isSelected()));
                bettingManager.setSelectedSport(recommendModule.getSportId());
                Intent intent = new Intent(baseActivity, SelectedSportEventActivity.class);
                intent.putExtra("eventId", recommendModule.getEventId());
                startActivity(intent);
            }
        };

        mRecyclerRecommend.setAdapter(recommendAdapter);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, which ends the
     * self-reposting spin. Clearing the flag lets a later refresh start a new one. The null checks
     * let this run even if the views were never bound.
     */
    private void resetRotation() {
        rotateHandler.removeCallbacksAndMessages(null);
        isHandlerRunning = false;
        if (mRefresh != null) {
            mRefresh.setRotation(0);
        }
        if (mRefreshLoading != null) {
            mRefreshLoading.setVisibility(View.GONE);
        }
        if (mRecyclerRecommend != null) {
            mRecyclerRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tick adds 10 degrees and reposts itself 50 ms later, so one full turn takes 36 ticks,
     * or 1.8 s. The angle keeps growing until resetRotation sets it back to 0.
     */
    private void rotate() {
        if (!isHandlerRunning) {
            isHandlerRunning = true;
            rotateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.setRotation(mRefresh.getRotation() + 10);
                    rotateHandler.postDelayed(this, 50);
                }
            }, 50);
        }
    }

    /**
     * Requires the manager's sports to be loaded, since getSports() is dereferenced without a null
     * check. It also hides the error content that a failed fetch may have shown.
     */
    public void BindHeaderSports() {
        mData = SessionManager.getInstance().getBettingManager().getSports().getPayload();
        sportsAdapter.addItem(mData);
        mContentError.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts without checking, so attaching to any host other than MainActivity throws
        // ClassCastException.
        baseActivity = (MainActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Full retry: shows the loading state, reruns login, the sports fetch and the balance
            // fetch, then falls into the next case to request recommendations.
            case R.id.layout_try_again:
                contentErrorLoading();
                loadingErrorLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mRecyclerRecommend.setVisibility(View.GONE);
                baseActivity.mSessionManager.getBettingManager().doBetLogin();
                baseActivity.mSessionManager.getBettingManager().doGetBetSports();
                baseActivity.mSessionManager.getBettingManager().doGetMemberBalance();
                // falls through to reload the recommendations
            case R.id.layout_loading_error:
                baseActivity.mSessionManager.getBettingManager().doGetRecommend();
                break;
            case R.id.iv_refresh:
                // Taps during a running spin are ignored, so a second recommendation request is
                // not sent. The spin stops when onRecommendSuccess or onRecommendFailed calls
                // resetRotation.
                if (!isHandlerRunning) {
                    rotate();
                    baseActivity.mSessionManager.getBettingManager().doGetRecommend();
                    mRefreshLoading.setVisibility(View.VISIBLE);
                    mRecyclerRecommend.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        return view;
    }

    /**
     * Shows the generic error message with the try-again button.
     */
    public void onGetSportsFailed() {
        mContentError.setVisibility(View.VISIBLE);
        mErrorMsg.setText(baseActivity.getResources().getString(R.string.lbl_something_went_wrong));
        contentErrorTry();
    }

    /**
     * Always swaps the recommendations area for its error layout. The full error content appears
     * only when sports or recommendations are missing or empty, so data already loaded stays
     * usable. The null checks come first so that short-circuiting prevents getPayload() or
     * isEmpty() from running on null.
     */
    public void onLoginToDelaSportFailed() {
        loadingErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerRecommend.setVisibility(View.GONE);

        if (baseActivity.mSessionManager.getBettingManager().getSports() == null
                || baseActivity.mSessionManager.getBettingManager().getSports().getPayload().isEmpty()
                || baseActivity.mSessionManager.getBettingManager().getRecommends() == null
                || baseActivity.mSessionManager.getBettingManager().getRecommends().isEmpty()) {

            mContentError.setVisibility(View.VISIBLE);
            contentErrorTry();
            // The message depends on connectivity at the moment of failure.
            if (!Util.isNetworkConnected(baseActivity)) {
                mErrorMsg.setText(baseActivity.getResources().getString(R.string.no_internet_connection));
            } else {
                mErrorMsg.setText(baseActivity.getResources().getString(R.string.lbl_something_went_wrong));
            }
        }
    }

    /**
     * Stops the refresh spin first, then shows the tap-to-retry error layout in place of the list.
     */
    public void onRecommendFailed() {
        resetRotation();
        mRecyclerRecommend.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the spin, hands the manager's recommendations to the adapter, and shows the list while
     * hiding every loading and error layout.
     */
    public void onRecommendSuccess() {
        resetRotation();
        mContentError.setVisibility(View.GONE);
        recommendAdapter.addItem(baseActivity.mSessionManager.getBettingManager().getRecommends());
        loadingErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mRecyclerRecommend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This only shows the message; it does not switch to the try-again state. The views are
        // bound because onViewCreated has already run.
        if (!Util.isNetworkConnected(baseActivity)) {
            mContentError.setVisibility(View.VISIBLE);
            mErrorMsg.setText(baseActivity.getResources().getString(R.string.no_internet_connection));
        }
        // The IP and the balance are fetched only when missing: an empty IP string or a credit of
        // exactly 0.
        if (baseActivity.mSessionManager.getUserManager().getIp().isEmpty()) {
            baseActivity.mSessionManager.getUserManager().doGetMyIpAddress();
        }
        if (baseActivity.mSessionManager.getBettingManager().getBetCredit() == 0) {
            baseActivity.mSessionManager.getBettingManager().doGetMemberBalance();
        }


        ((MainActivity) baseActivity).setNavigationViewSelection(0);
    }

    /**
     * Views must be bound before initHeader and initRecommendList use them. recommendAdapter must
     * exist before the recommendation request whose success callback fills it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showToolbarTitle(getString(R.string.title_betting), false);
        setHasOptionsMenu(true);
        mLoadingLayout = view.findViewById(R.id.layout_loading_page);
        loadingErrorLayout = view.findViewById(R.id.layout_loading_error);
        mContentError = view.findViewById(R.id.content_error);
        mErrorMsg = view.findViewById(R.id.tv_error_msg);
        mRefresh = view.findViewById(R.id.iv_refresh);
        contentTryLayout = view.findViewById(R.id.content_try);
        contentLoadingLayout = view.findViewById(R.id.content_loading);
        mRefreshLoading = view.findViewById(R.id.layout_loading_refresh);

        mHeaderList = view.findViewById(R.id.recycler_sports);
        mRecyclerRecommend = view.findViewById(R.id.recycler_recommended);
        RelativeLayout layoutTryAgain = view.findViewById(R.id.layout_try_again);

        initHeader();
        initRecommendList();

        showToolbarTitle(getString(R.string.title_betting), false);

        baseActivity.mSessionManager.getBettingManager().doGetRecommend();

        loadingErrorLayout.setOnClickListener(this);
        layoutTryAgain.setOnClickListener(this);
        mRefresh.setOnClickListener(this);

        baseActivity.handleFullAdsPopupAppearance();
    }

    /**
     * invalidateOptionsMenu makes the activity rebuild its options menu.
     */
    public void validateToolBar() {
        baseActivity.invalidateOptionsMenu();
    }

    /**
     * Reports this fragment's TAG to ApplicationLifecycleHandler as the view that was resumed.
     */
    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }
}
