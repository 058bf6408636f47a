// Stand-in for the Facebook SDK's access token: the token of the stand-in account and its profile
// fields; the current one is set when LoginManager signs the account in.
package com.facebook;

import java.util.Map;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final Map<String, String> profile;

    public AccessToken(String token, Map<String, String> profile) {
        this.token = token;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Only sets the field; the SDK's also stores and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    Map<String, String> getProfile() {
        return profile;
    }
}
