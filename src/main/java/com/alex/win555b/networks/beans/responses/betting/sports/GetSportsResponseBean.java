/*
 * Top-level sports response: a status string plus a list of Payloads, each of which nests
 * DayMarkets, and the whole tree can be parcelled. Writing and reading both hand off to BaseBean
 * first and then handle the status and the list, so the subclass data follows the superclass data
 * in the Parcel.
 */
package com.alex.win555b.networks.beans.responses.betting.sports;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseBean;

import java.util.ArrayList;

public class GetSportsResponseBean extends BaseBean implements Parcelable {
    private String _status;

    private ArrayList<Payloads> payload;

    public ArrayList<Payloads> getPayload() {
        return payload;
    }

    public String get_status() {
        return _status;
    }

    public void setPayload(ArrayList<Payloads> payload) {
        this.payload = payload;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The superclass part is written before the status and the list, and the Parcel
        // constructor calls super(parcel) first so the reads line up.
        super.writeToParcel(parcel, flags);
        parcel.writeString(_status);
        parcel.writeList(payload);
    }

    private GetSportsResponseBean(Parcel parcel) {
        super(parcel);
        _status = parcel.readString();
        // readList appends to the list it is given, so a fresh one is made first. A null payload
        // written by writeList comes back as an empty list, not null.
        payload = new ArrayList<>();
        parcel.readList(payload, GetSportsResponseBean.class.getClassLoader());
    }

    public static final Creator<GetSportsResponseBean> CREATOR = new Creator<GetSportsResponseBean>() {
        @Override
        public GetSportsResponseBean createFromParcel(Parcel parcel) {
            return new GetSportsResponseBean(parcel);
        }

        @Override
        public GetSportsResponseBean[] newArray(int size) {
            return new GetSportsResponseBean[size];
        }
    };

}
