package com.alex.win555b.networks.beans.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of the Facebook Graph "me" reply that the social login uses. Gson-only; the other
 * requested fields (location, timezone...) are ignored.
 */
public class FacebookAccountInfoResponseBean {
    /**
     * Fields absent from the reply stay null, so callers must allow a null email.
     */
    private String id;

    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }
}
