// Stand-in for the Facebook Graph API "me" request: answers at once with the profile of the token's
// account (id, name, first_name, last_name, email), or a null object when there is no token.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The fields asked for are not read; the answer holds the profile fields above.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        // Answers on this thread before returning, unlike the SDK's.
        callback.onCompleted(accessToken == null ? null : new JSONObject(accessToken.getProfile()), new GraphResponse());
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
