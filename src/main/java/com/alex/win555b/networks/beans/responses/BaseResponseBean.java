package com.alex.win555b.networks.beans.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app API's error reply {"status","message","code"}, and the error the app builds itself
 * (code 600 or 700). Broadcast as a Parcelable and read back with its own CREATOR.
 */
public class BaseResponseBean extends BaseBean {

    public BaseResponseBean(String status, String message, int code) {
        super(status, message, code);
    }

    /**
     * Reads the three base fields only; this CREATOR always builds a BaseResponseBean, so a
     * subclass with fields needs its own CREATOR.
     */
    protected BaseResponseBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BaseResponseBean> CREATOR = new Parcelable.Creator<BaseResponseBean>() {
        @Override
        public BaseResponseBean createFromParcel(Parcel in) {
            return new BaseResponseBean(in);
        }

        @Override
        public BaseResponseBean[] newArray(int size) {
            return new BaseResponseBean[size];
        }
    };
}
