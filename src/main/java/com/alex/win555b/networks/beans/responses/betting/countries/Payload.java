/*
 * One page of the countries listing: an int id, a title, an event count, paging counters and the
 * list of Country entries, read by Gson and moved across components as a Parcelable.
 * GetCountriesBean keeps a list of these, each one nests its Country list, and each Country nests
 * DayMarket, so parceling writes the whole tree. The Parcel layout is four ints and two strings in
 * a fixed order, then the list, and the constructor must read them back in that same order.
 */
package com.alex.win555b.networks.beans.responses.betting.countries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Payload implements Parcelable {
    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_title")
    private String title;
    @SerializedName("_events_count")
    private int eventsCount;
    /**
     * No range check ties currentPage to pagesCount; absent keys leave both at 0.
     */
    @SerializedName("_pages_count")
    private int pagesCount;
    @SerializedName("_current_page")
    private int currentPage;

    private ArrayList<Country> countries;

    /**
     * Reads id, doc, title, eventsCount, pagesCount, currentPage and then the list, mirroring
     * writeToParcel; a type mismatch at any step corrupts every later field.
     */
    public Payload(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        pagesCount = in.readInt();
        currentPage = in.readInt();
        countries = new ArrayList<>();
        // Payload's loader resolves the Country class name stored by writeList; the list is
        // created first because readList appends into it.
        in.readList(countries, Payload.class.getClassLoader());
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
        dest.writeInt(pagesCount);
        dest.writeInt(currentPage);
        // The list goes last, after the six scalar fields, matching the constructor.
        dest.writeList(countries);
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

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public int getCurrentPage() {
        return currentPage;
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

    public int getPagesCount() {
        return pagesCount;
    }

    public String getTitle() {
        return title;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
