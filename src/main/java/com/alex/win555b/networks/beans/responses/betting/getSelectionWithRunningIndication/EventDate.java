/*
 * Holds an event's date and time as plain strings, exactly as the JSON supplies them; nothing here
 * parses or checks their format. It is flattened inside Event through writeParcelable and rebuilt
 * by its CREATOR.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventDate implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_date")
    private String date;

    @SerializedName("_time")
    private String time;

    /**
     * Public, so code outside the CREATOR can also build an instance from a Parcel; the reads must
     * follow writeToParcel's order: doc, date, time.
     */
    public EventDate(Parcel parcel) {
        doc = parcel.readString();
        date = parcel.readString();
        time = parcel.readString();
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

    public String getDate() {
        return date;
    }

    public String getDoc() {
        return doc;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing date or time survives the round trip as null.
        dest.writeString(doc);
        dest.writeString(date);
        dest.writeString(time);
    }
}
