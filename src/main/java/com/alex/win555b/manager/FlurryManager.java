/*
 * Static pass-throughs to FlurryAgent for events, page views, errors and payments, adding nothing
 * beyond the fixed payment values.
 */
package com.alex.win555b.manager;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryManager {


	public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }

    public static void trackPageViews(){
        FlurryAgent.onPageView();
    }

    public static void crashReporting(String errorId, String message, Throwable throwable){
        FlurryAgent.onError(errorId, message, throwable);
    }

    /**
     * Each payment is logged as a quantity of one, priced in USD, with an empty parameter map and
     * a fixed transaction id string.
     */
    public static void logFlurryPayment(String productName, String productId, double price){
        // Log revenue
        FlurryAgent.logPayment(productName, productId, 1, price, "USD",
                "123456789", new HashMap<String, String>());
    }
}
