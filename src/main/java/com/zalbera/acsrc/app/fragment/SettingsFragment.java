/*
 * Presents the preferences screen from R.xml.preferences, keeps the unit list preference's summary
 * in step with the stored unit, and opens a web page when the OLS preference is tapped. The change
 * listener is registered in onResume and removed in onPause, so refreshSettings runs on changes
 * only while the screen is showing. HomeFragment and SheetFragment also read the key constants
 * declared here.
 */
package com.zalbera.acsrc.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.widget.preference.OLSListPreference;
import com.zalbera.acsrc.misc.ACConstants;
import com.zalbera.acsrc.misc.OLSLog;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final String TAG = "SettingsFragment";
	
	public static final String SETTINGS_KEY_UNIT = "SETTINGS_KEY_UNIT";
	public static final String SETTINGS_KEY_OLS = "SETTINGS_KEY_OLS";
	public static final String SETTINGS_KEY_BALANCE = "SETTINGS_KEY_BALANCE";
	
	private OLSListPreference mUnitsListPreference;
	private Preference mOLSPreference;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		OLSLog.v("onCreate");
		
		addPreferencesFromResource(R.xml.preferences);
		setHasOptionsMenu(true);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		// The cast requires the preference declared under SETTINGS_KEY_UNIT in the XML to be an
		// OLSListPreference.
		mUnitsListPreference = (OLSListPreference)getPreferenceScreen().findPreference(SETTINGS_KEY_UNIT);
		mOLSPreference = getPreferenceScreen().findPreference(SETTINGS_KEY_OLS);
		mOLSPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference pPreference) {
				Intent vIntent = new Intent(Intent.ACTION_VIEW);
				vIntent.setData(Uri.parse("http://www.company.example/"));
				startActivity(vIntent);

				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		
		OLSLog.v("onResume");
		
		getActivity().getActionBar().setTitle(R.string.action_settings);
		// Refreshed before registering so the summary is correct even if nothing changes while the
		// screen is open.
		refreshSettings();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean vResult = true;
		
		if (pItem.getItemId() == android.R.id.home) {
			OLSLog.d("home button clicked");
			// The Up arrow enabled in onCreate arrives as android.R.id.home and is handled like
			// Back.
			getActivity().onBackPressed();
		} else {
			vResult = super.onOptionsItemSelected(pItem);
		}
		
		return vResult;
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pSharedPreferences, String pKey) {
		// Any key change triggers a refresh, not only the unit key.
		refreshSettings();
	}

	private void refreshSettings() {
		String vUnitLabel;
		
		// The stored unit is kept as a string and parsed with Integer.valueOf, so it must hold an
		// integer or a NumberFormatException is thrown. 2 selects the ounce label and every other
		// value selects the gram label.
		switch(Integer.valueOf(getPreferenceScreen().getSharedPreferences().getString(SETTINGS_KEY_UNIT, ACConstants.CODE_GRAM))) {
		case 2:
			vUnitLabel = getString(R.string.common_ounce);
			break;
		default:
			vUnitLabel = getString(R.string.common_gram);
			break;
		}

		mUnitsListPreference.setSummary(vUnitLabel);
	}
	
}
