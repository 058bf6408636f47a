/*
 * Holds the code and message that Gson fills from the _code and _message keys of a response, and
 * carries them across Android components as a Parcelable. The only constructor reads from a
 * Parcel, so it and writeToParcel must keep the same order: code first, then message.
 */
package com.alex.win555b.networks.beans.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payload implements Parcelable {
    @SerializedName("_code")
    private String betCode;

    @SerializedName("_message")
    private String betMessage;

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

    /**
     * CREATOR delegates here, and the class declares no other constructor.
     */
    public Payload(Parcel in) {
        betCode = in.readString();
        betMessage = in.readString();
    }

    public String getBetCode() {
        return betCode;
    }

    public String getBetMessage() {
        return betMessage;
    }

    public void setBetCode(String betCode) {
        this.betCode = betCode;
    }

    public void setBetMessage(String betMessage) {
        this.betMessage = betMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(betCode);
        dest.writeString(betMessage);
    }
}
