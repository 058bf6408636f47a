/*
 * Maps one country entry of the betting response. Gson fills its fields from JSON keys, and
 * Parcelable lets it pass between Android components inside a Payload's country list. Each country
 * holds its leagues, so flattening a country also flattens every league, event, market and odd
 * beneath it.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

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

    private ArrayList<League> leagues;

    private Country(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        title = parcel.readString();
        eventsCount = parcel.readInt();

        // readList fills the list it is given rather than returning one, so a fresh list must
        // exist before the call; League items are loaded through this class's loader.
        leagues = new ArrayList<>();
        parcel.readList(leagues, Country.class.getClassLoader());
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

    public String getDoc() {
        return doc;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public int getId() {
        return id;
    }

    public ArrayList<League> getLeagues() {
        return leagues;
    }

    public String getTitle() {
        return title;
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

    public void setLeagues(ArrayList<League> leagues) {
        this.leagues = leagues;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the private constructor: id, doc, title, eventsCount,
        // leagues. The Parcel stores no field names, so swapping two writes would put values into
        // the wrong fields on read.
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(title);
        dest.writeInt(eventsCount);
        dest.writeList(leagues);
    }

}
