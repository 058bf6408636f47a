/*
 * Top-level response for the leagues request: a status string plus a list of Payload entries, each
 * of which nests countries, leagues and day markets in turn. It extends BaseResponseBean, so its
 * parcel form is the base class's part followed by status and the payload list.
 */
package com.alex.win555b.networks.beans.responses.betting.leagues;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetLeaguesBean extends BaseResponseBean {


    @SerializedName("_status")
    private String status;

    private ArrayList<Payload> payload;

    /**
     * super(in) must come first, because writeToParcel writes the base part before status. The
     * payload list is then read into a fresh list, since readList needs a list to fill.
     */
    private GetLeaguesBean(Parcel in) {
        super(in);
        status = in.readString();
        payload = new ArrayList<>();
        in.readList(payload, GetLeaguesBean.class.getClassLoader());
    }

    /**
     *  The creator that we need to create an instance of it from the parcel.
     */
    public static final Parcelable.Creator<GetLeaguesBean> CREATOR = new Parcelable.Creator<GetLeaguesBean>() {
        @Override
        public GetLeaguesBean createFromParcel(Parcel in) {
            return new GetLeaguesBean(in);
        }

        @Override
        public GetLeaguesBean[] newArray(int size) {
            return new GetLeaguesBean[size];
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
