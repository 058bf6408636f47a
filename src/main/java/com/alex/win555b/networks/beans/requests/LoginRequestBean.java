/*
 * The converter names JSON keys after these fields, so renaming email or password changes the
 * request body's keys.
 */
package com.alex.win555b.networks.beans.requests;

/**
 * Request body for e-mail sign-in: {"email","password"}.
 */
public class LoginRequestBean {
    private String email;

    private String password;

    public LoginRequestBean(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
