/*
 * Sells four consumable token packs through an in-app billing helper and adds the bought count to
 * a balance kept in the default shared preferences. onCreate builds the helper and starts setup.
 * When setup succeeds, its callback queries the inventory for the four SKUs, and the inventory
 * callback writes the prices into the views and consumes at most one pack still listed as
 * purchased. A click on a pack layout launches the purchase flow, and the purchase callback starts
 * consumption, adds 6, 20, 100 or 200 to the stored balance and goes back. onDestroy disposes the
 * helper and sets it to null, and every billing callback checks for that null before doing
 * anything.
 */
package com.zalbera.acsrc.app.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.misc.OLSConfig;
import com.zalbera.acsrc.misc.OLSLog;
import com.zalbera.acsrc.misc.utils.inappbilling.IabHelper;
import com.zalbera.acsrc.misc.utils.inappbilling.IabResult;
import com.zalbera.acsrc.misc.utils.inappbilling.Inventory;
import com.zalbera.acsrc.misc.utils.inappbilling.Purchase;

import java.util.ArrayList;

public class ShopFragment extends Fragment {

    public static final String TAG = "ShopFragment";
    private TextView mSixTokensPriceTextView;
    private TextView mTwentyTokensPriceTextView;
    private TextView mOneHundredTokensPriceTextView;
    private TextView mTwoHundredTokensPriceTextView;
    private TextView mBalanceTextView;
    private ImageView mBalanceImageView;
    private RelativeLayout mSixTokensLayout;
    private RelativeLayout mTwentyTokensLayout;
    private RelativeLayout mOneHundredTokensLayout;
    private RelativeLayout mTwoHundredTokensLayout;
    /**
     * Created in onCreate and set to null in onDestroy; the three listeners return early when it
     * is null, so results arriving after disposal are ignored.
     */
    private IabHelper mIabHelper;

    /**
     * Runs after the setup callback's queryInventoryAsync call. It only shows prices and clears
     * owned packs, and it never changes the balance.
     */
    IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult pResult, Inventory pInventory) {
            OLSLog.d("onQueryInventoryFinished");

            // do nothing when the helper has been disposed
            if (mIabHelper == null)
                return;

            // in case of inventory failure
            if (pResult.isFailure()) {
                OLSLog.e("query inventory problem: " + pResult);
            }
            else {
                // show the prices of the packs
                mSixTokensPriceTextView.setText(pInventory.getSkuDetails("acsrc_product_six_tokens_pack").getPrice());
                mTwentyTokensPriceTextView.setText(pInventory.getSkuDetails("acsrc_product_twenty_tokens_pack").getPrice());
                mOneHundredTokensPriceTextView.setText(pInventory.getSkuDetails("acsrc_product_one_hundred_tokens_pack").getPrice());
                mTwoHundredTokensPriceTextView.setText(pInventory.getSkuDetails("acsrc_product_two_hundred_tokens_pack").getPrice());

                // let's consume something if the inventory contains a purchase
                if (pInventory.getPurchase("acsrc_product_six_tokens_pack") != null) {
                    OLSLog.i("starting consumption");
                    mIabHelper.consumeAsync(pInventory.getPurchase("acsrc_product_six_tokens_pack"), mConsumeFinishedListener);
                }
                else if (pInventory.getPurchase("acsrc_product_twenty_tokens_pack") != null) {
                    OLSLog.i("starting consumption");
                    mIabHelper.consumeAsync(pInventory.getPurchase("acsrc_product_twenty_tokens_pack"), mConsumeFinishedListener);
                }
                else if (pInventory.getPurchase("acsrc_product_one_hundred_tokens_pack") != null) {
                    OLSLog.i("starting consumption");
                    mIabHelper.consumeAsync(pInventory.getPurchase("acsrc_product_one_hundred_tokens_pack"), mConsumeFinishedListener);
                }
                else if (pInventory.getPurchase("acsrc_product_two_hundred_tokens_pack") != null) {
                    OLSLog.i("starting consumption");
                    mIabHelper.consumeAsync(pInventory.getPurchase("acsrc_product_two_hundred_tokens_pack"), mConsumeFinishedListener);
                }
            }
        }
    };

    /**
     * Handles the end of a flow started by purchaseItem and is the only place that credits tokens.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase) {
            OLSLog.v("onIabPurchaseFinished");

            // do nothing when the helper has been disposed
            if (mIabHelper == null)
                return;

            // in case of purchase failure
            if (pResult.isFailure()) {
                OLSLog.e("purchase problem: " + pResult);
            }
            else {
                OLSLog.i("starting consumption");
                // Consumption is asynchronous, and the balance below is credited without waiting
                // for its result in mConsumeFinishedListener.
                mIabHelper.consumeAsync(pPurchase, mConsumeFinishedListener);

                OLSLog.i("provisioning balance");

                // Maps the purchased SKU to a token count. For example,
                // "acsrc_product_twenty_tokens_pack" leads to increaseBalance(20). An SKU outside
                // these four credits nothing and does not leave the screen.
                if (pPurchase.getSku().equals("acsrc_product_six_tokens_pack"))
                    increaseBalance(6);
                else if (pPurchase.getSku().equals("acsrc_product_twenty_tokens_pack"))
                    increaseBalance(20);
                else if (pPurchase.getSku().equals("acsrc_product_one_hundred_tokens_pack"))
                    increaseBalance(100);
                else if (pPurchase.getSku().equals("acsrc_product_two_hundred_tokens_pack"))
                    increaseBalance(200);
            }
        }
    };

    /**
     * Shared by both consumption paths. It only logs the SKU and the outcome, and leaves the
     * balance untouched whether consumption succeeds or fails.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase pPurchase, IabResult pResult) {
            OLSLog.v("onConsumeFinished");

            if (mIabHelper == null) 
                return;

            if (pResult.isSuccess()) {
                OLSLog.e(pPurchase.getSku() + "consumption successful");
            }
            else {
                OLSLog.e(pPurchase.getSku() + "consumption problem: " + pResult);
            }
        }
    };

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        OLSLog.v("onCreate");

        setHasOptionsMenu(true);

        // Shows the up arrow in the action bar; together with setHasOptionsMenu, the fragment can
        // take part in the options menu.
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

        // create in-app billing instance
        mIabHelper = new IabHelper(getActivity(), OLSConfig.getString("app_licence_key"));

        // enable debug logging
        mIabHelper.enableDebugLogging(OLSConfig.getBool("iab_debug_enabled", true));

        // start in-app billing setup
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult pResult) {
                if (!pResult.isSuccess()) {
                    OLSLog.e("in-app billing setup failed: " + pResult);
                }
                else {
                    OLSLog.v("in-app billing is set up");
                    // query the inventory for the token packs
                    ArrayList<String> vSkuList = new ArrayList<String>();
                    vSkuList.add("acsrc_product_six_tokens_pack");
                    vSkuList.add("acsrc_product_twenty_tokens_pack");
                    vSkuList.add("acsrc_product_one_hundred_tokens_pack");
                    vSkuList.add("acsrc_product_two_hundred_tokens_pack");
                    // The true flag asks for item details as well as purchases; that is what makes
                    // getSkuDetails prices available to the listener.
                    mIabHelper.queryInventoryAsync(true, vSkuList, mQueryInventoryFinishedListener);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        OLSLog.v("onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return pInflater.inflate(R.layout.fragment_shop, pContainer, false);
    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState) {
        OLSLog.v("onViewCreated");

        // Each pack layout starts the purchase for its own SKU. The price view after it is filled
        // later by the inventory listener.
        mSixTokensLayout = (RelativeLayout) pView.findViewById(R.id.fragment_shop_layout_six_tokens);
        mSixTokensLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                OLSLog.i("user has clicked on six tokens layout");
                purchaseItem("acsrc_product_six_tokens_pack");
            }
        });

        mSixTokensPriceTextView = (TextView) pView.findViewById(R.id.fragment_shop_layout_six_tokens_textview_price);

        mTwentyTokensLayout = (RelativeLayout) pView.findViewById(R.id.fragment_shop_layout_twenty_tokens);
        mTwentyTokensLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                OLSLog.i("user has clicked on twenty tokens layout");
                purchaseItem("acsrc_product_twenty_tokens_pack");
            }
        });

        mTwentyTokensPriceTextView = (TextView) pView.findViewById(R.id.fragment_shop_layout_twenty_tokens_textview_price);

        mOneHundredTokensLayout = (RelativeLayout) pView.findViewById(R.id.fragment_shop_layout_one_hundred_tokens);
        mOneHundredTokensLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                OLSLog.i("user has clicked on one hundred tokens layout");
                purchaseItem("acsrc_product_one_hundred_tokens_pack");
            }
        });

        mOneHundredTokensPriceTextView = (TextView) pView.findViewById(R.id.fragment_shop_layout_one_hundred_tokens_textview_price);

        mTwoHundredTokensLayout = (RelativeLayout) pView.findViewById(R.id.fragment_shop_layout_two_hundred_tokens);
        mTwoHundredTokensLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                OLSLog.i("user has clicked on two hundred tokens layout");
                purchaseItem("acsrc_product_two_hundred_tokens_pack");
            }
        });

        mTwoHundredTokensPriceTextView = (TextView) pView.findViewById(R.id.fragment_shop_layout_two_hundred_tokens_textview_price);

        mBalanceTextView = (TextView) pView.findViewById(R.id.fragment_shop_textview_balance);
        mBalanceImageView = (ImageView) pView.findViewById(R.id.fragment_shop_imageview_balance);
    }

    @Override
    public void onResume() {
        super.onResume();
        OLSLog.v("onResume");

        getActivity().getActionBar().setTitle(getString(R.string.common_shop));

        // The balance defaults to 0 when the key was never written; increaseBalance writes the
        // same key.
        long vBalance = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("SETTINGS_KEY_BALANCE", 0);
        mBalanceTextView.setText(String.valueOf(vBalance));
        // A positive balance gets the blue coins; zero or less gets the red ones. For example, a
        // balance of 0 shows red, and 6 shows blue.
        if (vBalance > 0) {
            mBalanceImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_coins));
            mBalanceTextView.setTextAppearance(getActivity(), R.style.TextAppearance_Acsrc_Text_Blue_XL_Light);
        }
        else {
            mBalanceImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_coins_red));
            mBalanceTextView.setTextAppearance(getActivity(), R.style.TextAppearance_Acsrc_Text_Red_XL_Light);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing and then nulling the field makes any billing callback that arrives later
        // return at its null check.
        if (mIabHelper != null)
            mIabHelper.dispose();

        mIabHelper = null;
    }

    /**
     * Returns null once onDestroy has run.
     */
    public IabHelper getIabHelper() {
        return mIabHelper;
    }

    /**
     * Starts the billing flow with request code 10001 and the payload "acsrc". If the helper
     * throws IllegalStateException, a short toast is shown and flagEndAsync is called on the
     * helper, so the exception does not escape the click handler.
     */
    private void purchaseItem(String pItemCode) {
        try {
            mIabHelper.launchPurchaseFlow(getActivity(), pItemCode, 10001, mPurchaseFinishedListener, "acsrc");
        }
        catch (IllegalStateException e) {
            Toast.makeText(getActivity(), getString(R.string.message_iab_cancel_async_request), Toast.LENGTH_SHORT).show();
            mIabHelper.flagEndAsync();
        }
    }

    /**
     * Read-modify-write on "SETTINGS_KEY_BALANCE". For example, a stored 14 plus an increment of
     * 20 is written as 34. commit writes synchronously, so the new value is saved before the
     * screen is left.
     */
    private void increaseBalance(long pIncrement) {
        long vBalance = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("SETTINGS_KEY_BALANCE", 0);

        SharedPreferences.Editor vEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        vEditor.putLong("SETTINGS_KEY_BALANCE", vBalance + pIncrement);
        vEditor.commit();

        // Leaves the shop after crediting, so the fragment is not resumed to redraw the new
        // balance here.
        getActivity().onBackPressed();
    }
}
