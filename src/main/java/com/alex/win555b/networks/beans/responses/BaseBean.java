package com.alex.win555b.networks.beans.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the response beans: the "status", "message" and "code" of the app API's replies. These
 * JSON names must not be reused by a subclass (Gson refuses a name declared twice in one
 * hierarchy); the betting beans read their own "_status". The parcel holds status, message, code,
 * in that order, before any subclass field.
 */
public abstract class BaseBean implements Parcelable {
    private String status;
    private String message;
    /**
     * A primitive, so a reply without "code" reads as 0.
     */
    private int code;

    public BaseBean(String status, String message, int code) {
        this.status = status;
        this.message = message;
        this.code = code;
    }

    protected BaseBean(Parcel in) {
        // Order must match writeToParcel: status, message, code.
        status = in.readString();
        message = in.readString();
        code = in.readInt();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status is the only field that can change after construction.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A subclass that overrides this must call it first, so its own fields follow these three.
        dest.writeString(status);
        dest.writeString(message);
        dest.writeInt(code);
    }
}
