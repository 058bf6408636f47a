/*
 * Top-level response for the countries listing: it extends BaseResponseBean, overrides its status
 * accessors to use this class's own status field, and holds a list of countries Payload pages. In
 * the Parcel the base part comes first, then status, then the list.
 */
package com.alex.win555b.networks.beans.responses.betting.countries;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCountriesBean extends BaseResponseBean {
    @SerializedName("_status")
    private String status;
    private ArrayList<Payload> payload;

    /**
     * super(in) must read the base fields first because writeToParcel calls super.writeToParcel
     * before writing status and the list.
     */
    private GetCountriesBean(Parcel in) {
        super(in);
        status = in.readString();
        payload = new ArrayList<Payload>();
        // The list is created first because readList only appends; this class's loader resolves
        // the stored Payload class name.
        in.readList(payload, GetCountriesBean.class.getClassLoader());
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

    public static final Parcelable.Creator<GetCountriesBean> CREATOR = new Parcelable.Creator<GetCountriesBean>() {
        @Override
        public GetCountriesBean createFromParcel(Parcel in) {
            return new GetCountriesBean(in);
        }

        @Override
        public GetCountriesBean[] newArray(int size) {
            return new GetCountriesBean[size];
        }
    };

    /**
     * Overridden so a caller holding a BaseResponseBean reference gets this class's status field.
     */
    @Override
    public String getStatus() {
        return status;
    }

    public ArrayList<Payload> getPayload() {
        return payload;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayload(ArrayList<Payload> payload) {
        this.payload = payload;
    }
}
