/*
 * One incident within a Period, holding its id, title and the markets offered for it. Gson builds
 * it from JSON, and Parcel carries it nested inside a Period's incident list. writeToParcel and
 * the private constructor share one fixed order: id, doc, title, then markets.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Incident implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    private ArrayList<Market> markets;

    private Incident(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        title = parcel.readString();

        // readList only adds into an existing list, so the list is created here first; Market
        // items are found through this class's loader.
        markets = new ArrayList<>();
        parcel.readList(markets, Incident.class.getClassLoader());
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

    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Market> getMarkets() {
        return markets;
    }

    public String getTitle() {
        return title;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarkets(ArrayList<Market> markets) {
        this.markets = markets;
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
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(title);

        dest.writeList(markets);
    }
}
