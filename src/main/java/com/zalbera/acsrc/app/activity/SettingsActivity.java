/*
 * Hosts the settings screen: on creation it puts a SettingsFragment in the window's content view
 * under the tag "SettingsFragment", which is the tag the tests look it up by.
 */
package com.zalbera.acsrc.app.activity;

import android.os.Bundle;

import com.zalbera.acsrc.app.ACActivity;
import com.zalbera.acsrc.app.fragment.SettingsFragment;
import com.zalbera.acsrc.misc.OLSLog;

public class SettingsActivity extends ACActivity {

	// override methods

	@Override
	protected void onCreate(Bundle pBundle) {
		super.onCreate(pBundle);
		OLSLog.v("onCreate");
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment(), "SettingsFragment").commit();
	}

}
