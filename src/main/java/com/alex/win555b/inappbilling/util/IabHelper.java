/*
 * Binds the billing service and keeps it in a shared field that every later call uses, each
 * guarded by setupDone through checkSetupDone. startSetup must succeed first; only then may
 * queryInventoryAsync, launchPurchaseFlow and consumeAsync run. Query and consume are Runnables
 * posted to a main-looper Handler, so their remote calls and listeners run on the main thread. A
 * purchase flow parks its request code and listener in fields until handleActivityResult receives
 * the result or flagEndAsync clears them. Purchase data from both the query and the purchase
 * result passes through verifiedPurchase before any listener sees it, and dispose unbinds the
 * service and drops work that has not yet run.
 */
package com.alex.win555b.inappbilling.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to Google Play's in-app billing service (version 3): binds it, queries the owned purchases, starts a
 * purchase, reads its result and consumes purchases. Every purchase is checked against the app's public key;
 * a purchase whose signature does not verify is reported as failed. Listeners are called on the main thread.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    /**
     * Version and item type are sent with every service call, so each answer concerns version 3
     * and the inapp product type.
     */
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";

    // Response codes of the billing service
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * handleActivityResult uses this code when the service reports OK but the activity result is
     * not RESULT_OK.
     */
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // Codes of this helper's own errors
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_VERIFICATION_FAILED = -1003;
    static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context context;
    private final String base64PublicKey;
    /**
     * Work posted by queryInventoryAsync and consumeAsync runs on the main thread, whichever
     * thread posts it, and always after the posting call has returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    /**
     * True only after isBillingSupported answers OK; a disconnect or dispose clears it, and
     * checkSetupDone then throws.
     */
    private boolean setupDone;
    private IInAppBillingService service;
    /**
     * Stored only after bindService succeeds, so dispose unbinds only a connection that was
     * actually bound.
     */
    private ServiceConnection serviceConnection;

    // The purchase flow waiting for its activity result
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx;
        this.base64PublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * Binds the billing service. The listener hears whether in-app billing can be used.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Android delivers these callbacks on the main thread, so a successful bind reports to the
        // listener from here, later than startSetup returns.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                logDebug("Billing service connected.");
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // Any non-OK answer is passed to the listener with its code unchanged, and
                    // setupDone stays false.
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "In-app billing not supported"));
                        return;
                    }
                    setupDone = true;
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                } catch (RemoteException e) {
                    Log.e(TAG, "Setup failed", e);
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Setup failed"));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // After a disconnect, every guarded operation throws until setup succeeds again.
                service = null;
                setupDone = false;
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // queryIntentServices first checks that some installed app can serve the bind intent; if
        // none can, or bindService refuses, the listener is called at once on the caller's thread
        // with code 3 and no connection is kept.
        if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
                || !context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        serviceConnection = connection;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // Because the query is posted, the listener is never called before queryInventoryAsync
        // returns, and dispose can still cancel it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = queryPurchases(inventory);
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    private IabResult queryPurchases(Inventory inventory) {
        try {
            // A null continuation token asks for the first page of owned purchases; only that
            // single reply is read.
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error querying owned items");
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Data and signature lists are paired by index. The first purchase that fails
            // verification ends the loop with code -1003, and the inventory then holds only the
            // purchases verified before it.
            for (int i = 0; i < dataList.size(); i++) {
                Purchase purchase = verifiedPurchase(dataList.get(i), signatureList.get(i));
                if (purchase == null) {
                    return new IabResult(IABHELPER_VERIFICATION_FAILED, "Owned purchase failed verification: " + dataList.get(i));
                }
                inventory.addPurchase(purchase);
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        } catch (RemoteException e) {
            Log.e(TAG, "Inventory query failed", e);
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error querying owned items");
        }
    }

    /**
     * Ends the pending operation: a purchase flow whose result has not come back is forgotten.
     */
    public void flagEndAsync() {
        // Clearing the listener alone ends the flow; purchaseRequestCode keeps its old value, but
        // handleActivityResult also requires a listener, so a late result is ignored.
        purchaseListener = null;
    }

    /**
     * Starts buying the sku. The billing service's purchase screen answers through the activity's
     * onActivityResult, which must pass it to {@link #handleActivityResult}.
     *
     * @throws IllegalStateException when setup has not succeeded.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        try {
            // extraData goes to the service as the developer payload, which the finished Purchase
            // reads back as developerPayload.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("Buying " + sku + " refused: " + getResponseDesc(response));
                // A refused buy intent is reported at once on the caller's thread, and no flow is
                // recorded.
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The flow is recorded before the purchase screen starts, so the result can be matched
            // by request code when onActivityResult passes it on.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Purchase screen could not be started", e);
            // The send failed after the flow was recorded, so it is cleared before the listener is
            // told; otherwise a later result with the same request code would be taken for it.
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            Log.e(TAG, "Purchase flow failed", e);
            // getBuyIntent throws before anything is recorded, so there is no flow to clear here.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Reads the result of the purchase screen. Returns false when the result is not the pending purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for another request code, or one arriving after flagEndAsync or dispose,
        // returns false so the activity can handle it itself.
        if (requestCode != purchaseRequestCode || purchaseListener == null) return false;

        OnIabPurchaseFinishedListener listener = purchaseListener;
        // The flow is cleared before the listener runs, so a listener that starts a new purchase
        // does not have its flow wiped afterwards.
        flagEndAsync();

        // A missing intent counts as a bad response, -1002. A missing RESPONSE_CODE in the extras
        // counts as OK, but OK together with a non-OK activity result, e.g. RESULT_CANCELED,
        // becomes code 1.
        int response = data == null ? IABHELPER_BAD_RESPONSE : getResponseCode(data.getExtras());
        if (response == BILLING_RESPONSE_RESULT_OK && resultCode != Activity.RESULT_OK) {
            response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        }
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase not completed"), null);
            return true;
        }

        // If either extra is missing, verifiedPurchase fails on it and the listener gets -1003
        // with no purchase.
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        Purchase purchase = verifiedPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase failed verification: " + purchaseData), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // The purchase's token names it to the service; whatever code comes back, OK
                    // or not, becomes the result's code unchanged.
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed sku " : "Error consuming sku ") + purchase.getSku());
                } catch (RemoteException e) {
                    Log.e(TAG, "Consume failed", e);
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error consuming sku " + purchase.getSku());
                }
                // The listener is called on the main thread whether consuming succeeded or failed.
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * Unbinds the billing service and drops pending callbacks.
     */
    public void dispose() {
        // Drops every posted query or consume that has not yet run, so their listeners are never
        // called after disposal.
        handler.removeCallbacksAndMessages(null);
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        serviceConnection = null;
        service = null;
        setupDone = false;
        purchaseListener = null;
    }

    /**
     * Service codes 0 to 8 and this helper's negative codes have fixed texts; any other code, e.g.
     * 9, yields "9:Unknown".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "User canceled";
            case 2: return "Service unavailable";
            case 3: return "Billing unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer error";
            case 6: return "Error";
            case 7: return "Item already owned";
            case 8: return "Item not owned";
            case IABHELPER_REMOTE_EXCEPTION: return "Remote exception during operation";
            case IABHELPER_BAD_RESPONSE: return "Bad response received";
            case IABHELPER_VERIFICATION_FAILED: return "Purchase signature verification failed";
            case IABHELPER_SEND_INTENT_FAILED: return "Send intent failed";
            default: return code + ":Unknown";
        }
    }

    private void checkSetupDone(String operation) {
        // The check throws on the caller's thread before anything is posted, so callers of the
        // async methods see the exception directly.
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    // The service leaves RESPONSE_CODE out when it is OK; it may come as an Integer or a Long.
    private static int getResponseCode(Bundle bundle) {
        // A null bundle reads like an absent code, as OK; Number.intValue turns an Integer or a
        // Long 7 alike into 7.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
    }

    /**
     * Returns the purchase when its signature verifies against the public key, else null.
     */
    private Purchase verifiedPurchase(String purchaseData, String signature) {
        try {
            // The key is decoded and parsed on every call; the Base64 text must hold an
            // X.509-encoded RSA public key.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            // The signature covers the UTF-8 bytes of the JSON exactly as received, so
            // verification runs on the raw text before Purchase parses it.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(purchaseData.getBytes("UTF-8"));
            // Only a matching signature leads to a Purchase; that constructor's JSONException is
            // caught below as well, so malformed JSON also ends in null.
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return new Purchase(purchaseData, signature);
            }
            Log.e(TAG, "Purchase signature does not verify: " + purchaseData);
        } catch (Exception e) {
            Log.e(TAG, "Purchase could not be verified: " + purchaseData, e);
        }
        return null;
    }

    private void logDebug(String msg) {
        // Debug messages are written only after enableDebugLogging(true); errors go to Log.e
        // regardless.
        if (debugLog) Log.d(TAG, msg);
    }
}
