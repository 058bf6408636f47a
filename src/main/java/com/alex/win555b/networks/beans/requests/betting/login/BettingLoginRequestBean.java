/*
 * Collects the values for logging in to the betting service: an application key plus username,
 * password and an int credit flag. It is a plain Gson object with no Parcelable support. Its
 * serialized names nest the user values under app-params with bracket keys, so the password, for
 * example, goes out as app-params[password].
 */
package com.alex.win555b.networks.beans.requests.betting.login;

import com.google.gson.annotations.SerializedName;

public class BettingLoginRequestBean {
    @SerializedName("app-key")
    private String appKey;

    @SerializedName("app-params[username]")
    private String username;

    @SerializedName("app-params[password]")
    private String password;

    /**
     * Kept as an int rather than a boolean, so Gson writes a number for this key.
     */
    @SerializedName("app-params[is_credit]")
    private int isCredit;

    public BettingLoginRequestBean(String appKey, String username, String password, int isCredit) {
        this.appKey = appKey;
        this.username = username;
        this.password = password;
        this.isCredit = isCredit;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getIsCredit() {
        return isCredit;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIsCredit(int isCredit) {
        this.isCredit = isCredit;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
