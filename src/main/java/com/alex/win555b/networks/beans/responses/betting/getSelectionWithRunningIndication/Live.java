/*
 * Carries an event's live state: a period string and a minute number, both taken from JSON by
 * Gson. It travels inside Event through writeParcelable, and reads and writes both follow the
 * order doc, period, minute.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Live implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_period")
    private String period;

    /**
     * A primitive int, so a missing _minute key leaves it at 0; there is no null value to mark
     * that the minute is absent.
     */
    @SerializedName("_minute")
    private int minute;

    private Live(Parcel parcel) {
        doc = parcel.readString();
        period = parcel.readString();
        minute = parcel.readInt();
    }

    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
    public String getDoc() {
        return doc;
    }

    public int getMinute() {
        return minute;
    }

    public String getPeriod() {
        return period;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc);
        dest.writeString(period);
        // writeInt must stay last to match the readInt at the end of the constructor.
        dest.writeInt(minute);
    }
}
