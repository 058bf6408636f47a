/*
 * Holds one league inside a Country: an id, doc, title, an events count and its list of DayMarket
 * entries, decoded by Gson and carried as a Parcelable. writeToParcel and the private constructor
 * behind CREATOR mirror each other field by field. This lets the tree from country down to day
 * market flatten and rebuild recursively.
 */
package com.alex.win555b.networks.beans.responses.betting.leagues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * League model.
 */
public class League implements Parcelable {

    @SerializedName("_id")
    private int id;

    @SerializedName("_doc")
    private String doc;


    /**
     * League Title.
     */
    @SerializedName("_title")
    private String title;

    /**
     * Events count in the League.
     */
    @SerializedName("_events_count")
    private int eventsCount;

    /**
     * List of dayMarkets.
     */
    @SerializedName("day_markets")
    private ArrayList<DayMarket> dayMarkets;

    /**
     * Reads id, doc, title, eventsCount, then the day-market list, the same sequence writeToParcel
     * emits. Adding a field means adding it at the same position in both.
     */
    private League(Parcel in) {

        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        // A fresh list is needed because readList fills the list passed in. The League class
        // loader lets the parcel load the DayMarket elements.
        dayMarkets = new ArrayList<>();
        in.readList(dayMarkets, League.class.getClassLoader());
    }


    /**
     *  The creator that we need to create an instance of it from the parcel.
     */
    public static final Parcelable.Creator<League> CREATOR = new Parcelable.Creator<League>() {
        @Override
        public League createFromParcel(Parcel in) {
            return new League(in);
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * DayMarket is package-private, so callers outside this package can hold the list but can't
     * name its element type.
     */
    public ArrayList<DayMarket> getDayMarkets() {
        return dayMarkets;
    }

    public String getDoc() {
        return doc;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setDayMarkets(ArrayList<DayMarket> dayMarkets) {
        this.dayMarkets = dayMarkets;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(doc);
        parcel.writeString(title);
        parcel.writeInt(eventsCount);
        parcel.writeList(dayMarkets);
    }
}
