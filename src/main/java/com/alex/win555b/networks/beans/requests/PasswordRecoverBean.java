/*
 * Carries the email address for a password-recovery request and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the single string, and CREATOR reads it back
 * through the constructor.
 */
package com.alex.win555b.networks.beans.requests;

import android.os.Parcel;
import android.os.Parcelable;

public class PasswordRecoverBean implements Parcelable {
    private String email;

    public PasswordRecoverBean(String email) {
        this.email = email;
    }

    public static final Creator<PasswordRecoverBean> CREATOR = new Creator<PasswordRecoverBean>() {
        @Override
        public PasswordRecoverBean createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote; any field added later must be written
            // and read in the same order.
            return new PasswordRecoverBean(in.readString());
        }

        @Override
        public PasswordRecoverBean[] newArray(int size) {
            return new PasswordRecoverBean[size];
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
