/*
 * Flattens one Event from the betting response into the fields a list row shows: team names in
 * home/away order, the live minute and score or the scheduled date and time, whether bets are
 * running, and the home, draw and away prices with their odd ids. All of the work happens in the
 * constructor, which reads the Event once, and getTargetIncident only picks the incident whose
 * odds are read. Most setters are private, so these values are fixed by construction, while date,
 * score, event and the three odd ids can still be overwritten from outside.
 */
package com.alex.win555b.modules.sports;

import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Incident;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Market;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Odd;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Period;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Team;
import com.alex.win555b.utils.Util;

import java.util.ArrayList;

public class EventModule {

    private int eventId;
    private boolean live;
    private String homeTeam;
    private String awayTeam;
    private String time;
    private String score;
    /**
     * Prices for home win, away win and draw; each stays 0.0 when no matching market or key is
     * found.
     */
    private double _1;
    private double _2;
    private double _x;

    /**
     * Odd ids paired with _1, _2 and _x, 0 until filled.
     */
    private int oddId_1;
    private int oddId_2;
    private int oddId_x;

    private boolean openBet;
    /**
     * Id of the last market with id 1 or 24 read in the constructor, 0 if none was found.
     */
    private int betType;

    /**
     * For live events this holds the period from the live data, not a calendar date.
     */
    private String date;

    private Event event;

    /**
     * Requires event.getTeams() to have at least two entries, since index 1 is read
     * unconditionally.
     */
    public EventModule(Event event) {

        this.setEventId(event.getId());
        // Any running bet count above zero marks the event as having open bets.
        this.setOpenBet((event.getNumRunningBets() > 0));
        // Only a dayMarket equal to "live", in any case, with its live data counts as live. Every
        // other event takes the scheduled date/time branch.
        this.setLive(event.getDayMarket().equalsIgnoreCase("live") && event.getLive() != null);
        if (this.isLive()) {
            // Live events reuse date for the period and time for the minute as text; minute 67
            // gives "67".
            setDate(event.getLive().getPeriod());
            setTime(event.getLive().getMinute() + "");
            // The score reads home:away, whichever order the teams are listed in.
            setScore(event.getTeams().get(0).getDoc().equalsIgnoreCase("home_team")
                    ? event.getTeams().get(0).getScore() + ":" + event.getTeams().get(1).getScore()
                    : event.getTeams().get(1).getScore() + ":" + event.getTeams().get(0).getScore());

        } else {
            // Scheduled events leave score null; the time is passed through
            // Util.GMTToLocalTimeZone before it is stored.
            setDate(event.getDate().getDate());
            setTime(Util.GMTToLocalTimeZone(event.getDate().getTime()));
        }

        // The team at index 0 becomes home only when its doc is "home_team"; otherwise index 1 is
        // taken as home without checking its doc.
        if (event.getTeams().get(0).getDoc().equalsIgnoreCase("home_team")) {
            this.setHomeTeam(event.getTeams().get(0).getTitle());
            this.setAwayTeam(event.getTeams().get(1).getTitle());
        } else {
            this.setHomeTeam(event.getTeams().get(1).getTitle());
            this.setAwayTeam(event.getTeams().get(0).getTitle());
        }

        // The full Event is kept so markets not flattened here stay reachable through getEvent.
        this.setEvent(event);

        Period targetPeriod;
        Incident targetIncident;
        // Only the first period titled "Full Time", in any case, is read, as the break below stops
        // there; if none exists the odds fields keep their defaults.
        for (Period period : event.getPeriods()) {
            if (period.getTitle().equalsIgnoreCase("Full Time")) {
                targetPeriod = period;

                // Prefers the incident with id 1; when none has it the first incident is used, so
                // the list must then not be empty.
                targetIncident = getTargetIncident(targetPeriod.getIncidents());
                if (targetIncident == null)
                    targetIncident = targetPeriod.getIncidents().get(0);

                // Every market of the incident is scanned, so when both id 1 and id 24 are present
                // the later one in the list overwrites betType, _1 and _2, while _x from market 1
                // remains.
                for (Market market: targetIncident.getMarkets()) {
                    // Market 1 has three prices in its first row, each routed by its key: "home"
                    // to _1, "away" to _2 and any other key to _x. Keys away, draw, home with
                    // prices 3.1, 3.4, 2.2 give _2 = 3.1, _x = 3.4, _1 = 2.2.
                    if (market.getId() == 1) {
                        this.setBetType(market.getId());
                        if (market.getOdds().get(0).get(0).getKey().equalsIgnoreCase("home")) {
                            this.set_1(market.getOdds().get(0).get(0).getOdd());
                            this.setOddId_1(market.getOdds().get(0).get(0).getId());
                        }
                        else if (market.getOdds().get(0).get(0).getKey().equalsIgnoreCase("away")) {
                            this.set_2(market.getOdds().get(0).get(0).getOdd());
                            this.setOddId_2(market.getOdds().get(0).get(0).getId());
                        } else {
                            this.set_x(market.getOdds().get(0).get(0).getOdd());
                            this.setOddId_x(market.getOdds().get(0).get(0).getId());
                        }
                        if (market.getOdds().get(0).get(1).getKey().equalsIgnoreCase("home")) {
                            this.set_1(market.getOdds().get(0).get(1).getOdd());
                            this.setOddId_1(market.getOdds().get(0).get(1).getId());
                        }
                        else if (market.getOdds().get(0).get(1).getKey().equalsIgnoreCase("away")) {
                            this.set_2(market.getOdds().get(0).get(1).getOdd());
                            this.setOddId_2(market.getOdds().get(0).get(1).getId());
                        } else {
                            this.set_x(market.getOdds().get(0).get(1).getOdd());
                            this.setOddId_x(market.getOdds().get(0).get(1).getId());
                        }
                        if (market.getOdds().get(0).get(2).getKey().equalsIgnoreCase("home")) {
                            this.set_1(market.getOdds().get(0).get(2).getOdd());
                            this.setOddId_1(market.getOdds().get(0).get(2).getId());
                        }
                        else if (market.getOdds().get(0).get(2).getKey().equalsIgnoreCase("away")) {
                            this.set_2(market.getOdds().get(0).get(2).getOdd());
                            this.setOddId_2(market.getOdds().get(0).get(2).getId());
                        } else {
                            this.set_x(market.getOdds().get(0).get(2).getOdd());
                            this.setOddId_x(market.getOdds().get(0).get(2).getId());
                        }
                    }
                    else if (market.getId() == 24) {
                        this.setBetType(market.getId());
                        if (market.getOdds().get(0).get(0).getKey().equalsIgnoreCase("home")) {
                            this.set_1(market.getOdds().get(0).get(0).getOdd());
                            this.set_2(market.getOdds().get(0).get(1).getOdd());
                            this.setOddId_1(market.getOdds().get(0).get(0).getId());
                            this.setOddId_2(market.getOdds().get(0).get(1).getId());
                        } else {
                            this.set_1(market.getOdds().get(0).get(1).getOdd());
                            this.set_2(market.getOdds().get(0).get(0).getOdd());
                            this.setOddId_1(market.getOdds().get(0).get(1).getId());
                            this.setOddId_2(market.getOdds().get(0).get(0).getId());
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Linear scan returning the first incident with id 1, or null so the constructor can fall back
     * to the first incident.
     */
    private Incident getTargetIncident(ArrayList<Incident> incidents) {
        for (Incident incident: incidents) {
            if (incident.getId() == 1)
                return incident;
        }

        return null;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public int getBetType() {
        return betType;
    }

    public String getDate() {
        return date;
    }

    public Event getEvent() {
        return event;
    }

    public int getEventId() {
        return eventId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public int getOddId_1() {
        return oddId_1;
    }

    public int getOddId_2() {
        return oddId_2;
    }

    public int getOddId_x() {
        return oddId_x;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public double get_1() {
        return _1;
    }

    public double get_2() {
        return _2;
    }

    public double get_x() {
        return _x;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isOpenBet() {
        return openBet;
    }

    private void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    private void setBetType(int betType) {
        this.betType = betType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    private void setEventId(int eventid) {
        this.eventId = eventid;
    }

    private void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setOddId_1(int oddId_1) {
        this.oddId_1 = oddId_1;
    }

    public void setOddId_2(int oddId_2) {
        this.oddId_2 = oddId_2;
    }

    public void setOddId_x(int oddId_x) {
        this.oddId_x = oddId_x;
    }

    private void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Overwrites the score built in the constructor; the value is stored as given.
     */
    public void setScore(String score) {
        this.score = score;
    }

    private void setOpenBet(boolean openBet) {
        this.openBet = openBet;
    }

    private void setTime(String time) {
        this.time = time;
    }

    private void set_1(double _1) {
        this._1 = _1;
    }

    private void set_2(double _2) {
        this._2 = _2;
    }

    private void set_x(double _x) {
        this._x = _x;
    }
}
