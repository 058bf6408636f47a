/*
 * Registration reply, Gson-mapped with access_token feeding accessToken, and parcelable for
 * passing between Android components. The Parcel holds the email, then the id, then one Parcelable
 * array with the info, setting and token. CREATOR reads the same sequence and calls the public
 * constructor. This order differs from the login reply, which writes the id before the email.
 */
package com.alex.win555b.networks.beans.responses.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegistrationResponseBean implements Parcelable {
    private int id;
    private String email;
    @SerializedName("access_token")
    private RegistrationAccessToken accessToken;
    private RegistrationInfo info;
    private RegistrationSetting setting;

    /**
     * The argument order is id, email, info, setting, token, which CREATOR follows after casting
     * the array elements.
     */
    public RegistrationResponseBean(int id, String email, RegistrationInfo info, RegistrationSetting setting,
                                    RegistrationAccessToken accessToken) {
        this.id = id;
        this.email = email;
        this.info = info;
        this.setting = setting;
        this.accessToken = accessToken;
    }

    public RegistrationAccessToken getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public RegistrationInfo getInfo() {
        return info;
    }

    public RegistrationSetting getSetting() {
        return setting;
    }

    public void setAccessToken(RegistrationAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(RegistrationInfo info) {
        this.info = info;
    }

    public void setSetting(RegistrationSetting setting) {
        this.setting = setting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(email);
        parcel.writeInt(id);
        // Array positions are fixed: 0 is the info, 1 the setting and 2 the token, and the casts
        // in createFromParcel depend on them. Reordering only one side throws ClassCastException
        // on reading.
        parcel.writeParcelableArray(new Parcelable[]{info, setting, accessToken}, i);
    }

    public static final Creator<RegistrationResponseBean> CREATOR = new Creator<RegistrationResponseBean>() {
        @Override
        public RegistrationResponseBean createFromParcel(Parcel parcel) {
            String email = parcel.readString();
            int id = parcel.readInt();
            // The loader resolves each element's class from the name written with it; null
            // elements come back as null.
            Parcelable[] parcelables = parcel.readParcelableArray(RegistrationResponseBean.class.getClassLoader());
            return new RegistrationResponseBean(id, email,
                    (RegistrationInfo) parcelables[0], (RegistrationSetting) parcelables[1],
                    (RegistrationAccessToken) parcelables[2]);
        }

        @Override
        public RegistrationResponseBean[] newArray(int i) {
            return new RegistrationResponseBean[i];
        }
    };

}
