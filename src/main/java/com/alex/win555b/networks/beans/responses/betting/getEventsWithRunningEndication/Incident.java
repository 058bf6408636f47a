/*
 * Represents an incident inside a period, with an id, text fields and a list of Market objects;
 * Gson fills it from JSON, and the Parcelable methods copy it across parcels. Each write in
 * writeToParcel has a matching read in the private constructor in the same order, ending with the
 * market list.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Incident implements Parcelable {

    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_title")
    private String title;

    /**
     * Not annotated, so Gson takes it from a JSON key spelled like the field; if the JSON lacks
     * that key, it stays null until set.
     */
    private ArrayList<Market> markets;

    private Incident(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();

        // Filled in place by readList; a list that was null when writeList wrote it reads back as
        // an empty one.
        markets = new ArrayList<>();
        in.readList(markets, Incident.class.getClassLoader());
    }

    public static final Creator<Incident> CREATOR = new Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel in) {
            return new Incident(in);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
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
        dest.writeList(markets);
    }


    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Market> getMarkets() {
        return markets;
    }

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setMarkets(final ArrayList<Market> markets) {
        this.markets = markets;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
