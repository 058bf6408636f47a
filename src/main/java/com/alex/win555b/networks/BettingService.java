/*
 * Declares the betting backend's HTTP endpoints for Retrofit, which generates the implementation
 * and resolves each relative path against the base URL of the Retrofit instance that creates it.
 * All methods but doRegisterCreditUser send a form-encoded POST body with an "app-key" field. All
 * but that one and doBetLogin also send "auth-key", and the remaining arguments travel as
 * bracketed "app-params[...]" fields. Each method only builds a Call, so nothing is sent until the
 * caller executes or enqueues it. The JSON reply is converted into the named bean by the converter
 * configured on that Retrofit instance.
 */
package com.alex.win555b.networks;

import com.alex.win555b.networks.beans.responses.betting.BettingLogoutResponseBean;
import com.alex.win555b.networks.beans.responses.betting.RegisterCreditUserResponseBean;
import com.alex.win555b.networks.beans.responses.betting.balance.BalanceBean;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.GetBetDetailsResponseBean;
import com.alex.win555b.networks.beans.responses.betting.countries.GetCountriesBean;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.GetSelectionWithRunningIndicationBean;
import com.alex.win555b.networks.beans.responses.betting.leagues.GetLeaguesBean;
import com.alex.win555b.networks.beans.responses.betting.login.BettingLoginResponseBean;
import com.alex.win555b.networks.beans.responses.betting.placeBet.PlaceBet;
import com.alex.win555b.networks.beans.responses.betting.recommend.GetEventWithRunningIndicationResponseBean;
import com.alex.win555b.networks.beans.responses.betting.sports.GetSportsResponseBean;
import com.alex.win555b.networks.beans.responses.moneyTransfer.MoneyTransfer;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BettingService {
    /**
     * The only form call without an auth-key field; the credentials and the int flag are written
     * as form text, so an isCredit of 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST("betting/member/login/")
    Call<BettingLoginResponseBean> doBetLogin(@Field("app-key") String appKey,
                                              @Field("app-params[username]") String userName,
                                              @Field("app-params[password]") String password,
                                              @Field("app-params[is_credit]") int isCredit);

    /**
     * Same path as doGetRunningBets but adds _limit and _page for paging; the date and status
     * strings are sent exactly as given, and Retrofit leaves out any form field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/get-bet-details/")
    Call<GetBetDetailsResponseBean> doGetBetDetails(@Field("app-key") String appKey,
                                                    @Field("auth-key") String authKey,
                                                    @Field("app-params[_date_from]") String dateFrom,
                                                    @Field("app-params[_date_to]") String dateTo,
                                                    @Field("app-params[_bet_status]") String betStatus,
                                                    @Field("app-params[_limit]") int limit,
                                                    @Field("app-params[_page]") int page);

    @FormUrlEncoded
    @POST("betting/sport-betting/get-country/")
    Call<GetCountriesBean> doGetCountries(@Field("app-key") String appKey,
                                          @Field("auth-key") String authKey,
                                          @Field("app-params[_sport_id]") int sportId);

    /**
     * Narrows the league list by both sport and country; sort_by is a single string here, unlike
     * the array that getRecommend sends.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/get-league/")
    Call<GetLeaguesBean> doGetCountryLeagues(@Field("app-key") String appKey,
                                             @Field("auth-key") String authKey,
                                             @Field("app-params[_sport_id]") int sportId,
                                             @Field("app-params[_country_id]") int country_id,
                                             @Field("app-params[_sort_by]") String sort_by);

    /**
     * Shares the get-bet-details path with doGetBetDetails but sends no _limit or _page field,
     * leaving paging to whatever the server does when they are absent; which bets come back rests
     * on the betStatus value the caller passes.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/get-bet-details/")
    Call<GetBetDetailsResponseBean> doGetRunningBets(@Field("app-key") String appKey,
                                                     @Field("auth-key") String authKey,
                                                     @Field("app-params[_date_from]") String dateFrom,
                                                     @Field("app-params[_date_to]") String dateTo,
                                                     @Field("app-params[_bet_status]") String betStatus);

    /**
     * Uses the same path as doGetSelectionWithRunningIndication, but selects by a single event id
     * in place of country and league.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/get-selection-with-running-indication/")
    Call<GetSelectionWithRunningIndicationBean> doGetSelectedEventWithRunningIndication(@Field("app-key") String appKey,
                                                                                        @Field("auth-key") String authKey,
                                                                                        @Field("app-params[_sport_id]") int sportId,
                                                                                        @Field("app-params[_event_id]") int eventId);

    /**
     * Country and league ids are sent together with the sport id, so the server receives all three
     * filters in one request.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/get-selection-with-running-indication/")
    Call<GetSelectionWithRunningIndicationBean> doGetSelectionWithRunningIndication(@Field("app-key") String appKey,
                                                                                    @Field("auth-key") String authKey,
                                                                                    @Field("app-params[_sport_id]") int sportId,
                                                                                    @Field("app-params[_country_id]") int countryId,
                                                                                    @Field("app-params[_league_id]") int leagueId);

    @FormUrlEncoded
    @POST("betting/member/logout/")
    Call<BettingLogoutResponseBean> doLogout(@Field("app-key") String appKey,
                                             @Field("auth-key") String authKey);

    /**
     * Direction, member id and amount go as separate fields; amount is an int, so only whole
     * values can be sent.
     */
    @FormUrlEncoded
    @POST("betting/member/money-transfer/")
    Call<MoneyTransfer> doMoneyTransfer(@Field("app-key") String appKey,
                                        @Field("auth-key") String authKey,
                                        @Field("app-params[_direction]") String direction,
                                        @Field("app-params[_member_id]") int memberId,
                                        @Field("app-params[_amount]") int amount);

    /**
     * The target id is a String while amount is an int; the remote address is supplied by the
     * caller as a field, not taken from the connection.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/place-bet/")
    Call<PlaceBet> doPlaceBetRequest(@Field("app-key") String appKey,
                                     @Field("auth-key") String authKey,
                                     @Field("app-params[_type]") String type,
                                     @Field("app-params[_remote_address]") String remoteAdress,
                                     @Field("app-params[_id]") String id,
                                     @Field("app-params[_amount]") int amount);

    /**
     * Not form-encoded and has no fields: the access_token header is the only data sent, and
     * Retrofit omits a header whose value is null.
     */
    @POST("betting/member/register-credit-user/")
    Call<RegisterCreditUserResponseBean> doRegisterCreditUser(@Header("access_token") String access_token);

    /**
     * Because sort_by is an array, Retrofit repeats the app-params[_sort_by] field once per
     * element, so an array of "a" and "b" becomes two fields with values a and b, and a null
     * element is skipped; _limit and _max_events_per_country are ints sent as text.
     */
    @FormUrlEncoded
    @POST("betting/sport-betting/get-event-with-running-indication/")
    Call<GetEventWithRunningIndicationResponseBean> getRecommend(@Field("app-key") String appKey,
                                                                 @Field("auth-key") String authKey,
                                                                 @Field("app-params[_sport_id]") int sportId,
                                                                 @Field("app-params[_limit]") int limit,
                                                                 @Field("app-params[_max_events_per_country]") int max_events_per_country,
                                                                 @Field("app-params[_geo_data]") String geoData,
                                                                 @Field("app-params[_sort_by]") String[] sort_by);

    @FormUrlEncoded
    @POST("betting/sport-betting/get-sports/")
    Call<GetSportsResponseBean> getSports(@Field("app-key") String appKey,
                                          @Field("auth-key") String authKey);

    @FormUrlEncoded
    @POST("betting/member/balance/")
    Call<BalanceBean> getUserBalance(@Field("app-key") String appKey,
                                     @Field("auth-key") String authKey);

}
