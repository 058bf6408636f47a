/*
 * Top of the response tree: extends the shared response base and adds a status string and a list
 * of Payload pages, which Gson fills from the JSON reply. Parceling goes through the base class
 * first, then status, then the payload list, which carries countries, leagues, events and markets
 * down to every Odd.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSelectionWithRunningIndicationBean extends BaseResponseBean {

    @SerializedName("_status")
    private String status;

    private ArrayList<Payload> payload;

    private GetSelectionWithRunningIndicationBean(Parcel parcel) {
        // The base class reads its own fields first; this must stay the first step, since
        // writeToParcel likewise writes the base part before status.
        super(parcel);

        status = parcel.readString();
        payload = new ArrayList<>();

        parcel.readList(payload, GetSelectionWithRunningIndicationBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetSelectionWithRunningIndicationBean> CREATOR = new Parcelable.Creator<GetSelectionWithRunningIndicationBean>() {
        @Override
        public GetSelectionWithRunningIndicationBean createFromParcel(Parcel in) {
            return new GetSelectionWithRunningIndicationBean(in);
        }

        @Override
        public GetSelectionWithRunningIndicationBean[] newArray(int size) {
            return new GetSelectionWithRunningIndicationBean[size];
        }
    };

    public ArrayList<Payload> getPayload() {
        return payload;
    }

    /**
     * Overrides the base getter so the status returned is the one held in this class's own field,
     * mapped from _status.
     */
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
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(status);

        dest.writeList(payload);
    }
}
