/*
 * One page of bet-details results: paging counters and the list of BetSelection entries, mapped
 * from JSON by Gson and carried across Android components as a Parcelable.
 * GetBetDetailsResponseBean nests it with writeParcelable, it nests each BetSelection, and each
 * BetSelection nests its Selection list, so one writeToParcel call flattens the whole tree.
 */
package com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Payload implements Parcelable {
    @SerializedName("_doc")
    private String doc;
    /**
     * pagesCount and currentPage are plain ints, so a missing JSON key leaves them at 0 rather
     * than null.
     */
    @SerializedName("_pages_count")
    private int pagesCount;
    @SerializedName("_current_page")
    private int currentPage;
    @SerializedName("bet_selections")
    private ArrayList<BetSelection> betSelections;

    /**
     * Reads in exactly the order writeToParcel writes: doc, the two page ints, then the list.
     */
    public Payload(Parcel in) {
        doc = in.readString();
        pagesCount = in.readInt();
        currentPage = in.readInt();
        betSelections = new ArrayList<>();
        // Elements come back as BetSelection through the class name writeList stored; the list is
        // created just above because readList only fills an existing list.
        in.readList(betSelections, Payload.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc);
        dest.writeInt(pagesCount);
        dest.writeInt(currentPage);
        dest.writeList(betSelections);
    }

    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    public ArrayList<BetSelection> getBetSelections() {
        return betSelections;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getDoc() {
        return doc;
    }

    public int getPagesCount() {
        return pagesCount;
    }

    public void setBetSelections(ArrayList<BetSelection> betSelections) {
        this.betSelections = betSelections;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
    }
}
