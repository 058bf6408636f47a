/*
 * Robolectric tests of IabHelper's setup, inventory query and purchase flow. Until
 * Billing.installPlayBilling runs, no billing service is present and setup fails. Listener results
 * go into one-element arrays, because the anonymous listeners can only capture effectively final
 * variables. startSetup and queryInventory idle the main looper, so their asynchronous callbacks
 * have run before the test asserts; setup has to succeed before querying or buying works.
 */
package com.alex.win555b.inappbilling.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alex.win555b.testing.Billing;
import com.alex.win555b.utils.AppConstants;
import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    /**
     * The first credit SKU the app sells, used for both the owned-purchase setup and the purchase
     * attempt.
     */
    private static final String SKU = AppConstants.SKU_CREDITS[0];
    /**
     * The request code passed to launchPurchaseFlow; handleActivityResult is called with the same
     * value to match it.
     */
    private static final int REQUEST_CODE = 10001;

    private Activity activity;
    private IabHelper helper;
    /**
     * One-element holders written by the listeners; each call overwrites index 0, so only the
     * latest callback's values are kept.
     */
    private IabResult[] result;
    private Purchase[] purchase;
    private Inventory[] inventory;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new IabHelper(activity, AppConstants.BASE64_ENCODED_PUBLIC_KEY);
        helper.enableDebugLogging(true);
        result = new IabResult[1];
        purchase = new Purchase[1];
        inventory = new Inventory[1];
    }

    private void startSetup() {
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult r) {
                result[0] = r;
            }
        });
        // Running the main looper delivers the setup listener's callback before the caller reads
        // result[0].
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void queryInventory() {
        helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult r, Inventory inv) {
                result[0] = r;
                inventory[0] = inv;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launchPurchaseFlow() {
        // flagEndAsync clears the in-progress flag that an earlier async query may have left, so
        // launchPurchaseFlow does not refuse because of it.
        helper.flagEndAsync();
        helper.launchPurchaseFlow(activity, SKU, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult r, Purchase p) {
                result[0] = r;
                purchase[0] = p;
            }
        }, "credit 50");
    }

    /**
     * Only IllegalStateException is caught; the AssertionError from fail passes through, so a
     * purchase flow that does not throw fails the test.
     */
    private void assertBuyingThrows() {
        try {
            launchPurchaseFlow();
            fail("launchPurchaseFlow without a finished setup must throw IllegalStateException");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Without a service, setup fails with response 3 and buying throws. After the service is
     * installed, a new helper's setup succeeds, and dispose() makes buying throw again.
     */
    @Test
    public void withoutBillingServiceOrAfterDispose_buyingThrows() {
        startSetup();
        assertTrue(result[0].isFailure());
        assertEquals(3, result[0].getResponse());
        assertBuyingThrows();

        Billing.installPlayBilling();
        helper = new IabHelper(activity, AppConstants.BASE64_ENCODED_PUBLIC_KEY);
        startSetup();
        assertTrue(result[0].isSuccess());
        helper.dispose();
        assertBuyingThrows();
    }

    /**
     * With the installed service, setup and the inventory query succeed but own nothing. The
     * purchase fails at once with response 4, no purchase, and no activity started for a result,
     * so handleActivityResult finds nothing to handle and returns false.
     */
    @Test
    public void unpaidService_ownsNothingAndRefusesPurchase() {
        Billing.installPlayBilling();
        startSetup();
        assertTrue(result[0].isSuccess());

        queryInventory();
        assertTrue(result[0].isSuccess());
        assertNull(inventory[0].getPurchase(SKU));

        launchPurchaseFlow();
        assertTrue(result[0].isFailure());
        assertEquals(4, result[0].getResponse());
        assertNull(purchase[0]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(helper.handleActivityResult(REQUEST_CODE, Activity.RESULT_OK, null));
    }

    @Test
    public void ownedPurchaseWithUnverifiableSignature_isReportedAsFailed() {
        Billing.installPlayBilling();
        // The purchase is owned, but its signature does not verify against the app's public key,
        // so the query reports IABHELPER_VERIFICATION_FAILED and leaves the purchase out of the
        // inventory.
        BillingServiceStandIn.setOwnedPurchase(SKU,
                "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"token-1\",\"developerPayload\":\"credit 50\"}",
                "bm90LWEtc2lnbmF0dXJl");
        startSetup();

        queryInventory();
        assertTrue(result[0].isFailure());
        assertEquals(IabHelper.IABHELPER_VERIFICATION_FAILED, result[0].getResponse());
        assertNull(inventory[0].getPurchase(SKU));
    }
}
