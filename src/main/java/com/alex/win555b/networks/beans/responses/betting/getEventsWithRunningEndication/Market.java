/*
 * Represents a market whose odds form a list of rows, each row a list of Odd objects; Gson fills
 * it, and the Parcelable methods carry it across parcels. The nested lists are written and read as
 * plain lists, so the parcel holds the row count, then each row's size and its Odd entries.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Market implements Parcelable {

    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_title")
    private String title;

    private ArrayList<ArrayList<Odd>> odds;

    private Market(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();

        // Only the outer list is created here; readList builds each inner row as a new list of
        // Odds. For example, 2 rows of 3 odds are written as a count of 2, then for each row a
        // count of 3 and three Odds.
        odds = new ArrayList<>();
        in.readList(odds, Market.class.getClassLoader());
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

        dest.writeList(odds);
    }


    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public ArrayList<ArrayList<Odd>> getOdds() {
        return odds;
    }

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setOdds(final ArrayList<ArrayList<Odd>> odds) {
        this.odds = odds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

}
