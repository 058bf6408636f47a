package com.alex.win555b.inappbilling.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by sku.
 */
public class Inventory {

    Map<String, Purchase> purchases = new HashMap<>();

    /** Returns the owned purchase of the given sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase p) {
        // One purchase per sku; a later purchase of the same sku replaces the earlier one.
        purchases.put(p.getSku(), p);
    }
}
