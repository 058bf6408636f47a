/*
 * Payload set only in the constructor; its two fields become snake-case keys through
 * SerializedName, so the field names can change freely, but the annotation values cannot without
 * changing the request.
 */
package com.alex.win555b.networks.beans.requests.socialLogin;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" object of the social login request: {"first_name","last_name"}.
 */
public class SocialLoginInfo {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public SocialLoginInfo(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
