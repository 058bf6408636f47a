/*
 * Same shape as the login Setting: an email_status int plus a nested BettingResponseBean,
 * parcelled as the int followed by the nested object and rebuilt through the private Parcel
 * constructor.
 */
package com.alex.win555b.networks.beans.responses.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BettingResponseBean;
import com.alex.win555b.networks.beans.responses.login.AccessToken;
import com.google.gson.annotations.SerializedName;

public class RegistrationSetting implements Parcelable{
    @SerializedName("email_status")
    private int emailStatus;
    private BettingResponseBean betting;

    public RegistrationSetting(int emailStatus, BettingResponseBean betting) {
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
        // The nested object is written together with its class name and the flags, so a null
        // betting value round-trips as null.
        parcel.writeParcelable(betting,i);
    }

    private RegistrationSetting(Parcel parcel){
        // Arguments evaluate left to right, so the int is read before the nested object, matching
        // writeToParcel. The loader passed in is used to look up the betting class by its written
        // name.
        this(parcel.readInt(),parcel.readParcelable(AccessToken.class.getClassLoader()));
    }

    public static final Creator<RegistrationSetting> CREATOR=new Creator<RegistrationSetting>() {
        @Override
        public RegistrationSetting createFromParcel(Parcel parcel) {
            return new RegistrationSetting(parcel);
        }

        @Override
        public RegistrationSetting[] newArray(int i) {
            return new RegistrationSetting[i];
        }
    };

}
