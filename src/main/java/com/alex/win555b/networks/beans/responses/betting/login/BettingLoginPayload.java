/*
 * Carries the login hash from a betting login, mapped by Gson from the "_userLoginHash" key.
 * Unlike the leagues beans, it is a plain object and not a Parcelable.
 */
package com.alex.win555b.networks.beans.responses.betting.login;

import com.google.gson.annotations.SerializedName;

public class BettingLoginPayload {

    @SerializedName("_userLoginHash")
    private String userLoginHash;

    public BettingLoginPayload(String userLoginHash) {
        this.userLoginHash = userLoginHash;
    }

    public String getUserLoginHash() {
        return userLoginHash;
    }

    public void setUserLoginHash(String userLoginHash) {
        this.userLoginHash = userLoginHash;
    }
}
