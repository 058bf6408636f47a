/*
 * Models one match inside a League: scalar details plus its date, its live state, its teams and
 * its periods, read from JSON by Gson and carried across Android components through Parcel. The
 * constructor and writeToParcel must walk the same field sequence: six scalars, then two nested
 * Parcelables written with writeParcelable, then the team list and the period list. Nested objects
 * flatten themselves through their own writeToParcel and CREATOR, so a change in any of them also
 * changes this stream.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Event implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_day_market")
    private String dayMarket;

    /**
     * Stored as an int exactly as the JSON delivers it; this code gives no meaning to its values.
     */
    @SerializedName("_is_running")
    private int isRunning;

    @SerializedName("_markets_count")
    private int marketsCount;

    @SerializedName("_num_running_bets")
    private int numRunningBets;

    private EventDate date;

    private Live live;

    private ArrayList<Team> teams;

    private ArrayList<Period> periods;

    private Event(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        dayMarket = parcel.readString();
        isRunning = parcel.readInt();
        marketsCount = parcel.readInt();
        numRunningBets = parcel.readInt();

        // readParcelable rebuilds the object through that class's CREATOR, found with this class's
        // loader; a null written by writeParcelable comes back as null.
        date = parcel.readParcelable(Event.class.getClassLoader());

        live = parcel.readParcelable(Event.class.getClassLoader());

        // writeList stores each Team as a typed value, so readList needs a loader that can find
        // its class; the list is created first because readList only adds into it.
        teams = new ArrayList<>();
        parcel.readList(teams, Event.class.getClassLoader());

        periods = new ArrayList<>();
        parcel.readList(periods, Event.class.getClassLoader());

    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public EventDate getDate() {
        return date;
    }

    public String getDayMarket() {
        return dayMarket;
    }

    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public int getIsRunning() {
        return isRunning;
    }

    public Live getLive() {
        return live;
    }

    public int getMarketsCount() {
        return marketsCount;
    }

    public int getNumRunningBets() {
        return numRunningBets;
    }

    public ArrayList<Period> getPeriods() {
        return periods;
    }

    public ArrayList<Team> getTeams() {
        return teams;
    }

    public void setDate(EventDate date) {
        this.date = date;
    }

    public void setDayMarket(String dayMarket) {
        this.dayMarket = dayMarket;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRunning(int isRunning) {
        this.isRunning = isRunning;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setMarketsCount(int marketsCount) {
        this.marketsCount = marketsCount;
    }

    public void setNumRunningBets(int numRunningBets) {
        this.numRunningBets = numRunningBets;
    }

    public void setPeriods(ArrayList<Period> periods) {
        this.periods = periods;
    }

    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(dayMarket);
        dest.writeInt(isRunning);
        dest.writeInt(marketsCount);
        dest.writeInt(numRunningBets);

        // flags are passed on so the nested objects are written in the same context as this one.
        dest.writeParcelable(date, flags);
        dest.writeParcelable(live, flags);

        // Lists go last and in this order to match the constructor, which reads teams before
        // periods.
        dest.writeList(teams);
        dest.writeList(periods);

    }

}
