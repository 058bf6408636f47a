/*
 * Holds the email address for a resend request, with the same single-field Parcelable round trip
 * as the password-recovery bean: writeToParcel stores the email and CREATOR rebuilds the object
 * from it.
 */
package com.alex.win555b.networks.beans.requests;

import android.os.Parcel;
import android.os.Parcelable;

public class ReSendEmailRequestBean implements Parcelable {
    private String email;

    public ReSendEmailRequestBean(String email) {
        this.email = email;
    }

    public static final Creator<ReSendEmailRequestBean> CREATOR = new Creator<ReSendEmailRequestBean>() {
        @Override
        public ReSendEmailRequestBean createFromParcel(Parcel in) {
            // A null email comes back as null, since Parcel writes and reads a null string as-is.
            return new ReSendEmailRequestBean(in.readString());
        }

        @Override
        public ReSendEmailRequestBean[] newArray(int size) {
            return new ReSendEmailRequestBean[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
    }
}
