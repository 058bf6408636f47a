/*
 * Response to a place-bet request: a status string and a list of placeBet Payload entries. It
 * extends BaseResponseBean, and its parcel form is the base class's part followed by status and
 * the payload list.
 */
package com.alex.win555b.networks.beans.responses.betting.placeBet;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceBet extends BaseResponseBean {

    @SerializedName("_status")
    private String status;

    private ArrayList<Payload> payload;

    /**
     * super(in) runs first to consume what super.writeToParcel wrote ahead of status. The payload
     * list is then read into a new list, using this class's loader to resolve the Payload
     * elements.
     */
    private PlaceBet(Parcel in) {
        super(in);
        status = in.readString();
        payload = new ArrayList<>();
        in.readList(payload, PlaceBet.class.getClassLoader());
    }

    /**
     *  The creator that we need to create an instance of it from the parcel.
     */
    public static final Parcelable.Creator<PlaceBet> CREATOR = new Parcelable.Creator<PlaceBet>() {
        @Override
        public PlaceBet createFromParcel(Parcel in) {
            return new PlaceBet(in);
        }

        @Override
        public PlaceBet[] newArray(int size) {
            return new PlaceBet[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public ArrayList<Payload> getPayload() {
        return payload;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setPayload(ArrayList<Payload> payload) {
        this.payload = payload;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(status);
        parcel.writeList(payload);
    }
}
