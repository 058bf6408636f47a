package com.alex.win555b.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.android.vending.billing.BillingServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Makes the Play billing service stand-in bindable under Robolectric, as Play would be on a device.
 */
public final class Billing {

    private Billing() {
    }

    /**
     * Lets IabHelper find and bind the billing service stand-in: the package manager knows it as Play's
     * service for the billing intent and binding it gives its binder. The stand-in starts unpaid (nothing owned).
     */
    public static void installPlayBilling() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName component = new ComponentName("com.android.vending", BillingServiceStandIn.class.getName());

        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Registering the service with a filter for the billing action lets a query for that
        // intent resolve, so the app finds a billing service to bind.
        packageManager.addServiceIfNotPresent(component);
        packageManager.addIntentFilterForService(component, new IntentFilter(intent.getAction()));

        // Creating the service and calling onBind yields the binder that a bind with this intent
        // then returns.
        IBinder binder = Robolectric.buildService(BillingServiceStandIn.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
        // The owned purchases are static, so without this an earlier test's purchases would still
        // be reported.
        BillingServiceStandIn.clearOwnedPurchases();
    }
}
