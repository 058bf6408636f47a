/*
 * A league within a Country: id, title, an events count and the list of its events, mapped from
 * JSON by Gson and flattened into a Parcel nested inside a Country. The reading constructor and
 * writeToParcel both go through id, doc, title, eventsCount, then events, and both sides must keep
 * that order.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class League implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    /**
     * Taken as sent in the JSON; nothing here checks it against the size of events, so the two can
     * differ.
     */
    @SerializedName("_events_count")
    private int eventsCount;

    private ArrayList<Event> events;

    private League(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        title = parcel.readString();
        eventsCount = parcel.readInt();

        // A new list is required because readList appends into the list passed to it; each Event
        // is rebuilt through its CREATOR.
        events = new ArrayList<>();
        parcel.readList(events, League.class.getClassLoader());
    }

    public static final Creator<League> CREATOR = new Creator<League>() {
        @Override
        public League createFromParcel(Parcel in) {
            return new League(in);
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };

    public String getDoc() {
        return doc;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public void setId(int id) {
        this.id = id;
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
        // Written before the list so it lines up with the read that comes before readList in the
        // constructor.
        dest.writeInt(eventsCount);

        dest.writeList(events);
    }

}
