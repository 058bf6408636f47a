/*
 * Token and type from the registration reply, parcelled as one two-element string array and
 * rebuilt by CREATOR through the public constructor.
 */
package com.alex.win555b.networks.beans.responses.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationAccessToken implements Parcelable{
    private String token, type;

    public RegistrationAccessToken(String token, String type) {
        this.token = token;
        this.type = type;
    }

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
    public void writeToParcel(Parcel parcel, int i) {
        // Array position is the field mapping: index 0 is the token and index 1 the type, and
        // createFromParcel reads them back by the same indices.
        parcel.writeStringArray(new String[]{token,type});
    }

    public static final Creator<RegistrationAccessToken>CREATOR=new Creator<RegistrationAccessToken>() {
        @Override
        public RegistrationAccessToken createFromParcel(Parcel parcel) {
            // must match the length written by writeToParcel
            String[] ss = new String[2];
            parcel.readStringArray(ss);
            // Null strings are written and read back as null, so either field may be null after a
            // round trip.
            return new RegistrationAccessToken(ss[0], ss[1]);
        }

        @Override
        public RegistrationAccessToken[] newArray(int i) {
            return new RegistrationAccessToken[i];
        }
    };
}
