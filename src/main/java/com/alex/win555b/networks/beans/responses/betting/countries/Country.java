/*
 * Describes one country in the countries listing: an int id, a title, an event count and the
 * DayMarket entries under it, mapped by Gson and passed between components as a Parcelable. The
 * countries Payload holds a list of these, and each Country nests its DayMarket list, so parceling
 * goes from Payload to Country to DayMarket in one pass. The constructor and writeToParcel share a
 * fixed order of int, two strings, int, then the list.
 */
package com.alex.win555b.networks.beans.responses.betting.countries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Country implements Parcelable {
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_id")
    private int id;
    @SerializedName("_title")
    private String title;
    @SerializedName("_events_count")
    private int eventsCount;

    /**
     * Mapped from the day_markets key, which lacks the underscore prefix the scalar fields use.
     */
    @SerializedName("day_markets")
    private ArrayList<DayMarket> dayMarkets;

    /**
     * Private, so outside code restores instances through CREATOR; reads follow writeToParcel's
     * order of id, doc, title, eventsCount, then the list.
     */
    private Country(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        dayMarkets = new ArrayList<>();
        // Country's loader also resolves DayMarket, which is in the same package; readList fills
        // the list created just above and leaves it empty when an empty or null list was written.
        in.readList(dayMarkets, Country.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(title);
        dest.writeInt(eventsCount);
        dest.writeList(dayMarkets);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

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
}
