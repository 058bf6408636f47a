/*
 * Shows the odds screen for one sporting event and keeps it refreshed. refreshData asks the
 * betting manager for the event, and the success or error broadcast reaches processBroadcast
 * through the handler returned by createHandler. prepareJsonData turns the first event of the
 * response into a JSON model for the adapter: a header row followed by 1x2, over/under and
 * correct-score sections. A 30-second circular progress animation refetches the event each time it
 * finishes and then restarts, while countdownRunnable updates the shown seconds once a second.
 * Tapping an odd opens BettingSlipActivity for a result; a confirmed slip raises the running-bets
 * count and, with a positive stake, may lead to a reward-bearing share popup.
 */
package com.alex.win555b.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.adapters.SportEventSelectedAdapter;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.components.popups.ComponentPopupShareSlip;
import com.alex.win555b.fragments.ListCountriesFragment;
import com.alex.win555b.fragments.ListLeaguesFragment;
import com.alex.win555b.listeners.SportOddListener;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.sports.CorrectScoreModule;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.GetSelectionWithRunningIndicationBean;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Market;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Odd;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Period;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.utils.UtilsJSON;
import com.alex.win555b.views.CircularProgressBar;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectedSportEventActivity extends BaseActivity implements SportOddListener {
	public static final String TAG = "SelectedSportEventActivity";
	/**
	 * Thirty seconds in milliseconds; this is the circular bar's duration, and it matches the 30
	 * that startTiming writes into time.
	 */
	private static final int COUNT_DOWN_DURATION = 1000 * 30;
	/**
	 * Request code for BettingSlipActivity, matched again in onActivityResult.
	 */
	private static final int SLIP_ACTIVITY = 1000;
	@BindView(R.id.webViewAds)
	WebView webViewAds;
	@BindView(R.id.rv_content)
	RecyclerView recyclerView;
	@BindView(R.id.progress_barr)
	ProgressBar progressBar;
	@BindView(R.id.layout_error)
	RelativeLayout contentError;
	@BindView(R.id.circularProgressBar)
	CircularProgressBar mCircularProgressBar;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Drives only countdownRunnable, so onPause can remove the countdown without touching the
	 * handler that delivers broadcasts.
	 */
	Handler delayHandler = new Handler();
	/**
	 * Seconds shown on the circular bar; startTiming resets it to 30 and countdownRunnable lowers
	 * it by one per tick.
	 */
	private int time;
	/**
	 * onCreate overwrites this with the intent's eventId extra, which defaults to 0 when absent.
	 */
	private int eventId = -1;
	private BettingManager bettingManager;
	/**
	 * JSON model of the screen; prepareJsonData replaces it on every load and onActivityResult
	 * edits it in place.
	 */
	private JSONObject data;
	private SportEventSelectedAdapter adapter;
	private int color;
	/**
	 * Parsed event from the last successful load, sent to the slip screen when an odd is tapped.
	 */
	private Event mEvent;
	private ComponentPopupShareSlip componentPopupShareSlip;

	/**
	 * Handlers
	 */

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Each message is expected to carry the broadcast Intent in obj.
			processBroadcast((Intent) msg.obj);
		}
	};

	/**
	 * Shows the current value and then decrements it, so the title reads 30 while the adapter
	 * already gets 29; it posts itself again every second until onPause removes it, and time keeps
	 * falling until onAnimationStart resets it.
	 */
	Runnable countdownRunnable = new Runnable()
	{
		public void run()
		{
			mCircularProgressBar.setTitle(String.valueOf(time--));
			adapter.setProgress(time);
			adapter.notifyDataSetChanged();
			delayHandler.postDelayed(this, 1000);
		}
	};


	/**
	 * Utilities Functions
	 **/
	private int correctScoreTarget(String key)
	{
		// Keys look like "2-1" and must have two integer parts. The result is compare(second,
		// first): "2-1" gives compare(1, 2) = -1 (home side), "0-3" gives 1 (away side), "1-1"
		// gives 0 (draw).
		String[] parts = key.split("-");
		return (Integer.compare(Integer.parseInt(parts[1]), Integer.parseInt(parts[0])));
	}

	/**
	 * Builds one row per period from market 1 (home/draw/away) or market 24 (home/away only).
	 * Returns null when no row is complete; otherwise it returns a single separator followed by
	 * the rows.
	 */
	private JSONArray get1x2List(Event event) throws JSONException
	{
		JSONArray result = new JSONArray();
		int found1x2 = 0;
		for (Period p : event.getPeriods())
		{
			String title = p.getTitle();
			JSONObject temp = new JSONObject();
			temp.put("title", title);

			// Only the first incident of each period is read, so each period is assumed to have at
			// least one.
			for (int i = 0; i < p.getIncidents().get(0).getMarkets().size(); i++)
			{
				Market m = p.getIncidents().get(0).getMarkets().get(i);
				if (m.getId() == 1 || m.getId() == 24)
				{
					if (m.getId() == 1)
					{
						temp.put("type", "1x2");
						temp.put("typeId", 1);
						found1x2 = 1;
						// Only the first odds group of the market is scanned for the draw price.
						for (Odd o : m.getOdds().get(0))
						{
							if (o.getKey().equalsIgnoreCase("draw"))
							{
								temp.put("drawOdd", o.getOdd());
								temp.put("drawOddId", o.getId());
							}
						}
					}
					else
					{
						temp.put("type", "1_2");
						temp.put("typeId", 24);
					}
					for (Odd o : m.getOdds().get(0))
					{
						if (o.getKey().equalsIgnoreCase("home"))
						{
							temp.put("homeOdd", o.getOdd());
							temp.put("homeOddId", o.getId());
						}
						else if (o.getKey().equalsIgnoreCase("away"))
						{
							temp.put("awayOdd", o.getOdd());
							temp.put("awayOddId", o.getId());
						}
					}
				}
			}
			// Periods without both a home and an away odd are dropped, even if they carry a title.
			if ((temp.has("homeOddId") && temp.has("awayOddId")))
			{
				result.put(temp);
			}
		}
		if (result.length() == 0)
			return null;

		JSONObject sepHeader = new JSONObject();
		sepHeader.put("type", "separator");
		// A single period with market 1 makes the whole section a "1x2" header; otherwise it is
		// "1_2".
		sepHeader.put("headerType", (found1x2 == 1) ? "1x2" : "1_2");

		JSONArray temp = new JSONArray();
		temp.put(sepHeader);

		return UtilsJSON.JSONArrayConcatenate(temp, result);
	}

	/**
	 * For each period with market 7, sorts the score odds into home, draw and away columns and
	 * zips them row by row up to the longest column. Unlike the other sections, each period's
	 * block gets its own separator.
	 */
	private JSONArray getCorrectScoreList(Event event) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (Period p : event.getPeriods())
		{
			String title = p.getTitle();
			for (int i = 0; i < p.getIncidents().get(0).getMarkets().size(); i++)
			{
				Market m = p.getIncidents().get(0).getMarkets().get(i);
				if (m.getId() == 7)
				{
					ArrayList<CorrectScoreModule> homeList = new ArrayList<>();
					ArrayList<CorrectScoreModule> awayList = new ArrayList<>();
					ArrayList<CorrectScoreModule> drawList = new ArrayList<>();
					for (Odd o : m.getOdds().get(0))
					{
						CorrectScoreModule tmp = new CorrectScoreModule(title);
						tmp.setOddId(o.getId());
						tmp.setOdd(o.getOdd());
						tmp.setKey(o.getKey());
						int target = correctScoreTarget(o.getKey());
						if (target < 0)
							homeList.add(tmp);    // Home
						else if (target > 0)
							awayList.add(tmp);    // Away
						else
							drawList.add(tmp);    // Draw
					}

					// Example: 3 home, 2 draw and 3 away scores give 3 rows, and the third row has
					// no draw fields.
					int maxCount = getMaxCount(homeList, drawList, awayList);
					JSONArray temp = new JSONArray();
					for (int j = 0; j < maxCount; j++)
					{
						JSONObject characteristic = new JSONObject();
						characteristic.put("type", "correct_score");
						characteristic.put("typeId", 7);
						if (homeList.size() > j)
						{
							characteristic.put("homeOdd", homeList.get(j)
									.getOdd());
							characteristic.put(
									"homeOddId", homeList.get(j)
											.getOddId());
							characteristic.put(
									"homeOddKey", homeList.get(j)
											.getKey());
						}
						if (drawList.size() > j)
						{
							characteristic.put("drawOdd", drawList.get(j)
									.getOdd());
							characteristic.put(
									"drawOddId", drawList.get(j)
											.getOddId());
							characteristic.put(
									"drawOddKey", drawList.get(j)
											.getKey());
						}
						if (awayList.size() > j)
						{
							characteristic.put("awayOdd", awayList.get(j)
									.getOdd());
							characteristic.put(
									"awayOddId", awayList.get(j)
											.getOddId());
							characteristic.put(
									"awayOddKey", awayList.get(j)
											.getKey());
						}
						characteristic.put("title", "");
						characteristic.put("hiddenTitle", title);
						// Rows need both a home and an away odd; with 2 home, 4 draw and 2 away,
						// rows 3 and 4 (draw only) are dropped.
						if ((characteristic.has("awayOddId") && characteristic.has("homeOddId")))
							temp.put(characteristic);
					}
					// A period with no complete row adds neither a separator nor rows.
					if (temp.length() == 0)
						continue;
					// Only the first row of a block shows the period title; the others keep it in
					// hiddenTitle.
					temp.getJSONObject(0).put("title", title);
					JSONObject sepHeader = new JSONObject();
					sepHeader.put("type", "separator");
					sepHeader.put("headerType", "correct_score");

					result.put(sepHeader);
					result = UtilsJSON.JSONArrayConcatenate(result, temp);
				}
			}
		}
		if (result.length() == 0)
			return null;
		return result;
	}

	/**
	 * Returns the size of the longest of the three columns; with all three empty the result is 0.
	 */
	private int getMaxCount(ArrayList<CorrectScoreModule> homeList, ArrayList<CorrectScoreModule> drawList, ArrayList<CorrectScoreModule> awayList) {
		int result = homeList.size();
		if (drawList.size() > result) result = drawList.size();
		if (awayList.size() > result) result = awayList.size();

		return result;
	}

	/**
	 * Builds one over/under row per period from market 3. Any key other than "over" is stored as
	 * the under side, and spread is overwritten by each odd, so the last odd's spread is kept.
	 */
	private JSONArray getOverUnderList(Event event) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (Period p : event.getPeriods())
		{
			String title = p.getTitle();
			JSONObject temp = new JSONObject();
			temp.put("title", title);
			for (int i = 0; i < p.getIncidents().get(0).getMarkets().size(); i++)
			{
				Market m = p.getIncidents().get(0).getMarkets().get(i);
				if (m.getId() == 3)
				{
					temp.put("type", "over_under");
					temp.put("typeId", 3);
					for (Odd o : m.getOdds().get(0))
					{
						if (o.getKey().equalsIgnoreCase("over"))
						{
							temp.put("overOdd", o.getOdd());
							temp.put("overOddId", o.getId());
						}
						else
						{
							temp.put("underOdd", o.getOdd());
							temp.put("underOddId", o.getId());
						}
						temp.put("spread", o.getSpread());
					}
				}
			}
			// As in the 1x2 list, a row is kept only when both sides were found.
			if (temp.has("overOddId") && temp.has("underOddId"))
				result.put(temp);
		}

		if (result.length() == 0)
			return null;

		JSONObject sepHeader = new JSONObject();
		sepHeader.put("type", "separator");
		sepHeader.put("headerType", "over_under");

		JSONArray temp = new JSONArray();
		temp.put(sepHeader);

		return UtilsJSON.JSONArrayConcatenate(temp, result);
	}

	/**
	 * The first step POSTs to the share-slip rewards endpoint. The second step reads the response
	 * from args[0] and opens the popup on the UI thread only when the response has a share_slip
	 * field; a non-integer value becomes reward 0.
	 */
	private void handleShareBetSlip(final int stake) {
		new Promise().then(new PromiseRunnableThen() {
			public Object run(Object[] args) throws JSONException {

				String apiEndpoint = RequestURLs.BASE_URL + RequestURLs.USER_SHARE_SLIP_REWARDS;

				return HttpRequest.getData(apiEndpoint, "access_token",
						Util.getAppAuthRequestHeader(SelectedSportEventActivity.this), "POST", "");
			}
		}).then(new PromiseRunnableThen() {
			public Object run(Object[] args) {
				JSONObject jsonResponse = (JSONObject) args[0];
				if (jsonResponse.has("share_slip")) {
					final int rewards = jsonResponse.optInt("share_slip", 0);
					Util.runOnUiThread(SelectedSportEventActivity.this, new Runnable() {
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
	 * Returns early when the share-open-bets preference is off; it defaults to on. Team and league
	 * names come from the first "header" row of the adapter's contentList, which must be present.
	 */
	private void openShareSlip(final int rewards, final int stake) {
		Context context = SessionManager.getInstance().getContext();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean shareBet = sharedPreferences.getBoolean(getString(R.string.pref_key_share_open_bets), true);
		if (!shareBet) return;

		componentPopupShareSlip = new ComponentPopupShareSlip(this);

		JSONObject share = new JSONObject();
		JSONObject dataOb = adapter.getData();
		String homeTeam = "", awayTeam = "", leagueTitle = "";
		int userId = SessionManager.getInstance().getUserManager().getUserSettings().optInt("user_id", 0);
		int sportId = dataOb.optInt("sportId", 0);
		// A local variable taken from the adapter data; it hides the eventId field of the same
		// name.
		int eventId = dataOb.optInt("eventId", 0);
		JSONArray contentList = dataOb.optJSONArray("contentList");
		for (int i = 0; i < contentList.length(); i++) {
			if (contentList.optJSONObject(i).optString("type", "").equals("header")) {
				homeTeam = contentList.optJSONObject(i).optString("homeTeamName", "");
				awayTeam = contentList.optJSONObject(i).optString("awayTeamName", "");
				leagueTitle = contentList.optJSONObject(i).optString("leagueName", "");
				break;
			}
		}
		// Arguments go into the slip_share_url format in this order: eventId, sportId, the encoded
		// home team, away team and league, then stake and userId.
		String url = String.format(getString(R.string.slip_share_url), String.valueOf(eventId),
				String.valueOf(sportId), Uri.encode(homeTeam), Uri.encode(awayTeam), Uri.encode(leagueTitle), String.valueOf(stake), String.valueOf(userId));
		// Uri.encode already turns spaces in the names into %20; this also covers spaces in the
		// format template.
		url = url.replaceAll(" ", "%20");
		UtilsJSON.JSONObjectPut(share, "homeTeam", homeTeam);
		UtilsJSON.JSONObjectPut(share, "awayTeam", awayTeam);
		UtilsJSON.JSONObjectPut(share, "rewards", rewards);
		UtilsJSON.JSONObjectPut(share, "url", url);
		componentPopupShareSlip.setData(share);
		componentPopupShareSlip.setShareParameters(this, callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// The reward is credited only after the share is reported successful, and only
				// when it is positive.
				if (rewards > 0) SessionManager.getInstance().getBettingManager().doMoneyTransfer(rewards, false);
			}

			@Override
			public void onCancel() {
				// Ignore
			}

			@Override
			public void onError(FacebookException error) {
				// Ignore : No need to show error to user
			}
		});
		componentPopupShareSlip.show();
	}

	/**
	 * Expects exactly two teams. If the first team's doc is "home_team" it is the home side;
	 * otherwise the two are swapped. The league name comes from the first country and league of
	 * the payload.
	 */
	private JSONObject prepareEventHeader(GetSelectionWithRunningIndicationBean parsedData, Event event, boolean isLive) throws JSONException
	{
		JSONObject temp = new JSONObject();
		temp.put("type", "header");
		if (event.getTeams().get(0).getDoc().equalsIgnoreCase("home_team"))
		{
			temp.put("homeTeamName", event.getTeams().get(0).getTitle());
			temp.put("awayTeamName", event.getTeams().get(1).getTitle());
		}
		else
		{
			temp.put("homeTeamName", event.getTeams().get(1).getTitle());
			temp.put("awayTeamName", event.getTeams().get(0).getTitle());
		}
		String leagueTitle = parsedData.getPayload().get(0).getCountries().get(0).getLeagues().get(0).getTitle();
		temp.put("leagueName", leagueTitle);
		String date;
		String time;
		if (!isLive)
		{
			date = Util.getFullYear(event.getDate().getDate());
			// If the local-format conversion yields an empty string, the raw server date is shown
			// instead.
			date = UIUtil.changeDateFormat(date);// when no live convert date to local format else use server time
			if(date.isEmpty()) date = event.getDate().getDate();
			time = Util.GMTToLocalTimeZone(event.getDate().getTime());
		}
		else
		{

			// For live events the date field holds the score as "home - away", and the time field
			// holds the match clock.
			if (event.getTeams().get(0).getDoc().equalsIgnoreCase("home_team"))
				date = event.getTeams().get(0).getScore() + " - " + event.getTeams().get(1).getScore();
			else
				date = event.getTeams().get(1).getScore() + " - " + event.getTeams().get(0).getScore();
			if (event.getLive().getPeriod().equalsIgnoreCase("H.Time"))
			{
				time = "Half Time";
			}
			else
			{
				int minute;
				// The second half adds 45 to the reported minute: minute 10 in "2H" becomes "55
				// '".
				if (event.getLive().getPeriod().equalsIgnoreCase("2H"))
				{
					minute = event.getLive().getMinute() + 45;
				}
				else
				{
					minute = event.getLive().getMinute();
				}
				time = String.valueOf(minute);
				time = time + " '";
			}
		}
		temp.put("time", time);
		temp.put("date", date);
		return temp;
	}

	private void prepareJsonData(GetSelectionWithRunningIndicationBean parsedData) throws JSONException
	{
		// Only the first sport, country, league and event of the payload are used.
		int sportId = parsedData.getPayload().get(0).getId();
		color = UIUtil.getSportColor(SessionManager.getInstance().getContext(), sportId);
		Event event = parsedData.getPayload().get(0).getCountries().get(0).getLeagues().get(0).getEvents().get(0);
		// An event counts as live only when it has a live block and its dayMarket is "live".
		boolean isLive = event.getLive() != null && event.getDayMarket().equalsIgnoreCase("live");
		// The sport style is set before the toolbar update so that getSportTitle returns this
		// sport's title.
		bettingManager.setSportStyle(sportId);
		updateToolbar(bettingManager.getSportTitle(), true);
		data = new JSONObject();
		data.put("isLive", isLive);
		data.put("sportId", sportId);
		data.put("eventId", eventId);
		data.put("color", color);
		data.put("runningBets", event.getNumRunningBets());

		// Json Event Header
		JSONObject header = prepareEventHeader(parsedData, event, isLive);
		JSONArray arr = new JSONArray();
		arr.put(header);
		JSONArray list_1x2 = get1x2List(event);
		JSONArray list_overUnder = getOverUnderList(event);
		JSONArray list_correctScore = getCorrectScoreList(event);
		// Sections are appended in a fixed order (1x2, over/under, correct score), and those that
		// returned null are skipped.
		if (list_1x2 != null && list_1x2.length() > 0)
			arr = UtilsJSON.JSONArrayConcatenate(arr, list_1x2);

		if (list_overUnder != null && list_overUnder.length() > 0)
			arr = UtilsJSON.JSONArrayConcatenate(arr, list_overUnder);

		if (list_correctScore != null && list_correctScore.length() > 0)
			arr = UtilsJSON.JSONArrayConcatenate(arr, list_correctScore);
		data.put("contentList", arr);

		// A new data object is handed to the adapter on every load; this is the object
		// onActivityResult later edits.
		adapter.setListData(data);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only starts the request; processBroadcast handles the success and error broadcasts for it.
	 */
	private void refreshData() {
		bettingManager.doGetEventWithRunningIndication(eventId);
	}

	/**
	 * Animates the bar from 0 to 100 over the 30-second duration set in onCreate; when it finishes
	 * it refetches and calls itself, so the cycle repeats until onPause stops the bar.
	 */
	private void startTiming() {
		mCircularProgressBar.animateProgressTo(0, 100, new CircularProgressBar.ProgressAnimationListener() {

			@Override
			public void onAnimationStart() {

				time = 30;
			}

			@Override
			public void onAnimationProgress(int progress) {
			}

			@Override
			public void onAnimationFinish() {
				refreshData();
				startTiming();
			}
		});
	}

	/**
	 * Overrides
	 **/
	@Override
	protected void processBroadcast(Intent intent)
	{
		super.processBroadcast(intent);
		// The broadcast_type extra holds the message type; without it MSG_OTHER is used, and no
		// case here handles that.
		final MessageType messageType = MessageType.valueOf(intent.getIntExtra("broadcast_type", MessageType.MSG_OTHER.ordinal()));
		boolean status = intent.getBooleanExtra("status", false);
		switch (messageType) {
			case MSG_LOGOUT:
				if (status) {
					checkLoginStatus();
				} else {
					BaseResponseBean response = intent.getParcelableExtra("broadcast_param");
					String message = UIUtil.getRequestErrorMessage(this, response);
					showMessage(message);
				}
				break;
			case MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION:
				GetSelectionWithRunningIndicationBean responseData = intent.getParcelableExtra("broadcast_param");
				onRefreshSuccess(responseData);
				break;
			case MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR:
				onRefreshFailed();
				break;
			case MSG_BET_GET_LEAGUES_ERROR:
				// getFrontView returns the tag last set through setViewResumed, which onResume
				// sets to this screen's TAG.
				String fragmentTag = ApplicationLifecycleHandler.getFrontView();
				// ignore showing this message if we are on list countries/leagues fragments
				if (fragmentTag.equalsIgnoreCase(ListCountriesFragment.TAG) ||
						fragmentTag.equalsIgnoreCase(ListLeaguesFragment.TAG))
					break;
				showMessage("Failed to get the sport country leagues, please try again later!");
				break;
			case MSG_BET_BALANCE:
			case MSG_BET_MONEY_TRANSFER:
				// Balance changes only redraw the toolbar, which re-reads the credit.
				updateToolbar(mSessionManager.getBettingManager().getSportTitle(), true);
				break;
			case MSG_BET_MONEY_TRANSFER_ERROR:
				String betTransferMessage = intent.getStringExtra("broadcast_param");
				// Only transfer errors whose message contains "1-25" are shown; any other transfer
				// error is ignored.
				if (betTransferMessage != null && betTransferMessage.contains("1-25"))
					showMessage("Your payment is in process and will be activated within an hour.");
				break;
		}
	}

	/**
	 * BaseActivity receives this handler, whose messages end in processBroadcast.
	 */
	@Override
	protected Handler createHandler() {
		return handler;
	}

	void showMessage(String message)
	{
		showAlertDialog(message);
	}

	void showAlertDialog(String message)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(message);
		dialogBuilder.setNeutralButton(getString(R.string.lbl_OK), null);
		dialogBuilder.create().show();
	}

	@Override
	public void displayAdBanner(String bannerAd, boolean enabled)
	{
		// A disabled or empty banner hides the view; otherwise the ad HTML is wrapped in a centred
		// div and loaded with JavaScript enabled.
		if (enabled && !bannerAd.isEmpty())
		{
			webViewAds.getSettings().setJavaScriptEnabled(true);
			webViewAds.setVisibility(View.VISIBLE);
			String script = String.format("<div align=\"center\">%1$s</div>", bannerAd);
			webViewAds.loadDataWithBaseURL("", script, "text/html", "UTF-8", "");
		}
		else
		{
			webViewAds.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed slip raises the count and may offer sharing; a cancelled slip shows the
		// full-screen ad popup instead.
		if (requestCode == SLIP_ACTIVITY && resultCode == Activity.RESULT_OK) {
			try
			{
				// The parameter named data hides the field, hence this.data. optInt also reads the
				// string written here, so "3" becomes "4" on the next confirmation.
				this.data.put("runningBets", String.valueOf(this.data.optInt("runningBets") + 1));
				adapter.notifyDataSetChanged();
				int stake = data.getIntExtra("stake", 0);
				if (stake > 0) handleShareBetSlip(stake);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Outside the try, so running bets are reloaded even if the JSON update fails.
			bettingManager.doGetRunningBets();
		} else if (requestCode == SLIP_ACTIVITY && resultCode == Activity.RESULT_CANCELED) {
			showFullAdsPopup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_sport_event);
		ButterKnife.bind(this);

		// Init variables
		bettingManager = SessionManager.getInstance().getBettingManager();
		// The adapter is given an empty model so it has an object before the first load arrives.
		data = new JSONObject();
		adapter = new SportEventSelectedAdapter(SessionManager.getInstance().getContext(), data);
		adapter.setListener(this);
		eventId = getIntent().getIntExtra("eventId", 0);
		setSupportActionBar(toolbar);
		mCircularProgressBar.setDuration(COUNT_DOWN_DURATION);

		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(llm);
		recyclerView.setAdapter(adapter);

		// Displays progress bar and hide error data layout
		progressBar.setVisibility(View.VISIBLE);
		// Until the first response only the progress bar is visible; onRefreshSuccess or
		// onRefreshFailed then chooses the view to show.
		contentError.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		// First fetch; the timer started in onResume fetches again each time its 30 seconds end.
		refreshData();
		handleFullAdsPopupAppearance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onOddItemClicked(int oddId, double value, String type, String periodTitle, String mark, String markType, String side) {
		Intent intent = new Intent(this, BettingSlipActivity.class);
		intent.setExtrasClassLoader(Event.class.getClassLoader());
		intent.putExtra("event", mEvent);
		intent.putExtra("type", type);
		intent.putExtra("value", value);
		intent.putExtra("oddId", oddId);
		intent.putExtra("periodTitle", periodTitle);
		intent.putExtra("mark", mark);
		intent.putExtra("markType", markType);
		intent.putExtra("side", side);
		intent.putExtra("textColor", color);
		startActivityForResult(intent, SLIP_ACTIVITY);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When the home button is pressed, take the user back
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both timers stop while the screen is paused, and onResume starts them again.
		delayHandler.removeCallbacks(countdownRunnable);
		mCircularProgressBar.stop();
	}

	public void onRefreshFailed() {
		progressBar.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		contentError.setVisibility(View.VISIBLE);
	}

	/**
	 * mEvent is updated only after prepareJsonData succeeds, and a JSON failure shows the error
	 * layout instead of the list.
	 */
	public void onRefreshSuccess(GetSelectionWithRunningIndicationBean parsedData) {
		try
		{
			prepareJsonData(parsedData);
			mEvent = parsedData.getPayload().get(0).getCountries().get(0).getLeagues().get(0).getEvents().get(0);
			progressBar.setVisibility(View.GONE);
			contentError.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
			contentError.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// Marks this screen as the front view, restarts the 30-second cycle and the per-second
		// ticks, closes a share popup left open, and redraws the toolbar credit.
		super.onResume();
		getAdBanner(this);
		ApplicationLifecycleHandler.setViewResumed(TAG);
		startTiming();
		delayHandler.post(countdownRunnable);
		if (componentPopupShareSlip != null) ComponentPopup.hide();
		updateToolbar(mSessionManager.getBettingManager().getSportTitle(), true);
	}

	@SuppressLint("RestrictedApi")
    public void updateToolbar(final String title, boolean backAction)
	{
		toolbar.setTitle("");
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDefaultDisplayHomeAsUpEnabled(backAction);
			actionBar.setDisplayHomeAsUpEnabled(backAction);
			actionBar.setDisplayShowHomeEnabled(backAction);
		}

		final String credit = "$" + Util.round(mSessionManager.getBettingManager().getBetCredit(), 2);
		if (!title.isEmpty())
			((TextView) toolbar.findViewById(R.id.tv_screen_title)).setText(title);
		((TextView) toolbar.findViewById(R.id.tv_credit)).setText(credit);
	}
}
