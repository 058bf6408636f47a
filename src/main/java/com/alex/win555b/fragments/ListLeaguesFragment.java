/*
 * Shows the betting manager's league list in a vertical RecyclerView whose background tint follows
 * the currently selected sport. onCreateView reads the leagues, builds an adapter whose selection
 * callback pops the back stack, and calls initUI to wire the list. When the manager reports
 * changed leagues, onLeagueChangedSuccessfully re-reads them and passes them to the adapter. Every
 * time the fragment is destroyed it asks the manager to fetch selections with a running
 * indication.
 */
package com.alex.win555b.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.adapters.LeaguesListAdapter;
import com.alex.win555b.decorations.DividerItemDecoration;
import com.alex.win555b.modules.sports.LeagueModule;
import com.alex.win555b.utils.SportID;

import java.util.ArrayList;

public class ListLeaguesFragment extends BaseFragment {

    public static final String TAG = "ListLeaguesFragment";

    /**
     * Holds the reference given to the adapter; it is reassigned from the manager when leagues
     * change.
     */
    private ArrayList<LeagueModule> mData = new ArrayList<>();
    /**
     * Null until onCreateView runs, so onLeagueChangedSuccessfully works only after the view
     * exists.
     */
    private LeaguesListAdapter mAdapter;

    private RecyclerView mList;

    public ListLeaguesFragment() {
    }

    /**
     * The adapter must already exist here, because setAdapter attaches the current mAdapter.
     */
    private void initUI(View view) {
        mList = view.findViewById(R.id.recycler_view);
        // The RecyclerView's own size does not change with the number of leagues, so data changes
        // skip resizing the list itself.
        mList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mList.getContext(), null);
        mList.addItemDecoration(dividerItemDecoration);
        setListStyle();
    }

    /**
     * Compares the selected sport with each SportID value in order, fetching it from the manager
     * again for each test. For example, a selection equal to SportID.TENNIS.getValue() gets
     * bg_tennis_tran. getContext() is non-null because this runs from onCreateView.
     */
    private void setListStyle() {
        if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.SOCCER.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_soccer_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.TENNIS.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_tennis_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.BASKETBALL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_basketball_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.VOLLEYBALL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_volleyball_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.FOOTBALL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_football_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.HANDBALL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_handball_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.ICE_HOCKEY.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_ice_hockey_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.BASEBALL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_baseball_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.SNOOKER.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_snooker_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.TABLE_TENNIS.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_table_tennis_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.BOXING.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_boxing_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.GOLF.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_golf_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.RUGBY_LEAGUE.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_rugby_league_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.RUGBY_UNION.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_rugby_union_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.CYCLING.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_cycling_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.FUTSAL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_futsal_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.CRICKET.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_cricket_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.BADMINTON.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_badminton_tran));
        } else if (baseActivity.mSessionManager.getBettingManager().getSelectedSport() == SportID.BEACH_VOLLEYBALL.getValue()) {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_beach_volleyball_tran));
        } else {
            mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_soccer_tran));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the countries layout, so this screen also needs a RecyclerView with id
        // recycler_view.
        View view = inflater.inflate(R.layout.fragment_list_countries, container, false);

        showToolbarTitle(getString(R.string.title_leagues), false);
        mData = baseActivity.mSessionManager.getBettingManager().getLeaguesList();
        // Picking a league closes this screen by popping the back stack.
        mAdapter = new LeaguesListAdapter(mData) {

            @Override
            public void onListItemSelectedChanges() {
                baseActivity.getSupportFragmentManager().popBackStack();
            }
        };
        initUI(view);

        return view;
    }

    /**
     * The selection request is made on every destruction, even if no league was picked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity.mSessionManager.getBettingManager().doGetSelectionWithRunningIndication();
    }

    /**
     * Re-reads the manager's leagues and hands them to the adapter. It needs onCreateView to have
     * run, or mAdapter is null.
     */
    public void onLeagueChangedSuccessfully() {
        mData = baseActivity.mSessionManager.getBettingManager().getLeaguesList();
        mAdapter.addItems(mData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reports this fragment's TAG to ApplicationLifecycleHandler as the view that was resumed.
     */
    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }
}
