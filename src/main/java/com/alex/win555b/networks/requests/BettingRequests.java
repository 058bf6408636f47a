/*
 * Sends the app's betting API requests through one shared instance. Each public method builds a
 * Retrofit call from BettingService, mostly with the login hash that the session's betting manager
 * holds, and queues it through CallUtils.enqueueWithRetry. No method returns data to its caller:
 * results are stored on the betting manager, announced with a BroadcastNotifier intent keyed by a
 * MessageType ordinal, or both. Error bodies are read as text and searched for code strings; in
 * several requests 0-21 or 0-22 leads to handleExpiredUser, and 3-64 or 3-62 are answered with the
 * normal result message. The login hash is read when a call is built, so a hash that doLogin
 * stores later does not change calls already queued.
 */
package com.alex.win555b.networks.requests;

import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.sports.EventModule;
import com.alex.win555b.networks.BettingApiClient;
import com.alex.win555b.networks.BettingService;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.betting.BettingLogoutResponseBean;
import com.alex.win555b.networks.beans.responses.betting.RegisterCreditUserResponseBean;
import com.alex.win555b.networks.beans.responses.betting.balance.BalanceBean;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.GetBetDetailsResponseBean;
import com.alex.win555b.networks.beans.responses.betting.countries.GetCountriesBean;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.GetSelectionWithRunningIndicationBean;
import com.alex.win555b.networks.beans.responses.betting.leagues.GetLeaguesBean;
import com.alex.win555b.networks.beans.responses.betting.login.BettingLoginResponseBean;
import com.alex.win555b.networks.beans.responses.betting.placeBet.PlaceBet;
import com.alex.win555b.networks.beans.responses.betting.recommend.GetEventWithRunningIndicationResponseBean;
import com.alex.win555b.networks.beans.responses.betting.sports.GetSportsResponseBean;
import com.alex.win555b.networks.beans.responses.moneyTransfer.MoneyTransfer;
import com.alex.win555b.utils.BetStatus;
import com.alex.win555b.utils.CallUtils;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BettingRequests {

    /**
     * Log tag string; none of the shown methods log with it.
     */
    public static final String TAG = "BettingRequests";

    /**
     * Created lazily by getInstance. Nothing in this class resets it, so the service proxy and
     * session manager captured by the constructor last as long as the process.
     */
    private static BettingRequests mInstance;
    /**
     * Used only by doGetBetSports, to parse an error body into a GetSportsResponseBean.
     */
    private Gson mGson;

    /**
     * Retrofit proxy for the BettingService interface, built once from BettingApiClient's client.
     * Every request in this class goes through it.
     */
    private BettingService mApiService;
    /**
     * Captured once at construction. A few methods call SessionManager.getInstance() directly
     * instead, but all of them go through the same betting manager API.
     */
    private SessionManager mSessionManager;


    /**
     * Sent only by doGetRecommend, as its result limit (12) and per-country cap (3) arguments. The
     * call places them after DEFAULT_SPORT_ID.
     */
    private static final int LIMIT = 12;
    private static final int MAX_EVENTS_PER_COUNTRY = 3;
    private static final int DEFAULT_SPORT_ID = 1;
    /**
     * Filter strings for the recommend request. MAJOR_LEAGUES is also the filter that doGetLeagues
     * sends, so changing it changes both requests.
     */
    private static final String GEO_LOCATION = "geo_location";
    private static final String MAJOR_LEAGUES = "major_leagues";


    /**
     * Private so that getInstance is the only way to get an instance. It builds the Retrofit
     * service and caches the session manager and Gson that every callback uses.
     */
    private BettingRequests() {
        mApiService = BettingApiClient.getClient().create(BettingService.class);
        mSessionManager = SessionManager.getInstance();
        mGson = new Gson();
    }

    /**
     * Synchronized so that two threads making the first call can't both see null and build two
     * instances with separate service proxies.
     */
    public static synchronized BettingRequests getInstance() {
        if (mInstance == null) {
            mInstance = new BettingRequests();
        }
        return mInstance;
    }


    /**
     * Fetches bets between the two date strings, filtered by betStatus. On success it broadcasts
     * the whole response bean and stores nothing locally, so receivers must read the bean from the
     * intent.
     */
    public void doGetAllRunningBets(String start_date, String max_date, BetStatus betStatus) {
        // The status filter is sent as the enum's toString() text, so renaming a BetStatus
        // constant changes the value the server receives.
        Call<GetBetDetailsResponseBean> call = mApiService.doGetRunningBets("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash(), start_date, max_date, betStatus.toString());
        CallUtils.enqueueWithRetry(call, new Callback<GetBetDetailsResponseBean>() {
            @Override
            public void onResponse(Call<GetBetDetailsResponseBean> call, Response<GetBetDetailsResponseBean> response) {
                try {
                    if (response.isSuccessful()) {
                        // Compared case-sensitively here, unlike the equalsIgnoreCase checks in
                        // most other requests. A body whose status is "Success" takes the error
                        // branch.
                        if (response.body().get_status().equals("success")) {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_RUNNING.ordinal(), response.body());
                        } else {
                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_RUNNING);
                        }
                    } else {
                        // An error body can be read only once, so its text is kept in errorJson
                        // and every later code check searches this string.
                        String errorJson = response.errorBody().string();
                        // An error containing 3-64 is broadcast with the success message type.
                        // Retrofit leaves body() null on a non-2xx response, so receivers get the
                        // message with a null bean.
                        if (errorJson.contains("3-64")) {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_RUNNING.ordinal(), response.body());
                            return;
                        }
                        try {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                        // an expired session is reported as an ordinary error here
                                    }
                                }
                            }

                            // Every other non-2xx outcome ends here, the 0-21/0-22 case included,
                            // so an expired session reaches the user as the generic running-bets
                            // error.
                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_RUNNING);
                            return;
                        } catch (Exception e) {
                            FirebaseCrash.report(e);
                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_RUNNING);
                        }

                    }
                } catch (Exception e) {
                    // Catches a null body, a null status or a failed read of the error body, and
                    // turns any of them into the same error message.
                    FirebaseCrash.report(e);
                    mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_RUNNING);
                }
            }

            @Override
            public void onFailure(Call<GetBetDetailsResponseBean> call, Throwable t) {
                // A network failure or a call that can't be made gets the same error type as a
                // server-side failure, so listeners can't tell the two apart.
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_RUNNING);
            }
        });
    }

    /**
     * Paged version of the bet query, with a fixed page size of 10 and a caller-supplied offset.
     * The result handling matches doGetAllRunningBets, except that the session-expiry codes are
     * acted on.
     */
    public void doGetBetDetails(String start_date, String max_date, BetStatus betStatus, int offset) {
        // The page size 10 comes before offset in the argument list. Callers that step through
        // pages must advance offset consistently with this size.
        Call<GetBetDetailsResponseBean> call = mApiService.doGetBetDetails("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash(), start_date, max_date, betStatus.toString(), 10, offset);
        CallUtils.enqueueWithRetry(call, new Callback<GetBetDetailsResponseBean>() {
            @Override
            public void onResponse(Call<GetBetDetailsResponseBean> call, Response<GetBetDetailsResponseBean> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().get_status().equals("success")) {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_DETAILS.ordinal(), response.body());
                        } else {
                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_DETAILS);
                        }
                    } else {
                        String errorJson = response.errorBody().string();
                        // Same 3-64 handling as in doGetAllRunningBets: a success broadcast whose
                        // bean is null, because this is the non-2xx branch.
                        if (errorJson.contains("3-64")) {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_DETAILS.ordinal(), response.body());
                            return;
                        }
                        try {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                        // Returning right after handleExpiredUser prevents a
                                        // second, generic error message for the same response.
                                        mSessionManager.getBettingManager().handleExpiredUser();
                                        return;
                                    }
                                }
                            }

                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_DETAILS);
                        } catch (Exception e) {
                            FirebaseCrash.report(e);
                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_DETAILS);
                        }

                    }
                } catch (Exception e) {
                    FirebaseCrash.report(e);
                    mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_DETAILS);
                }
            }

            @Override
            public void onFailure(Call<GetBetDetailsResponseBean> call, Throwable t) {
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_DETAILS);
            }
        });
    }

    /**
     * Loads the sport list into the betting manager, then sends a broadcast with no payload.
     * Listeners are expected to read the sports back from the betting manager.
     */
    public void doGetBetSports() {

        Call<GetSportsResponseBean> call = mApiService.getSports("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash());
        CallUtils.enqueueWithRetry(call, new Callback<GetSportsResponseBean>() {
            @Override
            public void onResponse(Call<GetSportsResponseBean> call, Response<GetSportsResponseBean> response) {
                if (response.isSuccessful()) {
                    // Any 2xx body is stored without checking its status field, so a body
                    // reporting failure still replaces the stored sports.
                    mSessionManager.getBettingManager().setSports(response.body());
                    BroadcastNotifier bn = new BroadcastNotifier(mSessionManager.getContext());
                    bn.broadcastIntent(MessageType.MSG_BET_GET_SPORTS.ordinal());
                } else {

                    try {
                        String errorJson = response.errorBody().string();
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                    // an expired session is reported as an ordinary error here
                                }
                            }
                        }

                        // The TypeToken has no generic arguments, so it resolves to
                        // GetSportsResponseBean itself. Gson fills the same bean type used for
                        // success bodies.
                        Type errorType = new TypeToken<GetSportsResponseBean>() {
                        }.getType();
                        // Malformed error text makes Gson throw, and a body without the expected
                        // fields leaves getters returning null. Either case can end in the catch
                        // below, which falls back to the generic failure message.
                        GetSportsResponseBean errorResponse = mGson.fromJson(errorJson, errorType);
                        // Passes the server's own status, message and code, so
                        // handleUnExpectedError can report the server's wording under
                        // MSG_BET_GET_SPORTS_FAILED.
                        mSessionManager.handleUnExpectedError(new BaseResponseBean(errorResponse.getStatus(), errorResponse.getMessage(), errorResponse.getCode()), MessageType.MSG_BET_GET_SPORTS_FAILED);
                    } catch (Exception e) {
                        FirebaseCrash.report(e);
                        mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_SPORTS_FAILED);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetSportsResponseBean> call, Throwable t) {
                // No server text exists on a transport failure, so only the message type is
                // reported.
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_GET_SPORTS_FAILED);
            }
        });

    }


    /**
     * Loads the country list for a sport. The result is applied only if the sport in the response
     * is accepted as the current selection.
     */
    public void doGetCountries(final int sportId) {
        // Read through SessionManager.getInstance() rather than mSessionManager, but this is the
        // same hash that the other requests read.
        String loginHash = SessionManager.getInstance().getBettingManager().getUserLoginHash();

        Call<GetCountriesBean> call = mApiService.doGetCountries("YOUR_API_KEY", loginHash, sportId);
        CallUtils.enqueueWithRetry(call, new Callback<GetCountriesBean>() {
            @Override
            public void onResponse(Call<GetCountriesBean> call, Response<GetCountriesBean> response) {
                if (response.isSuccessful()) {
                    try {
                        // Case-insensitive here, so "SUCCESS" and "success" both count as success.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // Only the first payload entry is used. An empty payload makes get(0)
                            // throw, and the catch below sends COUNTRIES_FAILED. If
                            // compareSelectedSportsId rejects the id, the response is dropped and
                            // nothing is broadcast, so listeners hear nothing at all.
                            if (mSessionManager.getBettingManager().compareSelectedSportsId(response.body().getPayload().get(0).getId())) {
                                mSessionManager.getBettingManager().setCountries(response.body().getPayload().get(0).getCountries(), response.body().getPayload().get(0).getId());
                                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                                // The broadcast carries the sport id taken from the response, so
                                // receivers can match the countries to the sport they asked for.
                                broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_COUNTRIES.ordinal(), response.body().getPayload().get(0).getId());
                            }
                        } else {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_COUNTRIES_FAILED.ordinal());
                        }
                    } catch (Exception err) {
                        FirebaseCrash.report(err);

                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_COUNTRIES_FAILED.ordinal());
                    }
                } else {
                    try {
                        // The error text is read before the expiry check. A failed read throws an
                        // IOException, which the catch below turns into COUNTRIES_FAILED.
                        String errorJson = response.errorBody().string();
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                    mSessionManager.getBettingManager().handleExpiredUser();
                                    return;
                                }
                            }
                        }

                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_COUNTRIES_FAILED.ordinal());

                    } catch (Exception err) {
                        FirebaseCrash.report(err);
                        err.printStackTrace();
                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_COUNTRIES_FAILED.ordinal());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCountriesBean> call, Throwable t) {
                // Transport failures are reported as MSG_UNEXPECTED_ERROR rather than
                // MSG_BET_GET_COUNTRIES_FAILED, so a listener waiting only for the countries
                // failure won't receive them.
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_UNEXPECTED_ERROR);
            }
        });
    }


    /**
     * Loads the major leagues of one country within one sport, filtered with MAJOR_LEAGUES, and
     * stores them keyed by the requested ids.
     */
    public void doGetLeagues(final int sportId, final int countryId) {
        String loginHash = SessionManager.getInstance().getBettingManager().getUserLoginHash();
        Call<GetLeaguesBean> call = mApiService.doGetCountryLeagues("YOUR_API_KEY", loginHash, sportId, countryId, MAJOR_LEAGUES);
        CallUtils.enqueueWithRetry(call, new Callback<GetLeaguesBean>() {
            @Override
            public void onResponse(Call<GetLeaguesBean> call, Response<GetLeaguesBean> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // Applied only when compareSelectedSportsId accepts the sport id of
                            // the first payload. Otherwise the leagues are discarded without any
                            // broadcast.
                            if (mSessionManager.getBettingManager().compareSelectedSportsId(response.body().getPayload().get(0).getId())) {
                                // Stored under the sportId and countryId the caller passed in, not
                                // the ids in the response. Only the first country of the first
                                // payload is read, and a missing level throws into the outer
                                // catch, which sends LEAGUES_ERROR.
                                mSessionManager.getBettingManager().setLeagues(sportId, countryId, response.body().getPayload().get(0).getCountries().get(0).getLeagues());
                                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                                broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_LEAGUES.ordinal());
                            }
                        } else {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_LEAGUES_ERROR.ordinal());
                        }

                    } else {

                        try {
                            String errorJson = response.errorBody().string();
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                        mSessionManager.getBettingManager().handleExpiredUser();
                                        return;
                                    }
                                }
                            }

                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_LEAGUES_ERROR.ordinal());

                        } catch (Exception err) {
                            FirebaseCrash.report(err);
                            err.printStackTrace();
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_LEAGUES_ERROR.ordinal());
                        }
                    }
                } catch (Exception err) {
                    // The outer catch covers the success branch, for example a null body or an
                    // empty payload or country list.
                    FirebaseCrash.report(err);
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_GET_LEAGUES_ERROR.ordinal());
                }

            }

            @Override
            public void onFailure(Call<GetLeaguesBean> call, Throwable t) {
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_UNEXPECTED_ERROR);
            }
        });
    }

    /**
     * Fetches recommended events for sport 1, limited and filtered by the class constants. The
     * result is converted, stored and sorted on the betting manager before the success broadcast.
     */
    public void doGetRecommend() {
        final String loginHash = SessionManager.getInstance().getBettingManager().getUserLoginHash();
        // The IP is wrapped in literal double quotes, so an address x is sent as "x", quotes
        // included. doPlaceBet quotes the IP the same way.
        final String ip = "\"" + mSessionManager.getUserManager().getIp() + "\"";
        // Both filters are always sent together, in the order geo-location then major leagues.
        String[] includeFilter = {GEO_LOCATION, MAJOR_LEAGUES};
        Call<GetEventWithRunningIndicationResponseBean> call = mApiService.getRecommend("YOUR_API_KEY", loginHash, DEFAULT_SPORT_ID, LIMIT, MAX_EVENTS_PER_COUNTRY, ip,includeFilter);
        CallUtils.enqueueWithRetry(call, new Callback<GetEventWithRunningIndicationResponseBean>() {
            @Override
            public void onResponse(Call<GetEventWithRunningIndicationResponseBean> call, Response<GetEventWithRunningIndicationResponseBean> response) {
                if (response.isSuccessful()) {
                    // A 2xx body whose status is not success ends the request silently: no error
                    // broadcast, so a screen waiting on this request is never told.
                    if (!response.body().getStatus().toLowerCase().equals("success"))
                        return;

                    ArrayList<com.alex.win555b.networks.beans.responses.betting.recommend.Payload> payloads = response.body().getPayload();
                    // Payloads are converted into modules by the betting manager, stored, then
                    // sorted. All of this finishes before the broadcast, so MSG_RECOMMEND_SUCCESS
                    // listeners run after the sort.
                    mSessionManager.getBettingManager().setRecommends(mSessionManager.getBettingManager().recommendPayloadToModule(payloads));
                    mSessionManager.getBettingManager().sortRecommendEvents();
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_RECOMMEND_SUCCESS.ordinal());
                } else {
                    try {
                        String errorJson = response.errorBody().string();
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                    mSessionManager.getBettingManager().handleExpiredUser();
                                    return;
                                }
                            }
                        }

                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_RECOMMEND_ERROR.ordinal());

                    } catch (IOException e) {
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                        new BroadcastNotifier(mSessionManager.getContext()).broadcastIntent(MessageType.MSG_RECOMMEND_ERROR.ordinal());
                    } catch (Exception err) {
                        FirebaseCrash.report(err);
                        err.printStackTrace();
                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_RECOMMEND_ERROR.ordinal());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetEventWithRunningIndicationResponseBean> call, Throwable t) {
                // Unlike most requests here, a transport failure sends the request's own error
                // type, MSG_RECOMMEND_ERROR, instead of calling unExpectedError.
                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                broadcastNotifier.broadcastIntent(MessageType.MSG_RECOMMEND_ERROR.ordinal());
            }
        });
    }

    /**
     * Fetches one event by sport and event id and broadcasts the whole response bean. Nothing is
     * stored, and unlike the country, league and selection requests there is no sport-id
     * comparison.
     */
    public void doGetSelectedEventWithRunningIndication(final int sportId, final int eventId) {
        String loginHash = SessionManager.getInstance().getBettingManager().getUserLoginHash();
        Call<GetSelectionWithRunningIndicationBean> call = mApiService.doGetSelectedEventWithRunningIndication("YOUR_API_KEY", loginHash, sportId, eventId);
        CallUtils.enqueueWithRetry(call, new Callback<GetSelectionWithRunningIndicationBean>() {
            @Override
            public void onResponse(Call<GetSelectionWithRunningIndicationBean> call, Response<GetSelectionWithRunningIndicationBean> response) {
                try {
                    if (response.isSuccessful()) {
                        // Any status other than success, matched case-insensitively, becomes the
                        // event-specific error broadcast rather than a silent return.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION.ordinal(), response.body());
                        } else {
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR.ordinal());
                        }

                    } else {
                        try {
                            String errorJson = response.errorBody().string();
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                        mSessionManager.getBettingManager().handleExpiredUser();
                                        return;
                                    }
                                }
                            }

                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR.ordinal());

                        } catch (Exception err) {
                            FirebaseCrash.report(err);
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR.ordinal());
                        }
                    }
                } catch (Exception err) {
                    // Catches null-body and null-status failures from the success branch, so every
                    // response path ends with some broadcast.
                    FirebaseCrash.report(err);
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR.ordinal());
                }

            }

            @Override
            public void onFailure(Call<GetSelectionWithRunningIndicationBean> call, Throwable t) {
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_UNEXPECTED_ERROR);
            }
        });
    }

    /**
     * Loads the events of one league, converts them to EventModule objects and keeps only those
     * that can be offered for betting. The list is stored under the requested sport, country and
     * league ids.
     */
    public void doGetSelectionWithRunningIndication(final int sportId, final int countryId, final int leagueId) {
        String loginHash = SessionManager.getInstance().getBettingManager().getUserLoginHash();

        Call<GetSelectionWithRunningIndicationBean> call = mApiService.doGetSelectionWithRunningIndication("YOUR_API_KEY", loginHash, sportId, countryId, leagueId);
        CallUtils.enqueueWithRetry(call, new Callback<GetSelectionWithRunningIndicationBean>() {
            @Override
            public void onResponse(Call<GetSelectionWithRunningIndicationBean> call, Response<GetSelectionWithRunningIndicationBean> response) {
                try {
                    if (response.isSuccessful()) {
                        BroadcastNotifier broadcastNotifier;
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // The response is applied only if compareSelectedSportsId accepts the
                            // sport id of the first payload; otherwise no broadcast follows.
                            if (mSessionManager.getBettingManager().compareSelectedSportsId(response.body().getPayload().get(0).getId())) {
                                // Drills into the first payload, first country and first league. A
                                // missing level throws, and the outer catch reports
                                // SELECTION_WITH_SELECTED_INDICATION_ERROR.
                                List<Event> events = response.body().getPayload().get(0).getCountries().get(0).getLeagues().get(0).getEvents();
                                ArrayList<EventModule> parsedEvents = new ArrayList<>();
                                for (Event ev : events) {
                                    try {
                                        // An event is kept only if it has at least one market, its
                                        // bet type is 24 or 1, and getOddId_1 is positive. For
                                        // example, an event with 3 markets and bet type 1 but
                                        // oddId_1 of 0 is dropped.
                                        if (ev.getMarketsCount() > 0) {
                                            EventModule em = new EventModule(ev);
                                            int betType = em.getBetType();
                                            if ((betType == 24 || betType == 1) && em.getOddId_1() > 0)
                                                parsedEvents.add((em));
                                        }
                                    } catch (Exception err) {
                                        // events that cannot be parsed are skipped
                                    }
                                }
                                // The filtered list replaces the stored one for these ids even
                                // when no event passes the filter, so an empty list is a valid
                                // stored result.
                                mSessionManager.getBettingManager().setSelectedSportBetsModules(sportId, countryId, leagueId, parsedEvents);
                                BroadcastNotifier broadcastNotifier1 = new BroadcastNotifier(mSessionManager.getContext());
                                broadcastNotifier1.broadcastIntent(MessageType.MSG_BET_SELECTION_WITH_SELECTED_INDICATION.ordinal());

                            }
                        } else {
                            broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR.ordinal());
                        }

                    } else {
                        try {
                            String errorJson = response.errorBody().string();
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                        mSessionManager.getBettingManager().handleExpiredUser();
                                        return;
                                    }
                                }
                            }

                            // Checked after the expiry codes, so 0-21 or 0-22 wins if they appear
                            // together. An error containing 3-62 stores an empty event list and
                            // sends the normal success message, so the screen shows no events
                            // instead of an error.
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    if (errorJson.contains("3-62")) {
                                        mSessionManager.getBettingManager().setSelectedSportBetsModules(sportId, countryId, leagueId, new ArrayList<EventModule>());
                                        BroadcastNotifier broadcastNotifier2 = new BroadcastNotifier(mSessionManager.getContext());
                                        broadcastNotifier2.broadcastIntent(MessageType.MSG_BET_SELECTION_WITH_SELECTED_INDICATION.ordinal());
                                        return;
                                    }
                                }
                            }

                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR.ordinal());

                        } catch (Exception err) {
                            FirebaseCrash.report(err);
                            BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                            broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR.ordinal());
                        }
                    }
                } catch (Exception err) {
                    FirebaseCrash.report(err);
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR.ordinal());
                }

            }

            @Override
            public void onFailure(Call<GetSelectionWithRunningIndicationBean> call, Throwable t) {
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_UNEXPECTED_ERROR);
            }
        });
    }

    /**
     * Refreshes the user's balance. Any 2xx body is saved through saveBalanceResponse without a
     * status check, then a broadcast with no payload follows.
     */
    public void doGetUserBalance() {
        Call<BalanceBean> call = mApiService.getUserBalance("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash());
        CallUtils.enqueueWithRetry(call, new Callback<BalanceBean>() {
            @Override
            public void onResponse(Call<BalanceBean> call, Response<BalanceBean> response) {
                if (response.isSuccessful()) {
                    mSessionManager.getBettingManager().saveBalanceResponse(response.body());
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_BALANCE.ordinal());
                } else {
                    try {
                        String errorJson = response.errorBody().string();
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                if (errorJson.contains("0-21") || errorJson.contains("0-22")) {
                                    // an expired session is reported as an ordinary error here
                                }
                            }
                        }

                        // Reached for every non-2xx response, an expiry code included, so an
                        // expired session shows here as a balance error.
                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_BET_BALANCE_ERROR.ordinal());

                    } catch (Exception err) {
                        FirebaseCrash.report(err);
                        err.printStackTrace();
                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_BET_BALANCE_ERROR.ordinal());
                    }
                }
            }

            @Override
            public void onFailure(Call<BalanceBean> call, Throwable t) {
                // Transport failures send MSG_UNEXPECTED_ERROR directly rather than
                // MSG_BET_BALANCE_ERROR, so a balance screen listening only for its own error type
                // misses them.
                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                broadcastNotifier.broadcastIntent(MessageType.MSG_UNEXPECTED_ERROR.ordinal());
            }
        });
    }

    /**
     * Logs in with a username and password, plus the isCredit flag passed through as an int. On
     * success the returned login hash is stored, and the running-bets refresh is started.
     */
    public void doLogin(String username, String password, final int isCredit) {
        Call<BettingLoginResponseBean> call = mApiService.doBetLogin("YOUR_API_KEY", username, password, isCredit);
        CallUtils.enqueueWithRetry(call, new Callback<BettingLoginResponseBean>() {
            @Override
            public void onResponse(Call<BettingLoginResponseBean> call, Response<BettingLoginResponseBean> response) {
                if (response.isSuccessful()) {
                    // The hash must be stored first, because every later request, including the
                    // running-bets call below, reads it when building its call.
                    mSessionManager.getBettingManager().setUserLoginHash(response.body().getPayload().getUserLoginHash());

                    // A new thread waits one second before asking the betting manager for running
                    // bets, so the sleep doesn't block the thread the callback runs on. If the
                    // sleep is interrupted it is only logged, and the request still goes out. No
                    // login success broadcast is sent from here.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mSessionManager.getBettingManager().doGetRunningBets();
                        }
                    });
                    thread.start();


                } else {
                    // On a non-2xx login the error body isn't read, so listeners get only the
                    // message type and no server text.
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_LOGIN_ERROR.ordinal());
                }

            }

            @Override
            public void onFailure(Call<BettingLoginResponseBean> call, Throwable t) {
                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                broadcastNotifier.broadcastIntent(MessageType.MSG_BET_LOGIN_ERROR.ordinal());
            }
        });
    }

    /**
     * Ends the server session with the current hash and clears the local betting data once any
     * HTTP response arrives.
     */
    public void doLogout() {

        Call<BettingLogoutResponseBean> call = mApiService.doLogout("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash());
        CallUtils.enqueueWithRetry(call, new Callback<BettingLogoutResponseBean>() {
            @Override
            public void onResponse(Call<BettingLogoutResponseBean> call, Response<BettingLogoutResponseBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // local data is cleaned below in any case
                    }
                }
                // Clean runs for every HTTP response, whether 2xx or not and whatever the status.
                // Only a transport failure, whose handler below is empty, leaves local betting
                // data in place.
                mSessionManager.getBettingManager().clean();
            }

            @Override
            public void onFailure(Call<BettingLogoutResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * Places a single bet on one odd of one event. The bet status in the first payload entry
     * decides between the placed, pending and error messages.
     */
    public void doPlaceBet(int eventId, int oddId) {
        // The bet type is fixed to "single". The IP and the event id are both sent wrapped in
        // literal double quotes, for example event 42 is sent as "42", while oddId goes as a bare
        // int.
        Call<PlaceBet> call = mApiService.doPlaceBetRequest("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash(), "single", "\"" + mSessionManager.getUserManager().getIp() + "\"", "\"" + eventId + "\"", oddId);
        CallUtils.enqueueWithRetry(call, new Callback<PlaceBet>() {
            @Override
            public void onResponse(Call<PlaceBet> call, Response<PlaceBet> response) {
                try {
                    if (response.isSuccessful()) {
                        BroadcastNotifier bn;
                        // Only the first payload entry's bet status is read, case-insensitively:
                        // Running sends MSG_BET_PLACE_BET and Pending sends MSG_BET_PENDING_BET.
                        if (response.body().getStatus().equalsIgnoreCase("success") && response.body().getPayload().get(0).getBetStatus().equalsIgnoreCase("Running")) {
                            bn = new BroadcastNotifier(mSessionManager.getContext());
                            bn.broadcastIntent(MessageType.MSG_BET_PLACE_BET.ordinal());
                        } else if (response.body().getStatus().equalsIgnoreCase("success") && response.body().getPayload().get(0).getBetStatus().equalsIgnoreCase("Pending")) {
                            bn = new BroadcastNotifier(mSessionManager.getContext());
                            bn.broadcastIntent(MessageType.MSG_BET_PENDING_BET.ordinal());
                        } else {
                            // Any other combination, including a non-success status, passes the
                            // first entry's message to unExpectedError. An empty payload throws
                            // here and falls to the generic catch.
                            mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_PLACE_BET_ERROR, response.body().getPayload().get(0).getMessage());
                        }
                    } else {
                        // The raw error body text, JSON included, becomes the message passed to
                        // unExpectedError, so the error message carries the server's full reply.
                        String responseMessage = response.errorBody().string();
                        mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_BET_PLACE_BET_ERROR, responseMessage);
                    }
                } catch (Exception e) {
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                    // Any exception, such as a null body, an empty payload or a failed body read,
                    // downgrades to the generic MSG_UNEXPECTED_ERROR with no bet-specific text.
                    mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_UNEXPECTED_ERROR);
                }
            }

            @Override
            public void onFailure(Call<PlaceBet> call, Throwable t) {
                mSessionManager.getBettingManager().unExpectedError(MessageType.MSG_UNEXPECTED_ERROR);
            }
        });

    }

    /**
     * Registers a credit user with an app authorization header instead of a login hash. On success
     * the response is saved and also broadcast with its bean.
     */
    public void doRegisterCreditUser() throws JSONException {
        // The declared JSONException can only come from building the request, before it is queued.
        // The callbacks below can't throw checked exceptions, so asynchronous failures show up
        // only as broadcasts.
        String authHeader = Util.getAppAuthRequestHeader(mSessionManager.getContext());
        Call<RegisterCreditUserResponseBean> call = mApiService.doRegisterCreditUser(authHeader);
        CallUtils.enqueueWithRetry(call, new Callback<RegisterCreditUserResponseBean>() {
            @Override
            public void onResponse(Call<RegisterCreditUserResponseBean> call, Response<RegisterCreditUserResponseBean> response) {
                if (response.isSuccessful()) {
                    // The body is saved without checking a status field, so any 2xx reply
                    // overwrites what the betting manager holds.
                    mSessionManager.getBettingManager().save(response.body());
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_REGISTER_CREDIT_USER.ordinal(), response.body());
                } else {
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_REGISTER_CREDIT_USER_ERROR.ordinal());
                }
            }

            @Override
            public void onFailure(Call<RegisterCreditUserResponseBean> call, Throwable t) {
                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                broadcastNotifier.broadcastIntent(MessageType.MSG_BET_REGISTER_CREDIT_USER_ERROR.ordinal());
            }
        });
    }

    /**
     * Transfers amount into the betting account for the stored member id. Local credit is adjusted
     * from the amount sent, not from any figure in the reply.
     */
    public void moneyTransfer(final int amount, final boolean showError) {
        // The direction is fixed to "in", and both the login hash and the member id are read when
        // the call is built.
        Call<MoneyTransfer> call = mApiService.doMoneyTransfer("YOUR_API_KEY", mSessionManager.getBettingManager().getUserLoginHash(), "in", mSessionManager.getBettingManager().getMemberId(), amount);
        CallUtils.enqueueWithRetry(call, new Callback<MoneyTransfer>() {
            @Override
            public void onResponse(Call<MoneyTransfer> call, Response<MoneyTransfer> response) {
                if (response.isSuccessful()) {
                    // Adds the sent amount to the locally held credit; for example, credit 50 plus
                    // a transfer of 20 becomes 70. The reply body isn't consulted.
                    mSessionManager.getBettingManager().setBetCredit(mSessionManager.getBettingManager().getBetCredit() + amount);
                    // Called only on success, paired with setCreditToTransfer on both failure
                    // paths below.
                    mSessionManager.getBettingManager().reSetCreditToTransfer();
                    BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                    broadcastNotifier.broadcastIntent(MessageType.MSG_BET_MONEY_TRANSFER.ordinal());
                } else {

                    String errorString;
                    try {
                        // If the error body can't be read, the fixed text "Unknown error!" is
                        // used, so the broadcast below always has a string.
                        errorString = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        errorString = "Unknown error!";
                    }

                    // The amount is recorded with setCreditToTransfer whether or not an error is
                    // shown, so showError affects only the broadcast.
                    mSessionManager.getBettingManager().setCreditToTransfer(amount);
                    // When showError is false an HTTP error produces no broadcast at all; only the
                    // recorded amount reflects the failure.
                    if (showError) {
                        BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                        broadcastNotifier.broadcastIntent(MessageType.MSG_BET_MONEY_TRANSFER_ERROR.ordinal(), errorString);

                    }
                }
            }

            @Override
            public void onFailure(Call<MoneyTransfer> call, Throwable t) {
                // A transport failure records the amount and always broadcasts the error, without
                // text, even when showError is false.
                mSessionManager.getBettingManager().setCreditToTransfer(amount);
                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(mSessionManager.getContext());
                broadcastNotifier.broadcastIntent(MessageType.MSG_BET_MONEY_TRANSFER_ERROR.ordinal());
            }
        });

    }

}
