// Billing stand-in: a pack paid for and not yet consumed. No store is reached.
package com.zalbera.acsrc.misc.utils.inappbilling;

public class Purchase {

    private final String mSku;

    public Purchase(String pSku) {
        mSku = pSku;
    }

    public String getSku() {
        return mSku;
    }
}
