/*
 * Request body for registration: an email plus a RegistrationInfo object, which Gson serializes as
 * a nested object under the key info.
 */
package com.alex.win555b.networks.beans.requests.registration;

public class RegistrationRequestBean {
    private String email;

    private RegistrationInfo info;

    public RegistrationRequestBean(String email, RegistrationInfo info) {
        this.email = email;
        this.info = info;
    }

    public String getEmail() {
        return email;
    }

    public RegistrationInfo getInfo() {
        return info;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInfo(RegistrationInfo info) {
        this.info = info;
    }
}
