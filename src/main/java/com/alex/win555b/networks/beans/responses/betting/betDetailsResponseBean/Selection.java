/*
 * Models one leg of a bet: event, league, market, the chosen selection, odds, period and result as
 * Gson-mapped strings, plus numeric event and sport IDs. As a Parcelable it is nested inside
 * BetSelection's selections list. Its Parcel layout puts the two ints first and then ten strings,
 * an order that differs from the declaration order, so the Parcel constructor and writeToParcel
 * must be edited together.
 */
package com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Selection implements Parcelable {

    @SerializedName("_doc")
    private String doc;
    @SerializedName("_event")
    private String event;
    /**
     * eventId and sportId are ints, unlike the string fields around them, so an absent JSON key
     * leaves them at 0 instead of null.
     */
    @SerializedName("_event_id")
    private int eventId;
    @SerializedName("_final_score")
    private String finalScore;
    @SerializedName("_game_period")
    private String gamePeriod;
    @SerializedName("_league")
    private String league;
    @SerializedName("_market")
    private String market;
    /**
     * odds stays the String the server sent; any arithmetic on it needs the caller to parse it
     * first.
     */
    @SerializedName("_odds")
    private String odds;
    @SerializedName("_placed_during")
    private String placedDuring;
    @SerializedName("_selection")
    private String selection;
    @SerializedName("_sport_id")
    private int sportId;
    @SerializedName("_status")
    private String status;

    /**
     * The read order here is the two ints, then doc, league, event, market, selection,
     * placedDuring, gamePeriod, odds, status and finalScore, matching writeToParcel position by
     * position; reading a string where an int was written would shift every later field.
     */
    public Selection(Parcel in) {
        eventId = in.readInt();
        sportId = in.readInt();
        doc = in.readString();
        league = in.readString();
        event = in.readString();
        market = in.readString();
        selection = in.readString();
        placedDuring = in.readString();
        gamePeriod = in.readString();
        odds = in.readString();
        status = in.readString();
        // finalScore is last in the Parcel although it is declared fourth; a new field must be
        // added at the same position in both this constructor and writeToParcel.
        finalScore = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints go first to match the constructor, since the Parcel records only this sequence and
        // no field names.
        dest.writeInt(eventId);
        dest.writeInt(sportId);
        dest.writeString(doc);
        dest.writeString(league);
        dest.writeString(event);
        dest.writeString(market);
        dest.writeString(selection);
        dest.writeString(placedDuring);
        dest.writeString(gamePeriod);
        dest.writeString(odds);
        dest.writeString(status);
        dest.writeString(finalScore);
    }

    /**
     * BetSelection's readList finds this CREATOR through the class name stored for each element
     * and uses it to turn the element back into a Selection.
     */
    public static final Creator<Selection> CREATOR = new Creator<Selection>() {
        @Override
        public Selection createFromParcel(Parcel in) {
            return new Selection(in);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };

    public String getDoc() {
        return doc;
    }

    public String getEvent() {
        return event;
    }

    public int getEventId() {
        return eventId;
    }

    public String getFinalScore() {
        return finalScore;
    }

    public String getGamePeriod() {
        return gamePeriod;
    }

    public String getLeague() {
        return league;
    }

    public String getMarket() {
        return market;
    }

    public String getOdds() {
        return odds;
    }

    public String getPlacedDuring() {
        return placedDuring;
    }

    public String getSelection() {
        return selection;
    }

    public int getSportId() {
        return sportId;
    }

    public String getStatus() {
        return status;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setFinalScore(String finalScore) {
        this.finalScore = finalScore;
    }

    public void setGamePeriod(String gamePeriod) {
        this.gamePeriod = gamePeriod;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setPlacedDuring(String placedDuring) {
        this.placedDuring = placedDuring;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
