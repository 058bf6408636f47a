/*
 * Settings block of the login reply: an email status int from the email_status key and a nested
 * BettingResponseBean. It is parcelled as the int followed by the nested object.
 */
package com.alex.win555b.networks.beans.responses.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BettingResponseBean;
import com.google.gson.annotations.SerializedName;

public class Setting implements Parcelable {
    @SerializedName("email_status")
    private int emailStatus;
    private BettingResponseBean betting;

    public Setting(int emailStatus, BettingResponseBean betting) {
        this.emailStatus = emailStatus;
        this.betting = betting;
    }

    public BettingResponseBean getBetting() {
        return betting;
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    public void setBetting(BettingResponseBean betting) {
        this.betting = betting;
    }

    public void setEmailStatus(int emailStatus) {
        this.emailStatus = emailStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(emailStatus);
        parcel.writeParcelable(betting, i);
    }

    private Setting(Parcel parcel) {
        // Java evaluates these arguments left to right, so the int is read before the nested
        // object, the same order writeToParcel uses. The loader passed in is used to look up the
        // betting object's class by the name written with it.
        this(parcel.readInt(), parcel.readParcelable(AccessToken.class.getClassLoader()));
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel parcel) {
            return new Setting(parcel);
        }

        @Override
        public Setting[] newArray(int i) {
            return new Setting[i];
        }
    };

}
