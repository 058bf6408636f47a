/*
 * Data holder for one event: team names and scores, country and league objects, event and sport
 * ids, a period and time kept as strings, a live flag and a running-bets count. The accessors only
 * read and write fields, with no checks or derived values.
 */
package com.alex.win555b.modules;

public class RecommendModule {
    private String awayTeam;
    /**
     * Scores default to 0 when never set, so here a zero score can't be told apart from a missing
     * one.
     */
    private int awayTeamScore;
    /**
     * Country and league are stored and returned by reference, so changes made through a getter's
     * result show up in this object.
     */
    private CountriesModule country;
    private int eventId;
    private String homeTeam;
    private int homeTeamScore;
    private boolean isLive;
    private LeaguesModule league;
    /**
     * Period and time are free-form strings; nothing here parses, checks or orders them.
     */
    private String period;
    private int runningBets;
    private int sportId;
    private String time;

    public String getAwayTeam() {
        return awayTeam;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public CountriesModule getCountry() {
        return country;
    }

    public int getEventId() {
        return eventId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public LeaguesModule getLeague() {
        return league;
    }

    public String getPeriod() {
        return period;
    }

    public int getRunningBets() {
        return runningBets;
    }

    public int getSportId() {
        return sportId;
    }

    public String getTime() {
        return time;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public void setCountry(CountriesModule country) {
        this.country = country;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setLeague(LeaguesModule league) {
        this.league = league;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRunningBets(int runningBets) {
        this.runningBets = runningBets;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
