/*
 * Represents a page of results: totals, paging numbers and a list of Country objects, which in
 * turn nest leagues, events, periods, incidents, markets and odds. Gson fills it from JSON, and
 * the Parcelable methods copy the whole tree. Each nested class writes its own fields in the order
 * its private constructor reads them.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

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
     * pagesCount and currentPage come straight from the JSON; no code here checks that currentPage
     * falls within pagesCount.
     */
    @SerializedName("_pages_count")
    private int pagesCount;
    @SerializedName("_current_page")
    private int currentPage;

    private ArrayList<Country> countries;

    /**
     * Public, so it can be called directly as well as through CREATOR, but only on a Parcel
     * positioned at a Payload's first field.
     */
    public Payload(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        // These three ints must keep this order; swapping two would silently exchange their
        // values, since the parcel holds only the numbers.
        pagesCount = in.readInt();
        currentPage = in.readInt();

        countries = new ArrayList<>();
        // This loader resolves the Country elements, which then read their own league lists.
        in.readList(countries, Payload.class.getClassLoader());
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
        dest.writeInt(pagesCount);
        dest.writeInt(currentPage);


        dest.writeList(countries);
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


    public void setCountries(final ArrayList<Country> countries) {
        this.countries = countries;
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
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

    public void setPagesCount(final int pagesCount) {
        this.pagesCount = pagesCount;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(final String title) {
        this.title = title;
    }

}
