/*
 * Holds an event's date and time as strings; Gson fills the annotated keys, and the Parcelable
 * methods carry the values between components.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventDate implements Parcelable {

    /**
     * Kept as raw text; nothing here parses it into a date type.
     */
    @SerializedName("_date")
    private String date;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_time")
    private String time;

    private EventDate(Parcel in) {

        // Reads doc first, not date as the fields are declared, because writeToParcel writes doc,
        // date and time in that order; the two methods must change together.
        doc = in.readString();
        date = in.readString();
        time = in.readString();


    }

    public static final Creator<EventDate> CREATOR = new Creator<EventDate>() {
        @Override
        public EventDate createFromParcel(Parcel in) {
            return new EventDate(in);
        }

        @Override
        public EventDate[] newArray(int size) {
            return new EventDate[size];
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
        // Each string may be null; writeString records that, so readString returns null again.
        dest.writeString(doc);
        dest.writeString(date);
        dest.writeString(time);
    }

    public String getDoc() {
        return doc;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }


    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setTime(final String time) {
        this.time = time;
    }


}
