/*
 * Shows the betting manager's country list in a vertical RecyclerView whose background tint
 * follows the currently selected sport. onCreateView reads the list from the betting manager,
 * wraps it in an adapter whose selection callback pops the back stack, and then initUI attaches
 * that adapter to the list. When the manager reports a new country list,
 * onCountriesChangedSuccessfully re-reads it and pushes it into the adapter. Every time the
 * fragment is destroyed it asks the betting manager to fetch leagues.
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
import com.alex.win555b.adapters.CountriesListAdapter;
import com.alex.win555b.decorations.DividerItemDecoration;
import com.alex.win555b.modules.sports.CountryModule;
import com.alex.win555b.utils.SportID;

import java.util.ArrayList;

public class ListCountriesFragment extends BaseFragment {

    public static final String TAG = "ListCountriesFragment";

    /**
     * Holds the same list reference that was handed to the adapter; it is replaced, not edited,
     * when the manager's list changes.
     */
    private ArrayList<CountryModule> mData = new ArrayList<>();
    /**
     * Stays null until onCreateView runs, so any method that uses it needs the view to be created
     * first.
     */
    private CountriesListAdapter mAdapter;

    private RecyclerView mList;

    public ListCountriesFragment() {
    }

    /**
     * Must run after mAdapter is built, because setAdapter takes the adapter exactly as it is at
     * this moment.
     */
    private void initUI(View view) {
        mList = view.findViewById(R.id.recycler_view);
        // The list's own size does not depend on how many countries it holds, so data changes do
        // not resize the RecyclerView itself.
        mList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mList.getContext(), null);
        mList.addItemDecoration(dividerItemDecoration);
        setListStyle();
    }

    /**
     * Picks the background colour by comparing the selected sport with each SportID value in turn.
     * For example, a selection equal to SportID.GOLF.getValue() gets bg_golf_tran. The selected
     * sport is read again for each comparison. getContext() needs the fragment to be attached,
     * which holds because this runs from onCreateView.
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

    /**
     * Called when the manager has a fresh country list. It re-reads the list from the manager and
     * passes it to the adapter. It throws if mAdapter has not been created yet.
     */
    public void onCountriesChangedSuccessfully() {
        mData = baseActivity.mSessionManager.getBettingManager().getCountriesList();
        mAdapter.addItems(mData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_countries, container, false);

        showToolbarTitle(getString(R.string.title_countries), false);
        mData = baseActivity.mSessionManager.getBettingManager().getCountriesList();
        // Choosing a country closes this screen by popping the back stack, which returns to the
        // screen underneath.
        mAdapter = new CountriesListAdapter(mData) {

            @Override
            public void onListItemSelectedChanges() {
                baseActivity.getSupportFragmentManager().popBackStack();
            }
        };
        initUI(view);

        return view;
    }

    /**
     * The leagues request runs on every destruction, whether or not the user picked a country
     * before leaving.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity.mSessionManager.getBettingManager().doGetLeagues();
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
