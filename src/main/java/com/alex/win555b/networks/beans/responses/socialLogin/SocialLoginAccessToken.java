/*
 * Keeps the social login reply's token and token type and parcels them as one two-element string
 * array. CREATOR reads that array back into a new instance through the private constructor, so
 * writer and reader must keep the same length and order.
 */
package com.alex.win555b.networks.beans.responses.socialLogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Social login token pair of the reply, parceled as a two-element string array.
 */
public class SocialLoginAccessToken implements Parcelable {
    private String token, type;

    private SocialLoginAccessToken(String token, String type) {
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

    public static final Creator<SocialLoginAccessToken> CREATOR = new Creator<SocialLoginAccessToken>() {
        @Override
        public SocialLoginAccessToken createFromParcel(Parcel parcel) {
            // readStringArray writes into this existing array and rejects a parcel whose array
            // length is not 2, so the size here must match writeToParcel.
            String[] ss = new String[2];
            parcel.readStringArray(ss);
            return new SocialLoginAccessToken(ss[0], ss[1]);
        }

        @Override
        public SocialLoginAccessToken[] newArray(int i) {
            return new SocialLoginAccessToken[i];
        }
    };
}
