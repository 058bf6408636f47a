/*
 * Package-private model of one day-market bucket within a Country, holding its label and event
 * count from Gson and flattening them as doc, dayMarket, then eventsCount when parceled;
 * Country.writeToParcel reaches it through writeList.
 */
package com.alex.win555b.networks.beans.responses.betting.countries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class DayMarket implements Parcelable {
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_day_market")
    private String dayMarket;
    @SerializedName("_events_count")
    private int eventsCount;

    /**
     * Private constructor used by CREATOR; the two strings and then the int must be read in the
     * order writeToParcel writes them.
     */
    private DayMarket(Parcel in) {
        doc = in.readString();
        dayMarket = in.readString();
        eventsCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc);
        dest.writeString(dayMarket);
        dest.writeInt(eventsCount);
    }

    /**
     * Found by reflection when Country's readList rebuilds each element from its stored class
     * name, so it must stay public, static and named CREATOR.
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
}
