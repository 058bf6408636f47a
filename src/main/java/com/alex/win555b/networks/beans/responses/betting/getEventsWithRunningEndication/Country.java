/*
 * Holds one country node of a betting events response: Gson fills its fields from the JSON keys
 * named in the annotations, and the Parcelable methods copy it, with its nested League list,
 * across Android parcels. writeToParcel and the private constructor must handle the same fields in
 * the same order, because a Parcel carries no field names.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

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
     * Has no annotation, so Gson matches it to a JSON key spelled like the field name itself.
     */
    private ArrayList<League> leagues;

    private Country(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();

        // Starting from an empty list means a list that was null when written comes back empty,
        // not null.
        leagues = new ArrayList<>();
        // This class loader resolves the League class for each element, since writeList stored
        // every element under its class name.
        in.readList(leagues, Country.class.getClassLoader());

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

    @Override
    public int describeContents() {
        return 0;
    }


    /*
        Parcel Utils
     */


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(title);
        dest.writeInt(eventsCount);
        dest.writeList(leagues);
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

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setEventsCount(final int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLeagues(final ArrayList<League> leagues) {
        this.leagues = leagues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

}
