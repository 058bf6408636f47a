/*
 * Holds a social login's settings, an email status code and an optional betting record, and makes
 * them Parcelable. writeToParcel writes the int and then the betting Parcelable, and CREATOR reads
 * them back in that same order.
 */
package com.alex.win555b.networks.beans.responses.socialLogin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BettingResponseBean;
import com.alex.win555b.networks.beans.responses.login.AccessToken;
import com.google.gson.annotations.SerializedName;

public class SocialLoginSetting implements Parcelable
{
    /**
     * Gson fills this from the JSON key "email_status".
     */
    @SerializedName("email_status")
    private int emailStatus;
    private BettingResponseBean betting;

    public SocialLoginSetting(int emailStatus, BettingResponseBean betting) {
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
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.emailStatus);
        // The betting record is written after the int, so it must be read second.
        dest.writeParcelable(this.betting, flags);
    }

    public static final Creator<SocialLoginSetting> CREATOR = new Creator<SocialLoginSetting>() {
        @Override
        public SocialLoginSetting createFromParcel(Parcel source) {
            // Reads the int first and then the nested betting record, which is returned as a
            // BettingResponseBean. The class loader passed here comes from AccessToken.
            return new SocialLoginSetting(source.readInt(), source.readParcelable(AccessToken.class.getClassLoader()));
        }

        @Override
        public SocialLoginSetting[] newArray(int size) {
            return new SocialLoginSetting[size];
        }
    };
}
