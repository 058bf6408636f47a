/*
 * Holds one country entry from a leagues response, filled by Gson from its underscore-prefixed
 * JSON keys and passed between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the private constructor, reached through CREATOR, reads them back
 * in that same order. The nested League list goes through writeList and readList, so each League
 * flattens and rebuilds itself the same way.
 */
package com.alex.win555b.networks.beans.responses.betting.leagues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Country model that indicates the country to which {@link League} belong.
 */
public class Country implements Parcelable {

    @SerializedName("_id")
    private int id;

    @SerializedName("_doc")
    private String doc;


    @SerializedName("_title")
    private String title;


    @SerializedName("_events_count")
    private int eventsCount;

    /**
     * List of Leagues that belong to this country.
     */
    private ArrayList<League> leagues;

    /**
     * Reads in exactly the order writeToParcel writes: id, doc, title, eventsCount, then the
     * league list. A Parcel carries no field names, so swapping any two reads would shift every
     * later value.
     */
    private Country(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        // readList adds into a list it is given rather than returning one, so an empty list is
        // made first. The class loader passed lets the parcel resolve the League elements it
        // finds.
        leagues = new ArrayList<>();
        in.readList(leagues, Country.class.getClassLoader());
    }

    /**
     *  The creator that we need to create an instance of it from the parcel.
     */
    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(doc);
        parcel.writeString(title);
        parcel.writeInt(eventsCount);
        // Written last, to match the final read in the constructor.
        parcel.writeList(leagues);
    }
}
