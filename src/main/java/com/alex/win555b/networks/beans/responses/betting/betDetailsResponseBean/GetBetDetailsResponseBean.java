/*
 * Top-level Parcelable response for bet details: it extends BaseBean, adds a status string and one
 * Payload, and calls into BaseBean first when both writing and reading, so the base fields sit
 * ahead of this class's fields in the Parcel.
 */
package com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseBean;

public class GetBetDetailsResponseBean extends BaseBean {
    private String _status;

    private Payload payload;

    /**
     * Private, so outside code restores instances through CREATOR; super(in) must run before the
     * reads below because BaseBean's fields were written first.
     */
    private GetBetDetailsResponseBean(Parcel in) {
        super(in);
        _status = in.readString();
        // writeParcelable stored Payload's class name, which this loader resolves; a null payload
        // is written as null and read back as null.
        payload = in.readParcelable(GetBetDetailsResponseBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_status);
        dest.writeParcelable(payload, flags);
    }

    public static final Parcelable.Creator<GetBetDetailsResponseBean> CREATOR = new Parcelable.Creator<GetBetDetailsResponseBean>() {
        @Override
        public GetBetDetailsResponseBean createFromParcel(Parcel in) {
            return new GetBetDetailsResponseBean(in);
        }

        @Override
        public GetBetDetailsResponseBean[] newArray(int size) {
            return new GetBetDetailsResponseBean[size];
        }
    };

    public Payload getPayload() {
        return payload;
    }

    public String get_status() {
        return _status;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void set_status(String _status) {
        this._status = _status;
    }
}
