/*
 * Login reply mapped from JSON, with Gson putting the access_token key into accessToken, and
 * parcelable so it can be passed between Android components. The plain fields go into the Parcel
 * one by one, while the three nested objects travel together in one Parcelable array. CREATOR
 * reads everything back in the written order and passes it to the public constructor instead of
 * using a Parcel constructor.
 */
package com.alex.win555b.networks.beans.responses.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginResponseBean implements Parcelable {
    private int id;
    private String email, picture, phone, nickname;
    @SerializedName("access_token")
    private AccessToken accessToken;
    private Info info;
    private Setting setting;

    /**
     * Used both by callers and by CREATOR, which passes in the nested objects after casting them
     * from the parcelled array.
     */
    public LoginResponseBean(int id, String email, String picture, String phone, String nickname,
                             AccessToken accessToken, Info info, Setting setting) {
        this.id = id;
        this.email = email;
        this.picture = picture;
        this.phone = phone;
        this.nickname = nickname;
        this.accessToken = accessToken;
        this.info = info;
        this.setting = setting;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public Info getInfo() {
        return info;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(email);
        parcel.writeString(picture);
        parcel.writeString(phone);
        parcel.writeString(nickname);
        // The array order is the contract with createFromParcel: index 0 is the token, 1 the info
        // and 2 the setting. Swapping entries here without changing the casts there makes those
        // casts throw ClassCastException.
        parcel.writeParcelableArray(new Parcelable[]{accessToken, info, setting}, i);

    }

    public static final Creator<LoginResponseBean> CREATOR = new Creator<LoginResponseBean>() {
        @Override
        public LoginResponseBean createFromParcel(Parcel parcel) {
            int id = parcel.readInt();
            String email = parcel.readString();
            String picture = parcel.readString();
            String phone = parcel.readString();
            String nickname = parcel.readString();
            // Each array element was written with its class name, so this class loader is used to
            // find AccessToken, Info and Setting. A null element written above comes back as null
            // and passes its cast unchanged.
            Parcelable[] parcelables = parcel.readParcelableArray(LoginResponseBean.class.getClassLoader());
            return new LoginResponseBean(id, email, picture, phone, nickname, (AccessToken) parcelables[0],
                    (Info) parcelables[1], (Setting) parcelables[2]);
        }

        @Override
        public LoginResponseBean[] newArray(int i) {
            return new LoginResponseBean[i];
        }
    };

}
