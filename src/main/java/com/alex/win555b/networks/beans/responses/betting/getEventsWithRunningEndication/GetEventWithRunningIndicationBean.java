/*
 * Wraps a list of Payload objects with a status string and extends BaseResponseBean, so the base's
 * parcel fields come first. Gson fills status from its annotated key and payload from a key named
 * after the field. writeToParcel and the private constructor must both handle the base first, then
 * status, then payload.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetEventWithRunningIndicationBean extends BaseResponseBean {

    /**
     * The element type is the Payload class from the getSelectionWithRunningIndication package,
     * not the Payload in this package.
     */
    private ArrayList<com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Payload> payload;
    @SerializedName("_status")
    private String status;

    private GetEventWithRunningIndicationBean(Parcel in) {
        // The base constructor must consume its own fields first, so the read position lines up
        // with the status written after super.writeToParcel.
        super(in);
        status = in.readString();

        payload = new ArrayList<>();
        in.readList(payload, GetEventWithRunningIndicationBean.class.getClassLoader());

    }

    public static final Parcelable.Creator<GetEventWithRunningIndicationBean> CREATOR = new Parcelable.Creator<GetEventWithRunningIndicationBean>() {
        @Override
        public GetEventWithRunningIndicationBean createFromParcel(Parcel in) {
            return new GetEventWithRunningIndicationBean(in);
        }

        @Override
        public GetEventWithRunningIndicationBean[] newArray(int size) {
            return new GetEventWithRunningIndicationBean[size];
        }
    };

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

    public ArrayList<com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Payload> getPayload() {
        return payload;
    }


    public void setPayload(final ArrayList<com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Payload> payload) {
        this.payload = payload;
    }


    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(final String status) {
        this.status = status;
    }


}
