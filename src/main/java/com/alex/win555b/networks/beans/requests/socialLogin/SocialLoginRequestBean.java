/*
 * Request body for signing in through a social account: email, the access token pair, a
 * SocialLoginInfo object and a picture string. Gson writes the token as a nested object under
 * access_token, using its token and type field names, while the other fields keep their Java
 * names. The class itself is not Parcelable, though its token field is.
 */
package com.alex.win555b.networks.beans.requests.socialLogin;

import com.google.gson.annotations.SerializedName;

public class SocialLoginRequestBean {
    private String email;

    @SerializedName("access_token")
    private SocialLoginAccessToken accessToken;

    private SocialLoginInfo info;

    private String picture;

    public SocialLoginRequestBean(String email, SocialLoginAccessToken accessToken, SocialLoginInfo info, String picture) {
        this.email = email;
        this.accessToken = accessToken;
        this.info = info;
        this.picture = picture;
    }

    public SocialLoginAccessToken getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public SocialLoginInfo getInfo() {
        return info;
    }

    public String getPicture() {
        return picture;
    }

    public void setAccessToken(SocialLoginAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInfo(SocialLoginInfo info) {
        this.info = info;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
