// Stand-in for Flurry Analytics: logs what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.d(TAG, "logEvent: " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "logEvent: " + eventId + " " + parameters);
    }

    public static void onPageView() {
        Log.d(TAG, "onPageView");
    }

    public static void onError(String errorId, String message, Throwable throwable) {
        Log.e(TAG, "onError: " + errorId + ": " + message, throwable);
    }

    public static void logPayment(String productName, String productId, int quantity, double price,
                                  String currency, String transactionId, Map<String, String> parameters) {
        Log.d(TAG, "logPayment: " + productName + " " + productId + " " + quantity + " x " + price + " "
                + currency + " " + transactionId + " " + parameters);
    }

    public static class Builder {

        /**
         * The set-up the app's Application calls; the key is not logged.
         */
        public void build(Context context, String apiKey) {
            // Starts no session and sends nothing, unlike Flurry's build, which initializes the
            // SDK with the key.
            Log.d(TAG, "build");
        }
    }
}
