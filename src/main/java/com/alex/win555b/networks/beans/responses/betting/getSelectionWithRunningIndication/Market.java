/*
 * A betting market under an Incident: id, title and a grid of odds kept as a list of lists of Odd,
 * as the JSON delivers it. Gson builds the nested lists from the declared generic type. For
 * Parcel, writeList stores each inner list as a value, and readList rebuilds them.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Market implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    /**
     * Two levels: the outer list groups inner lists of Odd; this code gives no meaning to the
     * grouping.
     */
    private ArrayList<ArrayList<Odd>> odds;

    private Market(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        title = parcel.readString();

        odds = new ArrayList<>();
        // Generics are erased at runtime, so readList works only from the stored values: inner
        // lists come back as lists, and their Odd items are restored through this class's loader.
        parcel.readList(odds, Market.class.getClassLoader());
    }

    public static final Creator<Market> CREATOR = new Creator<Market>() {
        @Override
        public Market createFromParcel(Parcel in) {
            return new Market(in);
        }

        @Override
        public Market[] newArray(int size) {
            return new Market[size];
        }
    };

    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public ArrayList<ArrayList<Odd>> getOdds() {
        return odds;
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

    public void setOdds(ArrayList<ArrayList<Odd>> odds) {
        this.odds = odds;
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

        dest.writeList(odds);
    }
}
