// Billing stand-in: the details of a pack. The stand-in knows no prices. No store is reached.
package com.zalbera.acsrc.misc.utils.inappbilling;

public class SkuDetails {

    private final String mPrice;

    public SkuDetails(String pPrice) {
        mPrice = pPrice;
    }

    public String getPrice() {
        return mPrice;
    }
}
