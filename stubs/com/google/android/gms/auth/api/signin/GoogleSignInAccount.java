// Stand-in for Google sign-in's account: no account is signed in until a test's or a run's own call
// to setAccount signs one in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private static GoogleSignInAccount account;

    private final String email;
    private final String givenName;
    private final String familyName;
    private final String picture;

    private GoogleSignInAccount(String email, String givenName, String familyName, String picture) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.picture = picture;
    }

    /**
     * Signs in the account the sign-in screen will return; a null email signs it out.
     */
    public static void setAccount(String email, String givenName, String familyName, String picture) {
        account = (email == null) ? null : new GoogleSignInAccount(email, givenName, familyName, picture);
    }

    public static GoogleSignInAccount getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getPicture() {
        return picture;
    }
}
