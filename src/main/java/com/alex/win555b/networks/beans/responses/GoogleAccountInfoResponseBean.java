/*
 * Gson fills four fields from the user-info keys, two of them renamed by SerializedName. The
 * private constructor serves the parcel creator. Parcelling writes all four strings as a single
 * array, so both ends use the same order: email, given name, family name, picture.
 */
package com.alex.win555b.networks.beans.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of Google's oauth2 user-info reply that the sign-up uses. Parcels as a four-element
 * string array.
 */
public class GoogleAccountInfoResponseBean implements Parcelable {
    private String email;

    @SerializedName("given_name")
    private String givenName;

    @SerializedName("family_name")
    private String familyName;

    private String picture;

    /**
     * Used by CREATOR to rebuild the bean from the four parcelled strings.
     */
    private GoogleAccountInfoResponseBean(String email, String givenName, String familyName, String picture) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.picture = picture;
    }

    public static final Creator<GoogleAccountInfoResponseBean> CREATOR = new Creator<GoogleAccountInfoResponseBean>() {
        @Override
        public GoogleAccountInfoResponseBean createFromParcel(Parcel in) {
            // Must match the length and order written by writeToParcel.
            String[] data = new String[4];
            // readStringArray fills the given array and needs its length to equal the written
            // count of 4; a different length throws instead of reading.
            in.readStringArray(data);
            // Array positions map back to fields in the order writeToParcel used, e.g. index 1 is
            // the given name.
            return new GoogleAccountInfoResponseBean(data[0], data[1], data[2], data[3]);
        }

        @Override
        public GoogleAccountInfoResponseBean[] newArray(int size) {
            return new GoogleAccountInfoResponseBean[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null element and read back as null, so a partial user-info
        // reply survives the round trip.
        dest.writeStringArray(new String[]{email, givenName, familyName, picture});
    }
}
