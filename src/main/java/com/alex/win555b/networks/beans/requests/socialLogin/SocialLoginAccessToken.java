/*
 * Wraps a social-login access token together with its type string so the pair can be passed
 * between Android components. writeToParcel packs token and type into a two-element string array,
 * and CREATOR unpacks it by position, token first. The same object is nested inside
 * SocialLoginRequestBean as its access_token value.
 */
package com.alex.win555b.networks.beans.requests.socialLogin;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialLoginAccessToken implements Parcelable {
    private String token;

    private String type;

    public SocialLoginAccessToken(String token, String type) {
        this.token = token;
        this.type = type;
    }

    public static final Creator<SocialLoginAccessToken> CREATOR = new Creator<SocialLoginAccessToken>() {
        @Override
        public SocialLoginAccessToken createFromParcel(Parcel in) {
            // Matches the string array written in writeToParcel
            String data[] = new String[2];
            in.readStringArray(data);

            return new SocialLoginAccessToken(data[0], data[1]);
        }

        @Override
        public SocialLoginAccessToken[] newArray(int size) {
            return new SocialLoginAccessToken[size];
        }
    };

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order defines the parcel format; swapping the two entries here without
        // changing createFromParcel would swap token and type on read.
        dest.writeStringArray(new String[] { this.token, this.type });
    }
}
