/*
 * Response to a balance query: a _status string plus a balance Payload from this package, layered
 * on BaseResponseBean. Parcelling goes parent first, then status, then the nested payload, and the
 * constructor reads in that same order. getStatus and setStatus override the parent's accessors
 * and use this class's own status field.
 */
package com.alex.win555b.networks.beans.responses.betting.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

public class BalanceBean extends BaseResponseBean {
    private Payload payload;

    @SerializedName("_status")
    private String status;

    public BalanceBean(Parcel in) {
        super(in);

        status = in.readString();
        // readParcelable reads the class name that writeParcelable stored and loads it with this
        // class's loader, which also finds the Payload beside it; a null payload is read back as
        // null.
        payload = in.readParcelable(BalanceBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BalanceBean> CREATOR = new Parcelable.Creator<BalanceBean>() {
        @Override
        public BalanceBean createFromParcel(Parcel in) {
            return new BalanceBean(in);
        }

        @Override
        public BalanceBean[] newArray(int size) {
            return new BalanceBean[size];
        }
    };

    public Payload getPayload() {
        return payload;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setPayload(Payload payload) {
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
        dest.writeParcelable(payload, flags);
    }
}
