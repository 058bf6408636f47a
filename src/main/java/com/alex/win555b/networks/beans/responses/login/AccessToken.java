/*
 * Carries the login reply's token and token type across components as a Parcelable. writeToParcel
 * packs both into one two-element string array and CREATOR rebuilds an instance from it, so the
 * array's size and order must change in both places together.
 */
package com.alex.win555b.networks.beans.responses.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login token pair, parceled as a two-element string array.
 */
public class AccessToken implements Parcelable {
    private String token, type;

    private AccessToken(String token, String type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // token at index 0, type at index 1
        parcel.writeStringArray(new String[]{token, type});
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel parcel) {
            // Sized 2 because readStringArray fills an array made by the caller, and it throws if
            // the parcel holds a different length.
            String[] ss = new String[2];
            parcel.readStringArray(ss);
            return new AccessToken(ss[0], ss[1]);
        }

        @Override
        public AccessToken[] newArray(int i) {
            return new AccessToken[i];
        }
    };
}
