/*
 * Represents a period of an event, holding a list of Incident objects, each with its own markets;
 * Gson fills it from JSON, and the Parcelable methods copy it between components. writeToParcel
 * writes id, doc, title and the incident list, and the private constructor reads them in that same
 * order.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Period implements Parcelable {

    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_title")
    private String title;
    /**
     * Unannotated, so Gson binds it to a JSON key named like the field.
     */
    private ArrayList<Incident> incidents;

    private Period(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        title = in.readString();

        // Starts empty and is filled by readList; a list that was null when written comes back
        // empty.
        incidents = new ArrayList<>();
        in.readList(incidents, Period.class.getClassLoader());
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

        // Each Incident is written with its class name ahead of its own fields, and the
        // constructor's class loader resolves that name.
        dest.writeList(incidents);
    }


    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Incident> getIncidents() {
        return incidents;
    }

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setIncidents(final ArrayList<Incident> incidents) {
        this.incidents = incidents;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
