/*
 * Holds the raw purchase JSON with its signature and extracts sku, payload and token once, at
 * construction.
 */
package com.alex.win555b.inappbilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the billing service reports it: its JSON and the signature over that JSON.
 */
public class Purchase {

    String sku;
    String developerPayload;
    String token;
    String originalJson;
    String signature;

    /**
     * Throws JSONException when the text is not a JSON object; the constructor is package-private,
     * so code outside this package cannot build one.
     */
    Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject o = new JSONObject(originalJson);
        // optString gives "" for a missing key, so an absent field reads as an empty string.
        sku = o.optString("productId");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
    }

    public String getSku() { return sku; }
    public String getDeveloperPayload() { return developerPayload; }
    String getToken() { return token; }

    @Override
    public String toString() {
        return "Purchase:" + originalJson;
    }
}
