/*
 * Represents a league holding a count and a list of Event objects; Gson reads it from JSON, and
 * the Parcelable methods copy it across parcels. Fields go into the parcel as id, doc, title,
 * eventsCount and then the event list, and the private constructor reads them back in that order.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class League implements Parcelable {

    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_title")
    private String title;
    /**
     * Taken as given from the JSON; nothing here checks it against the size of events.
     */
    @SerializedName("_events_count")
    private int eventsCount;

    private ArrayList<Event> events;

    private League(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();
        eventsCount = in.readInt();
        events = new ArrayList<>();
        // Each Event element was written with its class name; this loader finds Event's CREATOR,
        // which then rebuilds that event's date, teams and periods.
        in.readList(events, League.class.getClassLoader());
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
        // writeList writes the element count, then each Event's class name followed by its own
        // writeToParcel output.
        dest.writeList(events);
    }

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

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setEvents(final ArrayList<Event> events) {
        this.events = events;
    }

    public void setEventsCount(final int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

}
