/*
 * Keeps the betting session's state in memory and runs its queued network calls one at a time.
 * Callers queue request kinds through the doX methods; addToQueue drops duplicates and starts
 * getNextRequest, which dispatches the head through BettingRequests and sets mWaitRequest until
 * requestReceived releases it and moves on. The setters and save methods take results in, build a
 * tree of sport, country, league and event modules, and persist member data to SharedPref so
 * restore can read it back. handleExpiredUser puts a login in front and replays the interrupted
 * call, and setSportStyle ties the selected sport to its title, icon, colors and border.
 */
package com.alex.win555b.manager;

import android.content.Context;

import com.alex.win555b.R;
import com.alex.win555b.modules.CountriesModule;
import com.alex.win555b.modules.LeaguesModule;
import com.alex.win555b.modules.RecommendModule;
import com.alex.win555b.modules.sports.CountryModule;
import com.alex.win555b.modules.sports.EventModule;
import com.alex.win555b.modules.sports.LeagueModule;
import com.alex.win555b.modules.sports.SportModule;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.betting.RegisterCreditUserResponseBean;
import com.alex.win555b.networks.beans.responses.betting.balance.BalanceBean;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.BetSelection;
import com.alex.win555b.networks.beans.responses.betting.countries.Country;
import com.alex.win555b.networks.beans.responses.betting.leagues.League;
import com.alex.win555b.networks.beans.responses.betting.recommend.Countries;
import com.alex.win555b.networks.beans.responses.betting.recommend.Events;
import com.alex.win555b.networks.beans.responses.betting.recommend.Leagues;
import com.alex.win555b.networks.beans.responses.betting.recommend.Payload;
import com.alex.win555b.networks.beans.responses.betting.recommend.Teams;
import com.alex.win555b.networks.beans.responses.betting.sports.GetSportsResponseBean;
import com.alex.win555b.networks.beans.responses.betting.sports.Payloads;
import com.alex.win555b.networks.beans.responses.login.LoginResponseBean;
import com.alex.win555b.networks.beans.responses.registration.RegistrationResponseBean;
import com.alex.win555b.networks.beans.responses.socialLogin.SocialLoginResponseBean;
import com.alex.win555b.networks.requests.BetRequests;
import com.alex.win555b.networks.requests.BettingRequests;
import com.alex.win555b.utils.BetStatus;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.utils.SportID;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class BettingManager {

    public static final String TAG = BettingManager.class.getSimpleName();

    /**
     * Sports response as last passed to setSports, after the ids it filters out have been removed
     * from its payload list.
     */
    private GetSportsResponseBean mSports = null;
    private ArrayList<SportModule> sportModules = new ArrayList<>();
    private ArrayList<RecommendModule> mRecommends = new ArrayList<>();
    /**
     * Pending request kinds; each kind appears at most once because addToQueue checks contains
     * before adding.
     */
    private Queue<BetRequests> queue = new LinkedList<>();
    private ArrayList<BetSelection> closedBets = new ArrayList<>();
    private ArrayList<League> mLeagues = new ArrayList<>();
    private ArrayList<EventModule> mSelectedSportBetsModules = new ArrayList();
    private ArrayList<CountryModule> mCountriesList = new ArrayList<>();
    private ArrayList<LeagueModule> mLeaguesList = new ArrayList<>();
    private ArrayList<BetSelection> mRunningBets = new ArrayList<>();
    /**
     * Last request dispatched from the queue; handleExpiredUser replays it after the login. Calls
     * that go straight to BettingRequests never set it.
     */
    private BetRequests mCurrentRequest;
    private CountryModule mSelectedCountry;
    private LeagueModule mSelectedLeague;
    /**
     * True from dispatch until requestReceived; while set, getNextRequest leaves the queue alone,
     * so only one queued call is in flight.
     */
    private boolean mWaitRequest = false;
    /**
     * Set by handleExpiredUser so the next login dispatch skips preLoginReset; that dispatch
     * clears it again.
     */
    private boolean mRelogin = false;
    /**
     * Countries per sport id, filled by setCountries; getCountries answers from it and otherwise
     * queues a fetch.
     */
    private HashMap<Integer, ArrayList<Country>> mSportsCountries = new HashMap<Integer, ArrayList<Country>>();
    private String email, password, username, mSportTitle, userLoginHash;
    private double cashBalance, betCredit, credit;
    private int memberId;
    /**
     * The starting style values are those the soccer branch of setSportStyle sets, so a style
     * exists before any sport is chosen.
     */
    private int mColor = R.color.bg_soccer, mTransparentColor = R.color.bg_soccer_tran, mIcon = R.drawable.ic_soccer, mBorder = R.drawable.xml_border_layout_soccer, mSelectedSport = 1, mNumRunningBets = 0, mCreditToTransfer = 0;
    private boolean sportChanged;

    /**
     * Passed as the last argument of the login call.
     */
    private static final int IS_CREDIT = 1;

    /**
     * Package-private, so instances come only from code in this package.
     */
    BettingManager() {
    }

    private void addGetRunningBetsRequest() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, hence the +1 above; single digits get a leading zero
        // and the whole date is wrapped in double quotes, so month 3 and day 5 give a date part of
        // -03-05 inside the quotes.
        StringBuilder sb = new StringBuilder("\"").append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(day < 10 ? "0" + day : day).append("\"");
        mCurrentRequest = BetRequests.REQ_RUNNING_BETS;
        // The range runs from a fixed start date to today, quoted the same way, and asks only for
        // bets with RUNNING status.
        BettingRequests.getInstance().doGetAllRunningBets("\"2014-01-01\"", sb.toString(), BetStatus.RUNNING);
    }

    /**
     * Only a size of one after adding starts dispatch: a longer queue means earlier entries are
     * still waiting, and getNextRequest returns early while a call is in flight, so
     * requestReceived picks the new entry up later.
     */
    private void addToQueue(BetRequests request) {
        if (!queue.contains(request)) {
            queue.add(request);
            if (queue.size() == 1) {
                getNextRequest();
            }
        }
    }

    /**
     * Builds the period text for a recommended event: live events show Half Time, a running
     * minute, or an empty string when the period is missing; other events show their formatted
     * date, or the raw date string when formatting yields an empty result.
     */
    private String getEventPeriod(Events event) {
        // A live day market counts only when live data is present; a live event without it falls
        // through to the date branch.
        if (event.getDayMarket().equalsIgnoreCase("live") && event.getLive() != null) {
            if (event.getLive().getPeriod() != null) {
                if (event.getLive().getPeriod().equalsIgnoreCase("H.Time")) {
                    return "Half Time";
                } else {
                    // Second-half minutes are offset by 45, so period 2H at minute 10 shows "55
                    // '"; any other period shows the minute as given.
                    return String.valueOf(event.getLive().getPeriod().equalsIgnoreCase("2H") ? event.getLive().getMinute() + 45 : event.getLive().getMinute()) + " '";
                }
            } else {
                return "";
            }
        } else {
            String value = UIUtil.changeDateFormat(Util.getFullYear(event.getDate().getDate()));
            return value.isEmpty() ? event.getDate().getDate() : value;
        }
    }

    /**
     * Takes the head of the queue and starts its call unless one is already in flight. The wait
     * flag is cleared only by requestReceived, handleExpiredUser, doBetLogout, clean or the
     * default branch, so a dispatched call that leads to none of these leaves the queue stalled.
     */
    private synchronized void getNextRequest() {
        if (!queue.isEmpty() && !mWaitRequest) {
            mWaitRequest = true;
            BettingRequests betRequest = BettingRequests.getInstance();
            BetRequests request = queue.poll();
            switch (request) {
                case REQ_LOGIN:
                    mCurrentRequest = BetRequests.REQ_LOGIN;
                    // A login again after an expired session keeps what the user has open
                    if (!mRelogin) {
                        // preLoginReset also clears the queue, dropping any requests queued behind
                        // this login.
                        preLoginReset();
                    }
                    mRelogin = false;
                    betRequest.doLogin(getUsername(), getPassword(), IS_CREDIT);
                    break;
                case REQ_LOGOUT:
                    mCurrentRequest = BetRequests.REQ_LOGOUT;
                    betRequest.doLogout();
                    break;
                case REQ_GET_SPORTS:
                    mCurrentRequest = BetRequests.REQ_GET_SPORTS;
                    betRequest.doGetBetSports();
                    break;
                case REQ_RECOMMEND_SPORTS:
                    mCurrentRequest = BetRequests.REQ_RECOMMEND_SPORTS;
                    betRequest.doGetRecommend();
                    break;
                case REQ_REGISTER_CREDIT_USER:
                    mCurrentRequest = BetRequests.REQ_REGISTER_CREDIT_USER;
                    try {
                        betRequest.doRegisterCreditUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No response will come to hand the queue on
                        requestReceived();
                    }
                    break;
                case REQ_BALANCE:
                    mCurrentRequest = BetRequests.REQ_BALANCE;
                    betRequest.doGetUserBalance();
                    break;
                case REQ_GET_COUNTRIES:
                    mCurrentRequest = BetRequests.REQ_GET_COUNTRIES;
                    // Countries are fetched for the sport selected at dispatch time, not when the
                    // request was queued.
                    betRequest.doGetCountries(getSelectedSport());
                    break;
                case REQ_GET_LEAGUES:
                    mCurrentRequest = BetRequests.REQ_GET_LEAGUES;
                    // Needs a selected country at dispatch time.
                    betRequest.doGetLeagues(getSelectedSport(), getCountry().getCountryId());
                    break;
                case REQ_RUNNING_BETS:
                    mCurrentRequest = BetRequests.REQ_RUNNING_BETS;
                    addGetRunningBetsRequest();
                    break;
                case REQ_GET_EVENTS:
                    mCurrentRequest = BetRequests.REQ_GET_EVENTS;
                    // Needs both a selected country and a selected league at dispatch time.
                    BettingRequests.getInstance().doGetSelectionWithRunningIndication(getSelectedSport(), getCountry().getCountryId(), getSelectedLeague().getLeagueId());
                    break;
                default:
                    // No call was made, so the wait flag is released here.
                    mWaitRequest = false;
                    break;
            }
        }
    }


    private String getUsername() {
        return username;
    }

    /**
     * Drops the selection, balances, cached lists and pending queue before a fresh login. Selected
     * sport -1 also puts the style on the fallback branch of setSportStyle and makes
     * compareSelectedSportsId match any id.
     */
    private void preLoginReset() {
        setSelectedSport(-1);
        setCountry(null);
        setSelectedLeague(null);
        setCashBalance(0);
        setBetCredit(0);
        setCredit(0);
        queue.clear();
        mRecommends.clear();
        mLeagues.clear();
        mSportsCountries.clear();
        mCountriesList.clear();
        mLeaguesList.clear();
        closedBets.clear();
    }

    /**
     * Full reset: on top of preLoginReset it blanks the member data, which the setters also write
     * to SharedPref so restore later reads the same blanks, drops the sports tree and releases the
     * wait flag.
     */
    public void clean() {
        preLoginReset();
        setMemberId(-1);
        setEmail("");
        setPassword("");
        setUsername("");
        setSports(null);
        setUserLoginHash("");
        setCreditToTransfer(0);
        mWaitRequest = false;
    }

    public void clearCountries() {
        mSportsCountries.clear();
    }

    /**
     * -1 is what preLoginReset leaves, so while no sport is selected every id matches.
     */
    public boolean compareSelectedSportsId(int selectedSportsId) {
        return mSelectedSport == -1 || selectedSportsId == mSelectedSport;
    }

    public void doBetLogin() {
        addToQueue(BetRequests.REQ_LOGIN);
    }

    /**
     * Drops pending work and any in-flight wait so the logout dispatches at once instead of
     * queueing behind them.
     */
    public void doBetLogout() {
        queue.clear();
        mWaitRequest = false;
        addToQueue(BetRequests.REQ_LOGOUT);
    }

    /**
     * Goes straight to BettingRequests, like the other methods here that skip addToQueue, so it
     * neither waits for nor blocks the queue and is not replayed by handleExpiredUser.
     */
    public void doGetBetDetailsRequest(String startDate, String endDate, int page) {
        BettingRequests.getInstance().doGetBetDetails(startDate, endDate, BetStatus.CLOSED, page);
    }

    public void doGetBetSports() {
        addToQueue(BetRequests.REQ_GET_SPORTS);
    }

    public void doGetCountries() {
        addToQueue(BetRequests.REQ_GET_COUNTRIES);
    }

    /**
     * Sent directly for the selected sport, outside the queue.
     */
    public void doGetEventWithRunningIndication(int eventId) {
        BettingRequests.getInstance().doGetSelectedEventWithRunningIndication(getSelectedSport(), eventId);
    }

    public void doGetLeagues() {
        addToQueue(BetRequests.REQ_GET_LEAGUES);
    }

    public void doGetMemberBalance() {
        addToQueue(BetRequests.REQ_BALANCE);
    }

    public void doGetRecommend() {
        addToQueue(BetRequests.REQ_RECOMMEND_SPORTS);
    }

    public void doGetRunningBets() {
        addToQueue(BetRequests.REQ_RUNNING_BETS);
    }

    public void doGetSelectionWithRunningIndication() {
        addToQueue(BetRequests.REQ_GET_EVENTS);
    }

    public void doMoneyTransfer(int amount, boolean depositOrWithdraw) {
        BettingRequests.getInstance().moneyTransfer(amount, depositOrWithdraw);
    }

    public void doPlaceBet(int selectionId, int stake) {
        BettingRequests.getInstance().doPlaceBet(selectionId, stake);
    }

    public void doRegisterCreditUser() {
        addToQueue(BetRequests.REQ_REGISTER_CREDIT_USER);
    }

    public double getBetCredit() {
        return betCredit;
    }

    public int getBorder() {
        return mBorder;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public ArrayList<BetSelection> getClosedBets() {
        return closedBets;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Returns the cached countries for the sport, or queues a countries request and returns null;
     * that request uses the selected sport rather than the argument, and setCountries fills the
     * cache.
     */
    public ArrayList<Country> getCountries(int sportId) {
        if (mSportsCountries.containsKey(sportId)) {
            return mSportsCountries.get(sportId);
        } else {
            doGetCountries();
        }
        return null;
    }

    /**
     * Countries of the module whose id equals the selected sport, or null when no module matches.
     */
    public ArrayList<CountryModule> getCountriesList() {
        for (SportModule sportModule : sportModules) {
            if (sportModule.getSportId() == getSelectedSport()) {
                return sportModule.getCountries();
            }
        }
        return null;
    }

    public CountryModule getCountry() {
        return mSelectedCountry;
    }

    public double getCredit() {
        return credit;
    }

    public int getCreditToTransfer() {
        return mCreditToTransfer;
    }

    public String getEmail() {
        return email;
    }

    public int getIcon() {
        return mIcon;
    }

    public ArrayList<League> getLeagues() {
        return mLeagues;
    }

    /**
     * Walks from the selected sport's module to its country whose id equals the module's own
     * selected country id and returns that country's leagues. The search stops at the first sport
     * match with a country list, so null comes back when no such module exists or none of its
     * countries matches.
     */
    public ArrayList<LeagueModule> getLeaguesList() {
        for (SportModule sportModule : getSportsModules()) {
            if (sportModule.getSportId() == getSelectedSport() && sportModule.getCountries() != null) {
                for (CountryModule module : sportModule.getCountries()) {
                    if (module.getCountryId() == sportModule.getSelectedCountry()) {
                        return module.getLeagues();
                    }
                }
                break;
            }
        }
        return null;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getNumRunningBets() {
        return mNumRunningBets;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<RecommendModule> getRecommends() {
        return mRecommends;
    }

    public ArrayList<BetSelection> getRunningBets() {
        return mRunningBets;
    }

    public LeagueModule getSelectedLeague() {
        return mSelectedLeague;
    }

    public int getSelectedSport() {
        return mSelectedSport;
    }

    public ArrayList<EventModule> getSelectedSportBetsModules() {
        return mSelectedSportBetsModules;
    }

    public String getSportTitle() {
        return mSportTitle;
    }

    public GetSportsResponseBean getSports() {
        return mSports;
    }

    public ArrayList<SportModule> getSportsModules() {
        return sportModules;
    }

    public int getTransparentColor() {
        return mTransparentColor;
    }

    public String getUserLoginHash() {
        return userLoginHash;
    }

    /**
     * Rebuilds the queue with a login in front, then the interrupted call, then everything that
     * was waiting. Clearing the wait flag first lets the login dispatch on the first addToQueue,
     * and mRelogin stops it from running preLoginReset and losing the selection. An interrupted
     * running-bets or login call is not replayed.
     */
    public void handleExpiredUser() {
        mWaitRequest = false;
        mRelogin = true;
        ArrayList<BetRequests> requestList = new ArrayList<>();
        requestList.add(BetRequests.REQ_LOGIN);
        if (mCurrentRequest != BetRequests.REQ_RUNNING_BETS && mCurrentRequest != BetRequests.REQ_LOGIN) {
            requestList.add(mCurrentRequest);
        }
        // With REQ_GET_LEAGUES in flight and REQ_BALANCE waiting, the new order becomes login,
        // leagues, balance.
        while (!queue.isEmpty()) {
            requestList.add(queue.poll());
        }
        // The login is polled and dispatched on the first add, leaving the queue empty, so each
        // later add sees the wait flag set and just queues.
        for (BetRequests request : requestList) {
            addToQueue(request);
        }
    }

    public boolean isSportChanged() {
        return sportChanged;
    }

    public void reSetCreditToTransfer() {
        mCreditToTransfer = 0;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_credit_coins_to_transfer", mCreditToTransfer);
    }

    /**
     * Flattens the nested sport, country, league and event payload into one module per event, in
     * the response's order.
     */
    public ArrayList<RecommendModule> recommendPayloadToModule(ArrayList<Payload> payloadsList) {
        ArrayList<RecommendModule> moduleArrayList = new ArrayList<>();
        for (Payload payload : payloadsList) {
            for (Countries countries : payload.getCountries()) {
                for (Leagues leagues : countries.getLeagues()) {
                    for (Events events : leagues.getEvents()) {
                        RecommendModule module = new RecommendModule();
                        module.setCountry(new CountriesModule(countries.getId(), countries.getTitle(), false));
                        module.setLeague(new LeaguesModule(leagues.getId(), leagues.getTitle(), false));
                        module.setEventId(events.getId());
                        module.setRunningBets(events.getNumRunningBets());
                        module.setSportId(payload.getId());
                        module.setPeriod(getEventPeriod(events));
                        // Live events with live data carry the period text as their time; the
                        // others carry the scheduled time.
                        module.setTime(events.getDayMarket().equalsIgnoreCase("live") && events.getLive() != null ? events.getLive().getPeriod() : events.getDate().getTime());
                        module.setLive((events.getLive() != null && events.getDayMarket().equalsIgnoreCase("live")));
                        // A team whose doc contains "home" is the home side; every other team is
                        // written as away, so if several teams match a side the last one wins.
                        for (Teams team : events.getTeams()) {
                            if (team.getDoc().contains("home")) {
                                module.setHomeTeam(team.getTitle());
                                module.setHomeTeamScore(team.getScore());
                            } else {
                                module.setAwayTeam(team.getTitle());
                                module.setAwayTeamScore(team.getScore());
                            }
                        }
                        moduleArrayList.add(module);
                    }
                }
            }
        }
        return moduleArrayList;
    }

    /**
     * Releases the wait left by getNextRequest and dispatches the next entry, if any; a queued
     * call whose handling never reaches this leaves the queue blocked.
     */
    public synchronized void requestReceived() {
        mWaitRequest = false;
        getNextRequest();
    }

    /**
     * Reads back what the setters save, with the defaults clean() leaves.
     */
    void restore() {
        // Only member data and the pending transfer amount are read back; sports, selections and
        // balances are not stored by these keys.
        Context context = SessionManager.getInstance().getContext();
        memberId = SharedPref.get(context, "Win555b_user_id", -1);
        email = SharedPref.get(context, "Win555b_email", "");
        password = SharedPref.get(context, "Win555b_password", "");
        username = SharedPref.get(context, "Win555b_username", "");
        userLoginHash = SharedPref.get(context, "Win555b_login_user_hash", "");
        mCreditToTransfer = SharedPref.get(context, "user_credit_coins_to_transfer", 0);
    }

    /**
     * Each setter also writes its value to SharedPref under the keys restore reads.
     */
    public void save(RegisterCreditUserResponseBean bean) {
        setMemberId(bean.getMemberId());
        setUsername(bean.getUsername());
        setEmail(bean.getEmail());
        setPassword(bean.getPassword());
    }

    /**
     * This and the next two overloads take the same four values from the betting part of the
     * response's settings.
     */
    public void save(LoginResponseBean bean) {
        setMemberId(bean.getSetting().getBetting().getMemberId());
        setUsername(bean.getSetting().getBetting().getUsername());
        setEmail(bean.getSetting().getBetting().getEmail());
        setPassword(bean.getSetting().getBetting().getPassword());
    }

    public void save(RegistrationResponseBean bean) {
        setMemberId(bean.getSetting().getBetting().getMemberId());
        setUsername(bean.getSetting().getBetting().getUsername());
        setEmail(bean.getSetting().getBetting().getEmail());
        setPassword(bean.getSetting().getBetting().getPassword());
    }

    public void save(SocialLoginResponseBean bean) {
        setMemberId(bean.getSetting().getBetting().getMemberId());
        setUsername(bean.getSetting().getBetting().getUsername());
        setEmail(bean.getSetting().getBetting().getEmail());
        setPassword(bean.getSetting().getBetting().getPassword());
    }

    public void saveBalanceResponse(BalanceBean balanceBean) {
        // The payload carries amounts as strings; Double.parseDouble throws NumberFormatException
        // on text that is not a number.
        setCashBalance(Double.parseDouble(balanceBean.getPayload().getCashBalance()));
        setBetCredit(Double.parseDouble(balanceBean.getPayload().getBetCredit()));
        setCredit(Double.parseDouble(balanceBean.getPayload().getBetCredit()));
    }

    public void setBetCredit(double betCredit) {
        this.betCredit = betCredit;
    }

    public void setBorder(int border) {
        this.mBorder = border;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setClosedBets(ArrayList<BetSelection> closedBets) {
        // Null becomes an empty list, so getClosedBets keeps returning a list after this call.
        this.closedBets = (closedBets == null) ? new ArrayList<BetSelection>() : closedBets;
    }

    /**
     * Caches the countries for the sport, rebuilds mCountriesList, selects the first entry and
     * attaches the list to the matching SportModule with that first id as its selected country.
     * The list needs at least one entry, since the first is taken by index.
     */
    public void setCountries(ArrayList<Country> countries, int selectedSport) {
        mSportsCountries.put(selectedSport, countries);
        mCountriesList.clear();
        for (Country country : countries) {
            mCountriesList.add(new CountryModule(country.getId(), country.getTitle(), null, false));
        }
        mCountriesList.get(0).setSelected(true);
        setCountry(mCountriesList.get(0));
        for (SportModule sport : sportModules) {
            if (sport.getSportId() == selectedSport) {
                sport.addCountries(mCountriesList);
                sport.setSelectedCountry(mCountriesList.get(0).getCountryId());
            }
        }
    }

    public void setCountry(CountryModule selectedCountry) {
        this.mSelectedCountry = selectedCountry;
    }

    public void setCredit(double credit) {
        SharedPref.save(SessionManager.getInstance().getContext(), "user_bet_credit", 0);
        this.credit = credit;
    }

    /**
     * Persisted so restore brings the amount back after a restart.
     */
    public void setCreditToTransfer(int mCreditToTransfer) {
        this.mCreditToTransfer = mCreditToTransfer;
        SharedPref.save(SessionManager.getInstance().getContext(), "user_credit_coins_to_transfer", this.mCreditToTransfer);
    }

    public void setEmail(String email) {
        this.email = email;
        SharedPref.save(SessionManager.getInstance().getContext(), "Win555b_email", email);
    }

    public void setIcon(int icon) {
        this.mIcon = icon;
    }

    /**
     * Stores the leagues, rebuilds mLeaguesList, selects the first entry and attaches the list to
     * the given country of the given sport. Null is treated as empty, but at least one league is
     * needed since the first is taken by index.
     */
    public void setLeagues(int selectedSport, int selectedCountry, ArrayList<League> leagues) {
        leagues = (leagues == null) ? new ArrayList<League>() : leagues;
        mLeagues = leagues;
        mLeaguesList.clear();
        for (League league : leagues) {
            mLeaguesList.add(new LeagueModule(league.getId(), league.getTitle(), null, false));
        }
        mLeaguesList.get(0).setSelected(true);
        setSelectedLeague(mLeaguesList.get(0));
        for (SportModule sport : getSportsModules()) {
            if (sport.getSportId() == selectedSport) {
                for (CountryModule country : sport.getCountries()) {
                    if (country.getCountryId() == selectedCountry) {
                        country.addLeagues(mLeaguesList);
                        break;
                    }
                }
                break;
            }
        }
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
        SharedPref.save(SessionManager.getInstance().getContext(), "Win555b_user_id", memberId);
    }

    public void setNumRunningBets(int numRunningBets) {
        mNumRunningBets = numRunningBets;
    }

    public void setPassword(String password) {
        this.password = password;
        SharedPref.save(SessionManager.getInstance().getContext(), "Win555b_password", password);
    }

    public void setRecommends(ArrayList<RecommendModule> recommends) {
        this.mRecommends = (recommends == null) ? new ArrayList<RecommendModule>() : recommends;
    }

    public void setRunningBets(ArrayList<BetSelection> runningBets) {
        mRunningBets = (runningBets == null) ? new ArrayList<BetSelection>() : runningBets;
    }

    public void setSelectedLeague(LeagueModule selectedLeague) {
        this.mSelectedLeague = selectedLeague;
    }

    /**
     * Also switches title, icon and colors through setSportStyle, so the style always follows the
     * selected id.
     */
    public void setSelectedSport(int selectedSport) {
        this.mSelectedSport = selectedSport;
        setSportStyle(selectedSport);
    }

    /**
     * Stores the events and attaches them to the league found by walking the sport, country and
     * league ids; if any id has no match, the events are stored but attached nowhere.
     */
    public void setSelectedSportBetsModules(int sportId, int countryId, int leagueId, ArrayList<EventModule> selectedSportBetsModules) {
        mSelectedSportBetsModules = (selectedSportBetsModules == null) ? new ArrayList<EventModule>() : selectedSportBetsModules;
        for (SportModule sport : getSportsModules()) {
            if (sport.getSportId() == sportId) {
                for (CountryModule country : sport.getCountries()) {
                    if (country.getCountryId() == countryId) {
                        if (country.getLeagues() != null) {
                            for (LeagueModule league : country.getLeagues()) {
                                if (league != null && league.getLeagueId() == leagueId) {
                                    league.setEvents(mSelectedSportBetsModules);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public void setSportChanged(boolean sportChanged) {
        this.sportChanged = sportChanged;
    }

    /**
     * Maps a sport id to its title string and drawable and color resource ids by comparing it
     * against each SportID value in turn. The session context is needed to read the title.
     */
    public void setSportStyle(int sportId) {
        Context context = SessionManager.getInstance().getContext();
        if (sportId == SportID.SOCCER.getValue()) {
            mSportTitle = context.getString(R.string.lbl_soccer);
            mIcon = R.drawable.ic_soccer;
            mColor = R.color.bg_soccer;
            mTransparentColor = R.color.bg_soccer_tran;
            mBorder = R.drawable.xml_border_layout_soccer;
        } else if (sportId == SportID.TENNIS.getValue()) {
            mSportTitle = context.getString(R.string.lbl_tennis);
            mIcon = R.drawable.ic_tennis;
            mColor = R.color.bg_tennis;
            mTransparentColor = R.color.bg_tennis_tran;
            mBorder = R.drawable.xml_border_layout_tennis;
        } else if (sportId == SportID.BASKETBALL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_basketball);
            mIcon = R.drawable.ic_basketball;
            mColor = R.color.bg_basketball;
            mTransparentColor = R.color.bg_basketball_tran;
            mBorder = R.drawable.xml_border_layout_basketball;
        } else if (sportId == SportID.VOLLEYBALL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_volleyball);
            mIcon = R.drawable.ic_volleyball;
            mColor = R.color.bg_volleyball;
            mTransparentColor = R.color.bg_volleyball_tran;
            mBorder = R.drawable.xml_border_layout_volleyball;
        } else if (sportId == SportID.FOOTBALL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_football);
            mIcon = R.drawable.ic_football;
            mColor = R.color.bg_football;
            mTransparentColor = R.color.bg_football_tran;
            mBorder = R.drawable.xml_border_layout_football;
        } else if (sportId == SportID.HANDBALL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_handball);
            mIcon = R.drawable.ic_handball;
            mColor = R.color.bg_handball;
            mTransparentColor = R.color.bg_handball_tran;
            mBorder = R.drawable.xml_border_layout_handball;
        } else if (sportId == SportID.ICE_HOCKEY.getValue()) {
            mSportTitle = context.getString(R.string.lbl_ice_hockey);
            mIcon = R.drawable.ic_ice_hockey;
            mColor = R.color.bg_ice_hockey;
            mTransparentColor = R.color.bg_ice_hockey_tran;
            mBorder = R.drawable.xml_border_layout_ice_hockey;
        } else if (sportId == SportID.BASEBALL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_baseball);
            mIcon = R.drawable.ic_baseball;
            mColor = R.color.bg_baseball;
            mTransparentColor = R.color.bg_baseball_tran;
            mBorder = R.drawable.xml_border_layout_baseball;
        } else if (sportId == SportID.SNOOKER.getValue()) {
            mSportTitle = context.getString(R.string.lbl_snooker);
            mIcon = R.drawable.ic_snooker;
            mColor = R.color.bg_snooker;
            mTransparentColor = R.color.bg_snooker_tran;
            mBorder = R.drawable.xml_border_layout_snooker;
        } else if (sportId == SportID.TABLE_TENNIS.getValue()) {
            mSportTitle = context.getString(R.string.lbl_table_tennis);
            mIcon = R.drawable.ic_table_tennis;
            mColor = R.color.bg_table_tennis;
            mTransparentColor = R.color.bg_table_tennis_tran;
            mBorder = R.drawable.xml_border_layout_table_tennis;
        } else if (sportId == SportID.BOXING.getValue()) {
            mSportTitle = context.getString(R.string.lbl_boxing);
            mIcon = R.drawable.ic_boxing;
            mColor = R.color.bg_boxing;
            mTransparentColor = R.color.bg_boxing_tran;
            mBorder = R.drawable.xml_border_layout_boxing;
        } else if (sportId == SportID.GOLF.getValue()) {
            mSportTitle = context.getString(R.string.lbl_golf);
            mIcon = R.drawable.ic_golf;
            mColor = R.color.bg_golf;
            mTransparentColor = R.color.bg_golf_tran;
            mBorder = R.drawable.xml_border_layout_golf;
        } else if (sportId == SportID.RUGBY_LEAGUE.getValue()) {
            mSportTitle = context.getString(R.string.lbl_rugby_league);
            mIcon = R.drawable.ic_rugby_league;
            mColor = R.color.bg_rugby_league;
            mTransparentColor = R.color.bg_rugby_league_tran;
            mBorder = R.drawable.xml_border_layout_rugby_league;
        } else if (sportId == SportID.RUGBY_UNION.getValue()) {
            mSportTitle = context.getString(R.string.lbl_rugby_union);
            mIcon = R.drawable.ic_rugby_union;
            mColor = R.color.bg_rugby_union;
            mTransparentColor = R.color.bg_rugby_union_tran;
            mBorder = R.drawable.xml_border_layout_rugby_union;
        } else if (sportId == SportID.CYCLING.getValue()) {
            mSportTitle = context.getString(R.string.lbl_cycling);
            mIcon = R.drawable.ic_cycling;
            mColor = R.color.bg_cycling;
            mTransparentColor = R.color.bg_cycling_tran;
            mBorder = R.drawable.xml_border_layout_cycling;
        } else if (sportId == SportID.FUTSAL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_futsal);
            mIcon = R.drawable.ic_futsal;
            mColor = R.color.bg_futsal;
            mTransparentColor = R.color.bg_futsal_tran;
            mBorder = R.drawable.xml_border_layout_futsal;
        } else if (sportId == SportID.CRICKET.getValue()) {
            mSportTitle = context.getString(R.string.lbl_cricket);
            mIcon = R.drawable.ic_cricket;
            mColor = R.color.bg_cricket;
            mTransparentColor = R.color.bg_cricket_tran;
            mBorder = R.drawable.xml_border_layout_cricket;
        } else if (sportId == SportID.BADMINTON.getValue()) {
            mSportTitle = context.getString(R.string.lbl_badminton);
            mIcon = R.drawable.ic_badminton;
            mColor = R.color.bg_badminton;
            mTransparentColor = R.color.bg_badminton_tran;
            mBorder = R.drawable.xml_border_layout_badminton;
        } else if (sportId == SportID.BEACH_VOLLEYBALL.getValue()) {
            mSportTitle = context.getString(R.string.lbl_beach_volleyball);
            mIcon = R.drawable.ic_beach_volleyball;
            mColor = R.color.bg_beach_volleyball;
            mTransparentColor = R.color.bg_beach_volleyball_tran;
            mBorder = R.drawable.xml_border_layout_beach_volleyball;
        } else {
            // Unknown sports fall back to the soccer style
            mSportTitle = context.getString(R.string.lbl_soccer);
            mIcon = R.drawable.ic_soccer;
            mColor = R.color.bg_soccer;
            mTransparentColor = R.color.bg_soccer_tran;
            mBorder = R.drawable.xml_border_layout_soccer;
        }
    }

    /**
     * Rebuilds the sport modules from the response. Entries with an id above 20 or equal to 17 are
     * removed from the response's own payload list, so mSports keeps only sports that have
     * modules; ids 1, 17 and 25 leave only 1. Null just empties the modules.
     */
    public void setSports(GetSportsResponseBean sports) {
        sportModules.clear();
        if (sports != null) {
            // Iterator.remove lets entries go during the walk without a
            // ConcurrentModificationException.
            Iterator<Payloads> iterator = sports.getPayload().iterator();
            while (iterator.hasNext()) {
                Payloads sport = iterator.next();
                if (sport.get_id() > 20 || sport.get_id() == 17) {
                    iterator.remove();
                } else {
                    sportModules.add(new SportModule(sport.get_id(), sport, null));
                }
            }
        }
        mSports = sports;
    }

    public void setTransparentColor(int transparentColor) {
        this.mTransparentColor = transparentColor;
    }

    public void setUserLoginHash(String userLoginHash) {
        this.userLoginHash = userLoginHash;
        SharedPref.save(SessionManager.getInstance().getContext(), "Win555b_login_user_hash", userLoginHash);
    }

    public void setUsername(String username) {
        this.username = username;
        SharedPref.save(SessionManager.getInstance().getContext(), "Win555b_username", username);
    }

    /**
     * Moves live events with running bets to the end: the comparator returns 1 when only the first
     * is such an event and -1 when only the second is. Collections.sort is stable, so [A live with
     * 2 bets, B not live] becomes [B, A] and ties keep their order.
     */
    public void sortRecommendEvents() {
        Collections.sort(getRecommends(), new Comparator<RecommendModule>() {
            @Override
            public int compare(RecommendModule recommendModule1, RecommendModule recommendModule2) {
                if (recommendModule1.isLive() && recommendModule1.getRunningBets() > 0) {
                    if (!recommendModule2.isLive() || recommendModule2.getRunningBets() == 0) {
                        return 1;
                    }
                } else if (recommendModule2.isLive() && recommendModule2.getRunningBets() > 0) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Reports the generic unexpected-error text through the session's error handler, with the same
     * status and code as the overload below.
     */
    public void unExpectedError(MessageType messageType) {
        SessionManager.getInstance().handleUnExpectedError(new BaseResponseBean("error", SessionManager.getInstance().getContext().getString(R.string.error_unexpected_error), 700), messageType);
    }

    /**
     * Same report with a message given by the caller.
     */
    public void unExpectedError(MessageType messageType, String error) {
        SessionManager.getInstance().handleUnExpectedError(new BaseResponseBean("error", error, 700), messageType);
    }
}
