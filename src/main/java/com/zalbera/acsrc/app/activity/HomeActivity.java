/*
 * Hosts the home screen and switches its content area between a HomeFragment and a ShopFragment,
 * which are found by the tags "HomeFragment" and "ShopFragment". The up arrow goes through the
 * same back handling, so leaving the shop shows a fresh home fragment instead of closing the
 * activity. Billing results coming back from other activities are offered first to the shop
 * fragment's helper.
 */
package com.zalbera.acsrc.app.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.ACActivity;
import com.zalbera.acsrc.app.fragment.HomeFragment;
import com.zalbera.acsrc.app.fragment.ShopFragment;
import com.zalbera.acsrc.misc.OLSConfig;
import com.zalbera.acsrc.misc.OLSLog;

public class HomeActivity extends ACActivity {
	
	// override methods
	
	@Override
	protected void onCreate(Bundle pBundle) {
		super.onCreate(pBundle);
		OLSLog.v("onCreate");
		setContentView(R.layout.activity_home);
		getFragmentManager().beginTransaction().replace(R.id.activity_home_content, new HomeFragment(), "HomeFragment").commit();
		
		// Crash reporting starts only when the config flag is present and true; a missing flag
		// counts as off.
		if (OLSConfig.getBool("crashlytics_enabled", false)) {
            OLSLog.i("crashlytics is enabled");
			Crashlytics.start(this);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean vResult;
		switch (pItem.getItemId()) {
			case android.R.id.home :
				this.onBackPressed();
				vResult = true;
				break;

			default :
				vResult = super.onOptionsItemSelected(pItem);
		}
		return vResult;
	}

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        ShopFragment vShopFragment = (ShopFragment) this.getFragmentManager().findFragmentByTag("ShopFragment");
        // The default handling runs only when the shop fragment has a billing helper and that
        // helper reports it did not consume the result.
        if (vShopFragment.getIabHelper() != null && !vShopFragment.getIabHelper().handleActivityResult(pRequestCode, pResultCode, pData)) {
            super.onActivityResult(pRequestCode, pResultCode, pData);
        }
    }

	@Override
	public void onBackPressed() {
        Fragment vShopFragment = this.getFragmentManager().findFragmentByTag("ShopFragment");
        if (vShopFragment != null && vShopFragment.isVisible()) {
		    this.getFragmentManager().beginTransaction().replace(R.id.activity_home_content, new HomeFragment(), "HomeFragment").commit();
		} else {
			super.onBackPressed();
		}
	}
	
}
