/*
 * Holds the login reply's first and last name, which Gson reads from "first_name" and "last_name",
 * and passes them between components as a Parcelable. Both names travel as one two-element array,
 * written by writeToParcel and read back by CREATOR, so the two sides must agree on length and
 * order.
 */
package com.alex.win555b.networks.beans.responses.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's names in the login reply, parceled as a two-element string array.
 */
public class Info implements Parcelable {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private Info(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // first name at index 0, last name at index 1
        parcel.writeStringArray(new String[]{firstName, lastName});
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel parcel) {
            // readStringArray fills this array in place and fails when the parcel's array has
            // another length, hence the fixed size 2; a null name comes back as null.
            String[] ss = new String[2];
            parcel.readStringArray(ss);
            return new Info(ss[0], ss[1]);
        }

        @Override
        public Info[] newArray(int i) {
            return new Info[i];
        }
    };
}
