/*
 * Holds the result of placing a bet: a doc string, the bet id, its status and a status message.
 * Gson fills it from JSON. As a Parcelable it flattens to four strings in a fixed order, which the
 * Parcel constructor reads back.
 */
package com.alex.win555b.networks.beans.responses.betting.placeBet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payload implements Parcelable {

    @SerializedName("_doc")
    private String doc;


    @SerializedName("_bet_id")
    private String betId;

    @SerializedName("_bet_status")
    private String betStatus;


    /**
     * The JSON key is "_bet_status_message", but the field and its accessors use the shorter name
     * message.
     */
    @SerializedName("_bet_status_message")
    private String message;

    /**
     * Parcel strings carry no field names. Reading doc, betId, betStatus and message in any order
     * other than the one writeToParcel uses would silently swap values.
     */
    public Payload(Parcel in) {
        doc = in.readString();
        betId = in.readString();
        betStatus = in.readString();
        message = in.readString();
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

    public String getBetId() {
        return betId;
    }

    public String getBetStatus() {
        return betStatus;
    }

    public String getDoc() {
        return doc;
    }

    public String getMessage() {
        return message;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setBetStatus(String betStatus) {
        this.betStatus = betStatus;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(doc);
        parcel.writeString(betId);
        parcel.writeString(betStatus);
        parcel.writeString(message);
    }
}
