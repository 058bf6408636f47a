/*
 * One page of results within the response: title, total events, paging counters and the countries
 * on this page, mapped from JSON by Gson. It sits in the top bean's payload list and flattens its
 * whole country tree through writeList. The Parcel constructor and writeToParcel share the order
 * id, doc, title, eventsCount, pagesCount, currentPage, countries.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Payload implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    @SerializedName("_events_count")
    private int eventsCount;

    /**
     * pagesCount and currentPage are stored as sent; nothing here checks currentPage against
     * pagesCount, and this code does not fix whether page numbers start at 0 or 1.
     */
    @SerializedName("_pages_count")
    private int pagesCount;

    @SerializedName("_current_page")
    private int currentPage;

    private ArrayList<Country> countries;

    /**
     * Public, unlike the Parcel constructors of most sibling classes, so it can be called outside
     * the CREATOR; it expects the Parcel to sit at data written by writeToParcel.
     */
    public Payload(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        title = parcel.readString();
        eventsCount = parcel.readInt();
        pagesCount = parcel.readInt();
        currentPage = parcel.readInt();

        countries = new ArrayList<>();
        parcel.readList(countries, Payload.class.getClassLoader());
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(title);
        // The three ints are written back to back, so swapping any two would still read without
        // error but give wrong counts.
        dest.writeInt(eventsCount);
        dest.writeInt(pagesCount);
        dest.writeInt(currentPage);

        dest.writeList(countries);
    }
}
