/*
 * Response to registering a credit user: member id, username, email and password from the
 * underscore-prefixed keys, on top of whatever BaseBean holds. It is parcelled in layers. The
 * constructor lets BaseBean read its share of the Parcel first and then reads its own four values.
 * writeToParcel mirrors that by letting BaseBean write first, so the two sides stay aligned.
 */
package com.alex.win555b.networks.beans.responses.betting;

import android.os.Parcel;
import android.os.Parcelable;

import com.alex.win555b.networks.beans.responses.BaseBean;
import com.google.gson.annotations.SerializedName;

public class RegisterCreditUserResponseBean extends BaseBean implements Parcelable {
    @SerializedName("_member_id")
    private int memberId;

    @SerializedName("_username")
    private String username;

    @SerializedName("_email")
    private String email;

    @SerializedName("_password")
    private String password;

    public RegisterCreditUserResponseBean(Parcel in) {
        // Must stay first: BaseBean's data precedes this class's fields in the Parcel, matching
        // the super.writeToParcel call at the top of writeToParcel.
        super(in);

        memberId = in.readInt();
        username = in.readString();
        email = in.readString();
        password = in.readString();
    }

    public static final Creator<RegisterCreditUserResponseBean> CREATOR = new Creator<RegisterCreditUserResponseBean>() {
        @Override
        public RegisterCreditUserResponseBean createFromParcel(Parcel in) {
            return new RegisterCreditUserResponseBean(in);
        }

        @Override
        public RegisterCreditUserResponseBean[] newArray(int size) {
            return new RegisterCreditUserResponseBean[size];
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The order is memberId, username, email, password, the same order the Parcel constructor
        // reads; the int must stay in the same position and be read with readInt.
        dest.writeInt(memberId);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(password);
    }
}
