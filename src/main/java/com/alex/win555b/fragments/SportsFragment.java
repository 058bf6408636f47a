/*
 * Shows a horizontal strip of sports above a vertical, sticky-header list of events for the
 * selected sport, with all data read from the BettingManager held by SessionManager. Picking a
 * sport runs setSportItemSelected, which either starts a countries fetch or reuses loaded
 * countries and refetches selections. The public onGet...Success methods continue that chain when
 * invoked: countries lead to a leagues fetch, leagues lead to a selections fetch, and selections
 * fill the events adapter. Tapping an odd opens the betting slip for a result; an OK result with a
 * positive stake asks the server for a share reward and may open a Facebook share popup.
 */
package com.alex.win555b.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.activities.BettingSlipActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.activities.SelectedSportEventActivity;
import com.alex.win555b.adapters.SelectedSportAdapter;
import com.alex.win555b.adapters.SelectedSportsEventsAdapter;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.components.popups.ComponentPopupShareSlip;
import com.alex.win555b.decorations.DividerItemDecoration;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.sports.EventModule;
import com.alex.win555b.modules.sports.SportModule;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.utils.UtilsJSON;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SportsFragment extends BaseFragment {

    public static final String TAG = "SportsFragment";

    /**
     * Request code that ties the betting slip launched in onOddSelected to its handling in
     * onActivityResult.
     */
    private static final int SLIP_ACTIVITY = 1000;
    private SelectedSportsEventsAdapter mEventsAdapter;
    private SelectedSportAdapter mHeaderAdapter;
    private StickyRecyclerHeadersDecoration mHeaderDecoration;
    private BettingManager mBettingManager;
    private ArrayList<SportModule> mData;
    /**
     * Static, so the value outlives any one fragment instance; the header click handler sets it
     * and onResume recomputes it from the selected sport.
     */
    private static int mSelectedIndex;

    private ComponentPopupShareSlip componentPopupShareSlip;

    /**
     * The manager and the sports list are fetched at construction, so mData is the same list
     * object the header adapter is later given.
     */
    public SportsFragment() {
        mBettingManager = SessionManager.getInstance().getBettingManager();
        mData = mBettingManager.getSportsModules();

    }

    /**
     * Builds a two-step promise: the first step POSTs to the share-slip rewards URL with the app
     * auth header, and the second reads "share_slip" from that response. If the key is absent
     * nothing happens; optInt falls back to 0 when the value cannot be read as an int. The popup
     * is opened through runOnUiThread because the second step need not run on the UI thread.
     */
    private void handleShareBetSlip(final int stake) {
        Promise promise = new Promise();
        promise.then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] args) throws JSONException {
                return HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_SHARE_SLIP_REWARDS,
                        "access_token", Util.getAppAuthRequestHeader(getContext()),
                        "POST", "");
            }
        }).then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] args) {
                // The cast relies on the first step's result reaching this step as a JSONObject in
                // args[0].
                JSONObject object = (JSONObject) args[0];
                if (object.has("share_slip")) {
                    final int rewards = object.optInt("share_slip", 0);
                    Util.runOnUiThread(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            openShareSlip(rewards, stake);
                        }
                    });
                }
                return null;
            }
        }).fulfill(null);
    }

    /**
     * Builds the vertical events list; its adapter's callbacks route country and league taps to
     * new fragments, event taps to the event screen, and odd taps to the betting slip.
     */
    private void initEventsList(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_events);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mEventsAdapter = new SelectedSportsEventsAdapter(baseActivity,
                mBettingManager.getSelectedSportBetsModules()) {
            @Override
            public void onCountriesItemClicked() {
                ListCountriesFragment listCountriesFragment = new ListCountriesFragment();
                baseActivity.showFragment(listCountriesFragment, listCountriesFragment.TAG, true);
            }

            @Override
            public void onEventItemSelected(int eventId) {
                Intent intent = new Intent(baseActivity, SelectedSportEventActivity.class);
                intent.putExtra("eventId", eventId);
                startActivity(intent);
            }

            @Override
            public void onLeaguesItemClicked() {
                ListLeaguesFragment listLeaguesFragment = new ListLeaguesFragment();
                baseActivity.showFragment(listLeaguesFragment, listLeaguesFragment.TAG, true);
            }

            @Override
            public void onOddSelected(int oddId, double value, Event event, boolean isOneTwo,
                                      String periodTitle, String markType, String side){
                int textColor = UIUtil.getSportColor(SessionManager.getInstance().getContext(),
                        mBettingManager.getSelectedSport());
                // isOneTwo only chooses the type label sent to the slip: true gives "One/Two",
                // false gives "1X2".
                String type = isOneTwo ? "One/Two" : "1X2";
                Intent intent = new Intent(baseActivity, BettingSlipActivity.class);
                // Sets the class loader used when the Event extra is read back out of the intent's
                // extras.
                intent.setExtrasClassLoader(Event.class.getClassLoader());
                intent.putExtra("event", event);
                intent.putExtra("type", type);
                intent.putExtra("value", value);
                intent.putExtra("oddId", oddId);
                intent.putExtra("periodTitle", periodTitle);
                intent.putExtra("mark", "");
                intent.putExtra("markType", markType);
                intent.putExtra("side", side);
                intent.putExtra("textColor", textColor);
                // Started for a result so the slip's outcome returns to onActivityResult under
                // SLIP_ACTIVITY.
                startActivityForResult(intent, SLIP_ACTIVITY);
            }
        };

        mHeaderDecoration = new StickyRecyclerHeadersDecoration(mEventsAdapter);
        // onChanged fires only for notifyDataSetChanged, so only full refreshes clear the sticky
        // header cache; notifyItemChanged(0) reaches a different observer callback.
        mEventsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                mHeaderDecoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(mEventsAdapter);
        recyclerView.addItemDecoration(mHeaderDecoration);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), null));
    }

    /**
     * Builds the horizontal sports strip over mData.
     */
    private void initHeaderList(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_sports);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mHeaderAdapter = new SelectedSportAdapter(baseActivity, mData) {
            @Override
            public void onItemSelectedChanged(int position) {
                // Tapping the sport that is already selected is ignored.
                if (mData.get(position).getSportId() != mBettingManager.getSelectedSport()) {
                    mBettingManager.setSelectedSport(mData.get(position).getSportId());
                    // Setting this flag makes setSportItemSelected take its countries-fetch
                    // branch, which then clears the flag again.
                    mBettingManager.setSportChanged(true);
                    setSportItemSelected(mData.get(position).getSportId());
                    mSelectedIndex = position;
                    showToolbarTitle(baseActivity.mSessionManager
                            .getBettingManager().getSportTitle(), false);
                }
            }
        };
        recyclerView.setAdapter(mHeaderAdapter);
    }

    /**
     * Exits early when the share-open-bets preference is off; the default is true, so an unset
     * preference still shows the popup. The share URL is formatted from the event id, sport id,
     * URI-encoded team and league names, the stake and the user id ("0" if missing). Any spaces
     * left from the unencoded parts are then replaced with %20.
     */
    private void openShareSlip(int rewards, int stake) {
        Context context = SessionManager.getInstance().getContext();
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                getString(R.string.pref_key_share_open_bets), true)) {
            return;
        }
        // The adapter's last selected item supplies the URL fields and then gets url, league
        // (blank), and rewards keys before it is handed to the popup.
        JSONObject lastSelectedItem = mEventsAdapter.getLastSelectedItem();
        String title = mBettingManager.getSelectedLeague().getTitle();
        String url = String.format(context.getString(R.string.slip_share_url),
                lastSelectedItem.optString("eventId"),
                String.valueOf(mBettingManager.getSelectedSport()),
                Uri.encode(lastSelectedItem.optString("homeTeam", "")), Uri.encode(lastSelectedItem.optString("awayTeam", "")),
                Uri.encode(title), String.valueOf(stake), lastSelectedItem.optString("userId", "0"))
                .replaceAll(" ", "%20");
        UtilsJSON.JSONObjectPut(lastSelectedItem, "url", url);
        UtilsJSON.JSONObjectPut(lastSelectedItem, "league", "");

        UtilsJSON.JSONObjectPut(lastSelectedItem, "rewards", rewards);
        UtilsJSON.JSONObjectPut(lastSelectedItem, "url", url);
        componentPopupShareSlip = new ComponentPopupShareSlip(getContext());
        componentPopupShareSlip.setData(lastSelectedItem);
        componentPopupShareSlip.setShareParameters(getActivity(), baseActivity.getCallbackManager(),
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // Rewards are credited only after a successful share and only when
                        // positive; cancel and error do nothing.
                        if (rewards > 0) {
                            SessionManager.getInstance().getBettingManager().doMoneyTransfer(rewards,
                                    false);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });
        componentPopupShareSlip.show();
    }

    private void setAdapterStyle() {
        mEventsAdapter.setStyle(mBettingManager.getTransparentColor(), mBettingManager.getColor(),
                mBettingManager.getBorder());
    }

    /**
     * Applies the manager's colors to the adapter and resets its data before reloading. If the
     * sport changed, countries are fetched and the flag is cleared. Otherwise, when countries
     * exist for this sport, the saved country and league labels are restored and selections are
     * refetched. When no countries exist, nothing is fetched. The closing full notify also clears
     * the sticky headers through the observer.
     */
    private void setSportItemSelected(int sportId) {
        mBettingManager.setSelectedSport(sportId);
        setAdapterStyle();
        mEventsAdapter.restData();
        if (mBettingManager.isSportChanged()) {
            mBettingManager.doGetCountries();
            mBettingManager.setSportChanged(false);
        } else {
            if (mBettingManager.getCountries(sportId) != null) {
                mEventsAdapter.setCountry(mBettingManager.getCountry().getCountryTitle());
                mEventsAdapter.setLeague(mBettingManager.getSelectedLeague().getTitle());
                mBettingManager.doGetSelectionWithRunningIndication();
            }
        }
        mEventsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK the selections are refreshed and, for a positive stake, the share flow starts; a
        // missing stake extra reads as 0 and skips sharing. On cancel a full-screen ad popup is
        // shown instead.
        if (requestCode == SLIP_ACTIVITY && resultCode == Activity.RESULT_OK) {
            mBettingManager.doGetSelectionWithRunningIndication();
            int stake = data.getIntExtra("stake", 0);
            if (stake > 0) {
                handleShareBetSlip(stake);
            }
        } else if (requestCode == SLIP_ACTIVITY && resultCode == Activity.RESULT_CANCELED) {
            baseActivity.showFullAdsPopup();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is assigned here only when the host is a SelectedSportActivity.
        if (context instanceof SelectedSportActivity) {
            baseActivity = ((SelectedSportActivity) context);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sports, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the manager's country data when this fragment is destroyed.
        mBettingManager.clearCountries();
    }

    /**
     * Shows the first-loaded country, blanks the league until leagues arrive, redraws only row 0,
     * then starts the leagues fetch.
     */
    public void onGetCountriesSuccess() {
        mEventsAdapter.setCountry(mBettingManager.getCountry().getCountryTitle());
        mEventsAdapter.setLeague("");
        mEventsAdapter.notifyItemChanged(0);
        mBettingManager.doGetLeagues();
    }

    /**
     * Shows the selected league in row 0 and starts the selections fetch, the last step of the
     * loading chain.
     */
    public void onGetLeaguesSuccess() {
        mEventsAdapter.setLeague(mBettingManager.getSelectedLeague().getTitle());
        mEventsAdapter.notifyItemChanged(0);
        mBettingManager.doGetSelectionWithRunningIndication();
    }

    /**
     * Both branches append through addItems, so the list is expected to have been reset by
     * setSportItemSelected beforehand.
     */
    public void onGetSelectedSportsEventsSuccess() {
        if (mBettingManager.getSelectedSportBetsModules().isEmpty()) {
            // a single null item marks the empty state for the adapter
            ArrayList<EventModule> emptyList = new ArrayList<>();
            emptyList.add(null);
            mEventsAdapter.addItems(emptyList);
        } else {
            mEventsAdapter.addItems(mBettingManager.getSelectedSportBetsModules());
        }
    }

    /**
     * Finds the index of the selected sport so the strip highlights it. For sport ids [1, 4, 7]
     * with sport 4 selected, mSelectedIndex becomes 1. If no id matches, the previous static index
     * is kept. A share popup created earlier is hidden through the static ComponentPopup.hide.
     */
    @Override
    public void onResume() {
        super.onResume();
        int selectedSport = mBettingManager.getSelectedSport();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getSportId() == selectedSport) {
                mSelectedIndex = i;
                break;
            }
        }
        mHeaderAdapter.setSelected(mSelectedIndex);
        if (componentPopupShareSlip != null){
            ComponentPopup.hide();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Sets the toolbar title, then creates both lists before setSportItemSelected, because
        // that method uses mEventsAdapter. The selected sport is read before either list is built.
        super.onViewCreated(view, savedInstanceState);
        showToolbarTitle(baseActivity.mSessionManager
                .getBettingManager().getSportTitle(), false);
        setHasOptionsMenu(true);
        int currentSelection = mBettingManager.getSelectedSport();
        initHeaderList(view);
        initEventsList(view);
        setSportItemSelected(currentSelection);
    }

    /**
     * Reports this fragment's TAG to the lifecycle handler as the resumed view.
     */
    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }
}
