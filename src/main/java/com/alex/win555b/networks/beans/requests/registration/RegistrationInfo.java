/*
 * Request payload set once in the constructor and read only by the JSON converter; SerializedName
 * maps the two name fields to snake-case keys, while password keeps its field name.
 */
package com.alex.win555b.networks.beans.requests.registration;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" object of the registration request: {"first_name","last_name","password"}.
 */
public class RegistrationInfo {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String password;

    public RegistrationInfo(String firstName, String lastName, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
    }
}
