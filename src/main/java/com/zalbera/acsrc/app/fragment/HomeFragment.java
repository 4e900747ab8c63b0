/*
 * Shows the start screen: four tappable vehicle-category panels that each open SearchActivity with
 * a type code in the EXTRA_TYPE extra, a token balance block, and a button that swaps in
 * ShopFragment. Views are looked up once in onViewCreated and refreshed in onResume. onResume
 * reads the balance under SettingsFragment's SETTINGS_KEY_BALANCE key from the default shared
 * preferences, so the figure is current each time the screen returns to the foreground. A Settings
 * entry added to the options menu launches SettingsActivity.
 */
package com.zalbera.acsrc.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.app.activity.SearchActivity;
import com.zalbera.acsrc.app.activity.SettingsActivity;
import com.zalbera.acsrc.misc.ACConstants;
import com.zalbera.acsrc.misc.OLSLog;

public class HomeFragment extends Fragment {
	public static final String TAG = "HomeFragment";
	
	/**
	 * The view references below are set in onViewCreated, which the framework calls before
	 * onResume, so onResume can use them without null checks.
	 */
	private Button mBuyTokensButton;
	private TextView mBalanceTextView;
	private TextView mUnitTextView;
	private LinearLayout mNoBalanceLayout;
	private RelativeLayout mBalanceLayout;
	private LinearLayout mLightVehiclesLayout;
	private LinearLayout mIndustrialVehiclesLayout;
	private LinearLayout mPublicWorksVehicleLayout;
	private LinearLayout mFarmingMachinesLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OLSLog.v("onCreate");

		setHasOptionsMenu(true);
		// The Up arrow is turned off here, and SettingsFragment turns it back on in its own
		// onCreate, so the fragment created last decides the action bar state.
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSavedInstanceState) {
		OLSLog.v("onCreateView");
		
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		return pInflater.inflate(R.layout.fragment_home, pContainer, false);
	}
	
	@Override
	public void onViewCreated(View pView, Bundle pSavedInstanceState) {
		OLSLog.v("onViewCreated");
		
		mNoBalanceLayout = (LinearLayout)pView.findViewById(R.id.fragment_home_layout_no_balance);
		mBalanceLayout = (RelativeLayout)pView.findViewById(R.id.fragment_home_layout_balance);
		mLightVehiclesLayout = (LinearLayout)pView.findViewById(R.id.fragment_home_layout_light_vehicles);
		mLightVehiclesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				OLSLog.i("user has clicked on light vehicles button");
				// The four panels differ only in the code string put under EXTRA_TYPE; changing a
				// code changes what SearchActivity receives.
				startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("EXTRA_TYPE", "VL"));
			}
		});
		mIndustrialVehiclesLayout = (LinearLayout)pView.findViewById(R.id.fragment_home_layout_industrial_vehicles);
		mIndustrialVehiclesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				OLSLog.i("user has clicked on industrial vehicles button");
				startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("EXTRA_TYPE", "VI"));
			}
		});
		mPublicWorksVehicleLayout = (LinearLayout)pView.findViewById(R.id.fragment_home_layout_public_works_vehicles);
		mPublicWorksVehicleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				OLSLog.i("user has clicked on public works vehicles button");
				startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("EXTRA_TYPE", "TP"));
			}
		});
		mFarmingMachinesLayout = (LinearLayout)pView.findViewById(R.id.fragment_home_layout_farming_machines);
		mFarmingMachinesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				OLSLog.i("user has clicked on farming machines button");
				startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("EXTRA_TYPE", "AGRI"));
			}
		});
		mBalanceTextView = (TextView)pView.findViewById(R.id.frament_home_layout_balance_textview_amount);
		mUnitTextView = (TextView)pView.findViewById(R.id.frament_home_layout_balance_textview_unit);
		mBuyTokensButton = (Button)pView.findViewById(R.id.fragment_home_button_add_tokens);
		mBuyTokensButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				OLSLog.i("user has clicked on add tokens button");
				// Replaces whatever fragment occupies activity_home_content with a new
				// ShopFragment tagged "ShopFragment"; no back stack entry is added.
				getFragmentManager().beginTransaction().replace(R.id.activity_home_content, new ShopFragment(), "ShopFragment").commit();
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreateOptionsMenu(Menu pMenu, MenuInflater pInflater) {
		OLSLog.v("onCreateOptionsMenu");
		
		MenuItem vItem = pMenu.add(0, ACConstants.MENU_ITEM_ID_SETTINGS, 0, getString(R.string.action_settings));
		// SHOW_AS_ACTION_NEVER keeps the item in the overflow menu rather than on the action bar.
		vItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		OLSLog.v("onResume");
		
		getActivity().getActionBar().setTitle(getString(R.string.app_name));
		
		// A missing balance key reads as 0, which leads to the no-balance layout below.
		long vBalance = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong(SettingsFragment.SETTINGS_KEY_BALANCE, 0);
		
		mBalanceTextView.setText(String.valueOf(vBalance));
		
		// Zero or negative balances show the no-balance layout. A positive balance shows the
		// amount with the singular unit for exactly 1 (1 shows the common_token string) and the
		// plural otherwise (5 shows common_tokens).
		if (vBalance > 0) {
			mNoBalanceLayout.setVisibility(View.GONE);
			mBalanceLayout.setVisibility(View.VISIBLE);
			
			if (vBalance == 1) {
				mUnitTextView.setText(getString(R.string.common_token));
			} else {
				mUnitTextView.setText(getString(R.string.common_tokens));
			}
		} else {
			mNoBalanceLayout.setVisibility(View.VISIBLE);
			mBalanceLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		// Starts as true so the settings case reports the event as consumed; any other item falls
		// through to the default handling.
		boolean vResult = true;
		
		switch (pItem.getItemId()) {
		case ACConstants.MENU_ITEM_ID_SETTINGS:
			OLSLog.d("settings button clicked");
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		default:
			vResult = super.onOptionsItemSelected(pItem);
			break;
		}
		
		return vResult;
	}

}
