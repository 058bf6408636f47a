/*
 * Holds one entry of the leagues response payload: identifying fields, an events count, the
 * "_pages_count" and "_current_page" values, and the list of Country entries beneath it. Gson
 * fills it from JSON. As a Parcelable it flattens to six scalar values followed by the country
 * list, and each Country in turn writes its own leagues and day markets.
 */
package com.alex.win555b.networks.beans.responses.betting.leagues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Payload class.
 */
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
     * Both page values are stored exactly as received. Nothing here ties currentPage to a range
     * bounded by pagesCount.
     */
    @SerializedName("_pages_count")
    private int pagesCount;

    @SerializedName("_current_page")
    private int currentPage;

    /**
     * List of Countries.
     */
    private ArrayList<Country> countries;

    /**
     * This constructor is public, unlike the other parcel constructors in this package, so it can
     * be called directly as well as through CREATOR. Either way it must read the seven values in
     * the order writeToParcel writes them: id, doc, title, eventsCount, pagesCount, currentPage,
     * countries.
     */
    public Payload(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        pagesCount = in.readInt();
        currentPage = in.readInt();
        // readList fills an existing list, hence the empty one. The loader lets it resolve the
        // Country elements.
        countries = new ArrayList<>();
        in.readList(countries, Payload.class.getClassLoader());
    }

    /**
     *  The creator that we need to create an instance of it from the parcel.
     */
    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(doc);
        parcel.writeString(title);
        parcel.writeInt(eventsCount);
        parcel.writeInt(pagesCount);
        parcel.writeInt(currentPage);
        parcel.writeList(countries);
    }
}
