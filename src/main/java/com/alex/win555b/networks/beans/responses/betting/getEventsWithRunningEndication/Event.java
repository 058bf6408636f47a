/*
 * Models one event with its date, teams and periods; Gson parses it from JSON, and it passes
 * between Android components as a Parcelable. The private constructor is reached only through
 * CREATOR and reads the fields back in the exact order writeToParcel writes them. The nested
 * EventDate goes in as a single parcelable, while teams and periods travel as lists whose elements
 * each write their own fields.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Event implements Parcelable {

    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_day_market")
    private String dayMarket;

    /**
     * Stored as an int, not a boolean, so any number the JSON gives passes through unchanged.
     */
    @SerializedName("_is_running")
    private int isRunning;
    @SerializedName("_markets_count")
    private int marketsCount;
    @SerializedName("_num_running_bets")
    private int numRunningBets;

    /**
     * Unannotated, like teams and periods, so Gson reads it from a JSON key named after the field.
     */
    private EventDate date;

    private ArrayList<Team> teams;
    private ArrayList<Period> periods;

    /**
     * This order must mirror writeToParcel: the id, two strings, three ints, the date, teams,
     * then periods. Moving the date after the lists would misread both lists.
     */
    private Event(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        dayMarket = in.readString();
        isRunning = in.readInt();
        marketsCount = in.readInt();
        numRunningBets = in.readInt();

        // readParcelable reads the class name that writeParcelable stored and uses this loader to
        // find EventDate's CREATOR; a date that was null when written reads back as null.
        date = in.readParcelable(Event.class.getClassLoader());

        // Teams and periods each start empty, so a list that was null when written is rebuilt as
        // an empty list.
        teams = new ArrayList<>();
        in.readList(teams, Event.class.getClassLoader());

        periods = new ArrayList<>();
        in.readList(periods, Event.class.getClassLoader());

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

    @Override
    public int describeContents() {
        return 0;
    }


    /*
        Parcel Utils
     */


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(dayMarket);
        dest.writeInt(isRunning);
        dest.writeInt(marketsCount);
        dest.writeInt(numRunningBets);

        // The flags are passed on so the date is written under the same conditions as this event.
        dest.writeParcelable(date, flags);

        dest.writeList(teams);
        dest.writeList(periods);
    }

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

    public void setDate(final EventDate date) {
        this.date = date;
    }


    public void setDayMarket(final String dayMarket) {
        this.dayMarket = dayMarket;
    }

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setIsRunning(final int isRunning) {
        this.isRunning = isRunning;
    }

    public void setMarketsCount(final int marketsCount) {
        this.marketsCount = marketsCount;
    }

    public void setNumRunningBets(final int numRunningBets) {
        this.numRunningBets = numRunningBets;
    }

    public void setPeriods(final ArrayList<Period> periods) {
        this.periods = periods;
    }

    public void setTeams(final ArrayList<Team> teams) {
        this.teams = teams;
    }

}
