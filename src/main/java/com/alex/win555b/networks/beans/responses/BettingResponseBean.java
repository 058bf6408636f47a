/*
 * Gson fills the four fields from underscore-prefixed keys. There is no public constructor:
 * instances come from JSON or from a parcel through CREATOR. The parcel constructor and
 * writeToParcel must keep one order: the int member id, then username, email and password.
 */
package com.alex.win555b.networks.beans.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The betting account stored with the user ("setting.betting"), in the JSON names of the
 * register-credit-user reply. null when the user has no betting account yet.
 */
public class BettingResponseBean implements Parcelable {
    @SerializedName("_member_id")
    private int memberId;

    @SerializedName("_username")
    private String username;

    @SerializedName("_email")
    private String email;

    @SerializedName("_password")
    private String password;

    /**
     * Reads in writeToParcel's order; a new field must be added at the same position in both, or
     * every later value is read into the wrong field.
     */
    private BettingResponseBean(Parcel in) {
        memberId = in.readInt();
        username = in.readString();
        email = in.readString();
        password = in.readString();
    }

    /**
     * Lets Intents and Bundles rebuild the bean; newArray serves typed arrays of it.
     */
    public static final Creator<BettingResponseBean> CREATOR = new Creator<BettingResponseBean>() {
        @Override
        public BettingResponseBean createFromParcel(Parcel in) {
            return new BettingResponseBean(in);
        }

        @Override
        public BettingResponseBean[] newArray(int size) {
            return new BettingResponseBean[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first because the parcel constructor reads it first.
        dest.writeInt(memberId);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(password);
    }
}
