// Billing stand-in: the packs asked for and the purchases owned. No store is reached.
package com.zalbera.acsrc.misc.utils.inappbilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String pSku) {
        return mSkuDetails.get(pSku);
    }

    public Purchase getPurchase(String pSku) {
        return mPurchases.get(pSku);
    }

    void addSkuDetails(String pSku, SkuDetails pDetails) {
        mSkuDetails.put(pSku, pDetails);
    }

    void addPurchase(Purchase pPurchase) {
        mPurchases.put(pPurchase.getSku(), pPurchase);
    }
}
