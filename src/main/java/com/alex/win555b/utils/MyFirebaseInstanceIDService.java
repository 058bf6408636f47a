package com.alex.win555b.utils;

import com.alex.win555b.manager.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives token refresh callbacks and hands the new token to the session's user manager.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInstanceIDService";

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Store the token with the user manager.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * The token is only stored on the user manager here; any upload happens elsewhere. The value
     * passed may be null if no token has been issued yet.
     */
    private void sendRegistrationToServer(String fcmToken) {

        SessionManager.getInstance().getUserManager().setFCMToken(fcmToken);
    }
}
