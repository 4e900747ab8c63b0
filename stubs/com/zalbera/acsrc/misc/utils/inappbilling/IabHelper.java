// Billing stand-in: the app store's billing service is not rebuilt. It answers unpaid: a purchase
// is paid only when the purchase screen answers RESULT_OK with the pack asked for, and no store
// here gives that answer; only a test delivers it. The licence key is kept as given.
package com.zalbera.acsrc.misc.utils.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imitates the app's in-app billing helper without any billing service: setup always reports
 * success, SKU details carry NO_PRICE, and inventory and consume read a static map of paid
 * purchases kept for the process. Setup, inventory and consume answer through the main looper;
 * launchPurchaseFlow starts the ACTION_PURCHASE activity for a result, and handleActivityResult
 * settles it. Unlike the Google Play sample's IabHelper, it never checks that setup finished and
 * never verifies a purchase signature with the key.
 */
public class IabHelper {

    /** The store's purchase screen that launchPurchaseFlow asks for. */
    public static final String ACTION_PURCHASE = "com.zalbera.acsrc.misc.utils.inappbilling.PURCHASE";
    /** The pack, in the request and in a paid answer. */
    public static final String EXTRA_SKU = "EXTRA_SKU";
    public static final String EXTRA_PAYLOAD = "EXTRA_PAYLOAD";
    public static final String NO_PRICE = "no price (billing stand-in)";

    /** Purchases paid and not yet consumed, kept like the store's account for the process. */
    private static final Map<String, Purchase> sOwnedPurchases = new HashMap<String, Purchase>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPublicKey;
    private boolean mDebugLog = false;
    private boolean mAsyncInProgress = false;
    private int mRequestCode;
    private String mPurchasingSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult pResult);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult pResult, Inventory pInventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase pPurchase, IabResult pResult);
    }

    public IabHelper(Context pContext, String pPublicKey) {
        mPublicKey = pPublicKey;
    }

    public void enableDebugLogging(boolean pEnable) {
        mDebugLog = pEnable;
    }

    public void startSetup(final OnIabSetupFinishedListener pListener) {
        logDebug("setup");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pListener.onIabSetupFinished(new IabResult(IabResult.RESPONSE_OK, "Setup successful"));
            }
        });
    }

    public void queryInventoryAsync(boolean pQuerySkuDetails, List<String> pSkus, final QueryInventoryFinishedListener pListener) {
        logDebug("query inventory");
        final Inventory vInventory = new Inventory();
        if (pQuerySkuDetails) {
            for (String vSku : pSkus) {
                vInventory.addSkuDetails(vSku, new SkuDetails(NO_PRICE));
            }
        }
        for (Purchase vPurchase : sOwnedPurchases.values()) {
            vInventory.addPurchase(vPurchase);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pListener.onQueryInventoryFinished(new IabResult(IabResult.RESPONSE_OK, "Inventory refresh successful"), vInventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener, String pPayload) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start purchase of " + pSku + ": purchase of " + mPurchasingSku + " is in progress");
        }
        mAsyncInProgress = true;
        mRequestCode = pRequestCode;
        mPurchasingSku = pSku;
        mPurchaseListener = pListener;
        logDebug("purchase " + pSku);
        pActivity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, pSku).putExtra(EXTRA_PAYLOAD, pPayload), pRequestCode);
    }

    /**
     * Takes the purchase screen's answer; false when the request code is not the purchase's.
     */
    public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        if (pRequestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener vListener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();
        if (pResultCode == Activity.RESULT_OK && pData != null && mPurchasingSku.equals(pData.getStringExtra(EXTRA_SKU))) {
            Purchase vPurchase = new Purchase(mPurchasingSku);
            sOwnedPurchases.put(vPurchase.getSku(), vPurchase);
            logDebug("paid " + vPurchase.getSku());
            vListener.onIabPurchaseFinished(new IabResult(IabResult.RESPONSE_OK, "Success"), vPurchase);
        } else {
            vListener.onIabPurchaseFinished(new IabResult(IabResult.RESPONSE_FAILED, "Purchase of " + mPurchasingSku + " not paid"), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase pPurchase, final OnConsumeFinishedListener pListener) {
        final boolean vOwned = sOwnedPurchases.remove(pPurchase.getSku()) != null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pListener.onConsumeFinished(pPurchase, vOwned ? new IabResult(IabResult.RESPONSE_OK, "Successful consume")
                        : new IabResult(IabResult.RESPONSE_FAILED, pPurchase.getSku() + " is not owned"));
            }
        });
    }

    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
        mPurchaseListener = null;
    }

    private void logDebug(String pMessage) {
        if (mDebugLog) {
            Log.d("IabHelper", pMessage);
        }
    }
}
