/*
 * Carries the user data a social login response returns (id, email, picture, access token, info
 * and settings) and lets Android pass it between components as a Parcelable. Gson fills the fields
 * from JSON, and writeToParcel and CREATOR copy them to and from a Parcel. The two must keep the
 * same field order: an int, then a two-string array, then a three-element Parcelable array.
 */
package com.alex.win555b.networks.beans.responses.socialLogin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocialLoginResponseBean implements Parcelable
{
    private String email;
    /**
     * Gson reads this field from the JSON key "access_token" rather than from the field name.
     */
    @SerializedName("access_token")
    private SocialLoginAccessToken accessToken;
    private SocialLoginSetting setting;
    private SocialLoginInfo info;
    private int id;
    private String picture;

    /**
     * Only CREATOR calls this constructor, when it rebuilds an instance from a Parcel.
     */
    private SocialLoginResponseBean(int id, String email, SocialLoginAccessToken accessToken, SocialLoginInfo info,
                                    SocialLoginSetting setting, String picture)
    {
        this.id = id;
        this.email = email;
        this.accessToken = accessToken;
        this.info = info;
        this.setting = setting;
        this.picture = picture;
    }

    public SocialLoginAccessToken getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public SocialLoginInfo getInfo() {
        return info;
    }

    public String getPicture() {
        return picture;
    }

    public SocialLoginSetting getSetting() {
        return setting;
    }

    public void setAccessToken(SocialLoginAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(SocialLoginInfo info) {
        this.info = info;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSetting(SocialLoginSetting setting) {
        this.setting = setting;
    }



    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        // The two strings go in one array, email at index 0 and picture at index 1, and
        // createFromParcel reads them back by those indexes.
        String[] stringValues = new String[]{this.email, this.picture};
        dest.writeStringArray(stringValues);

        // The order accessToken, info, setting fixes the indexes 0, 1 and 2 that createFromParcel
        // casts back to each type.
        Parcelable[] parcelables = new Parcelable[]{this.accessToken, this.info, this.setting};
        dest.writeParcelableArray(parcelables, flags);
    }

    public static final Creator<SocialLoginResponseBean> CREATOR = new Creator<SocialLoginResponseBean>() {
        @Override
        public SocialLoginResponseBean createFromParcel(Parcel source) {
            // read in the same order as writeToParcel writes
            int id = source.readInt();
            // The array length must equal the written length of 2, or Parcel.readStringArray
            // throws.
            String[] stringValues = new String[2];
            source.readStringArray(stringValues);
            Parcelable[] parcelables = source.readParcelableArray(SocialLoginResponseBean.class.getClassLoader());
            // stringValues[1] is the picture, so it goes in the last constructor argument, after
            // the three Parcelables.
            return new SocialLoginResponseBean(id, stringValues[0], (SocialLoginAccessToken) parcelables[0],
                    (SocialLoginInfo) parcelables[1], (SocialLoginSetting) parcelables[2], stringValues[1]);
        }

        @Override
        public SocialLoginResponseBean[] newArray(int size) {
            return new SocialLoginResponseBean[size];
        }
    };
}
