/*
 * Holds one day-market entry of a league, filled by Gson from its underscore-prefixed JSON keys
 * and flattened to a Parcel as two strings and an int. The class is package-private, so only code
 * in this leagues package, such as League, can name it.
 */
package com.alex.win555b.networks.beans.responses.betting.leagues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing DayMarket.
 */
class DayMarket implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    /**
     * Day Market.
     */
    @SerializedName("_day_market")
    private String dayMarket;


    /**
     * Events count in the Day Market.
     */
    @SerializedName("_events_count")
    private int eventsCount;

    /**
     * Must read doc, dayMarket and eventsCount in the same order writeToParcel writes them, since
     * a Parcel carries no field names.
     */
    private DayMarket(Parcel in) {
        doc = in.readString();
        dayMarket = in.readString();
        eventsCount = in.readInt();
    }

    /**
     *  The creator that we need to create an instance of it from the parcel.
     */
    public static final Creator<DayMarket> CREATOR = new Creator<DayMarket>() {
        @Override
        public DayMarket createFromParcel(Parcel in) {
            return new DayMarket(in);
        }

        @Override
        public DayMarket[] newArray(int size) {
            return new DayMarket[size];
        }
    };

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDayMarket() {
        return dayMarket;
    }

    public String getDoc() {
        return doc;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public void setDayMarket(String dayMarket) {
        this.dayMarket = dayMarket;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the contract that the private constructor reads against.
        parcel.writeString(doc);
        parcel.writeString(dayMarket);
        parcel.writeInt(eventsCount);
    }
}
