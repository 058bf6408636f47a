/*
 * A period of an Event, with id, title and its incidents, each of which holds markets and odds.
 * Gson maps it from JSON, and it is flattened inside an Event's period list. The reading
 * constructor and writeToParcel share the order id, doc, title, incidents.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Period implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    private ArrayList<Incident> incidents;

    private Period(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        title = parcel.readString();

        // The list is created before readList because readList adds into a given list; incidents
        // are restored with this class's loader.
        incidents = new ArrayList<>();
        parcel.readList(incidents, Period.class.getClassLoader());
    }

    public static final Creator<Period> CREATOR = new Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel in) {
            return new Period(in);
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };

    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Incident> getIncidents() {
        return incidents;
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

    public void setIncidents(ArrayList<Incident> incidents) {
        this.incidents = incidents;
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

        dest.writeList(incidents);
    }
}
