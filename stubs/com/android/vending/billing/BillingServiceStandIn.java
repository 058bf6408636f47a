// Stand-in: Google Play's in-app billing service (the one bound with action
// "com.android.vending.billing.InAppBillingService.BIND" in package "com.android.vending"). It answers unpaid:
// billing is supported, nothing is owned and every purchase is refused as "item unavailable". Only a test's or
// a run's own call to setOwnedPurchase makes it report an owned purchase; consuming that purchase removes it.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingServiceStandIn extends Service {

    static final int RESULT_OK = 0;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    // sku -> {purchase JSON, signature}
    private static final Map<String, String[]> ownedPurchases = new LinkedHashMap<>();

    /** Makes the service report the given purchase as owned (as Play would after a purchase). */
    public static void setOwnedPurchase(String sku, String purchaseJson, String signature) {
        ownedPurchases.put(sku, new String[]{purchaseJson, signature});
    }

    /** Back to the unpaid state: nothing owned. */
    public static void clearOwnedPurchases() {
        ownedPurchases.clear();
    }

    private final IInAppBillingService.Stub billingStub = new IInAppBillingService.Stub() {

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            // Always refused with no BUY_INTENT, unlike Play, which gives a purchase intent for an
            // item on sale.
            bundle.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // The type is ignored and no item list or continuation token is returned, unlike Play.
            ArrayList<String> dataList = new ArrayList<>();
            ArrayList<String> signatureList = new ArrayList<>();
            for (String[] purchase : ownedPurchases.values()) {
                dataList.add(purchase[0]);
                signatureList.add(purchase[1]);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatureList);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            Iterator<String[]> it = ownedPurchases.values().iterator();
            while (it.hasNext()) {
                try {
                    if (new JSONObject(it.next()[0]).optString("purchaseToken").equals(purchaseToken)) {
                        it.remove();
                        return RESULT_OK;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return RESULT_ITEM_NOT_OWNED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return billingStub;
    }
}
