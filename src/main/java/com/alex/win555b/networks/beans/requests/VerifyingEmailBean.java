/*
 * Pairs an email address with a verification code, for a request that confirms the address. When
 * parcelled, both values are packed into one two-element string array and unpacked by position, so
 * the email is always index 0 and the code index 1. Gson sends the code under the key
 * email_verify_code and the email under its field name.
 */
package com.alex.win555b.networks.beans.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VerifyingEmailBean implements Parcelable {
    private String email;

    @SerializedName("email_verify_code")
    private String verifyCode;

    public VerifyingEmailBean(String email, String verifyCode) {
        this.email = email;
        this.verifyCode = verifyCode;
    }

    public static final Creator<VerifyingEmailBean> CREATOR = new Creator<VerifyingEmailBean>() {
        @Override
        public VerifyingEmailBean createFromParcel(Parcel in) {
            // The array must be sized 2 to match the array that writeToParcel writes.
            String data[] = new String[2];
            in.readStringArray(data);

            return new VerifyingEmailBean(data[0], data[1]);
        }

        @Override
        public VerifyingEmailBean[] newArray(int size) {
            return new VerifyingEmailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmail() {
        return email;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] { this.email, this.verifyCode });
    }
}
