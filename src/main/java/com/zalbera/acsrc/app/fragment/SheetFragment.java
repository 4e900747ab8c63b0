/*
 * Displays one Data record as a detail sheet: type and make, model, version, year, other notes,
 * quantity with its gas, and the user's current token balance. The record arrives through
 * newInstance as a Parcelable argument and is read back and rendered in onResume. By then
 * onViewCreated has bound the views and set the condensed light typeface on the header and the
 * labels. The quantity unit and the balance come from the default shared preferences under
 * SettingsFragment's keys, so each resume reflects the latest settings.
 */
package com.zalbera.acsrc.app.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.acsrc.ACApplication;
import com.zalbera.acsrc.R;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.ACConstants;
import com.zalbera.acsrc.misc.OLSLog;
import com.zalbera.acsrc.misc.utils.ACUtils;

public class SheetFragment extends Fragment {
	public static final String TAG = "SheetFragment";
	
	private Data mData;
	private TextView mTypeAndMakeTextView;
	private TextView mModelTextView;
	private TextView mVersionLabelTextView;
	private TextView mVersionTextView;
	private TextView mYearLabelTextView;
	private TextView mYearTextView;
	private TextView mOtherLabelTextView;
	private TextView mOtherTextView;
	private TextView mQuantityLabelTextView;
	private TextView mQuantityTextView;
	private TextView mBalanceTextView;
	private ImageView mBalanceImageView;
	private TextView mNotEnoughTokensTextView;
	private TextView mPriceTextView;
	
	/**
	 * Keeping the record in the arguments bundle instead of a field lets it survive the system
	 * recreating the fragment; putParcelable needs pData to be Parcelable.
	 */
	public static final SheetFragment newInstance(Data pData) {
		SheetFragment vSheetFragment = new SheetFragment();
		Bundle vArgs = new Bundle(1);
		vArgs.putParcelable("PARAM_DATA", pData);
		vSheetFragment.setArguments(vArgs);
		
		return vSheetFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OLSLog.v("onCreate");

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSavedInstanceState) {
		OLSLog.v("onCreateView");
		
		return pInflater.inflate(R.layout.fragment_sheet, pContainer, false);
	}
	
	@Override
	public void onViewCreated(View pView, Bundle pSavedInstanceState) {
		OLSLog.v("onViewCreated");
		
		mTypeAndMakeTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_type_and_make);
		// Only the header and the four label views get the condensed light font; the value views
		// keep the styling from the layout.
		mTypeAndMakeTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
		mModelTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_model);
		mVersionLabelTextView =  (TextView)pView.findViewById(R.id.fragment_sheet_textview_version_label);
		mVersionLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
		mVersionTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_version);
		mYearLabelTextView =  (TextView)pView.findViewById(R.id.fragment_sheet_textview_year_label);
		mYearLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
		mYearTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_year);
		mOtherLabelTextView =  (TextView)pView.findViewById(R.id.fragment_sheet_textview_other_label);
		mOtherLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
		mOtherTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_other);
		mQuantityLabelTextView =  (TextView)pView.findViewById(R.id.fragment_sheet_textview_quantity_label);
		mQuantityLabelTextView.setTypeface(ACApplication.FONT_CONDENSED_LIGHT);
		mQuantityTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_quantity);
		mBalanceTextView = (TextView)pView.findViewById(R.id.fragment_sheet_textview_balance);
		mBalanceImageView = (ImageView)pView.findViewById(R.id.fragment_sheet_imageview_balance);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		OLSLog.v("onResume");
		
		getActivity().getActionBar().setTitle(getString(R.string.common_sheet));
		
		// Re-read on every resume from the bundle set in newInstance; getArguments() returns null
		// if the fragment was created without newInstance.
		mData = getArguments().getParcelable("PARAM_DATA");
		
		mTypeAndMakeTextView.setText(ACUtils.getTypeLabel(getActivity(), mData.getType()) + " > " + mData.getMake());
		mModelTextView.setText(mData.getModel());
		
		// Version, year and other each fall back to "-" when the record has no value, so null
		// never reaches setText.
		String vVersionText = "-";
		
		if (mData.getVersion() != null) {
			vVersionText = mData.getVersion();
		}
		
		mVersionTextView.setText(vVersionText);
		
		String vYearText = "-";
		
		if (mData.getYear() != null) {
			vYearText = mData.getYear();
		}
		
		mYearTextView.setText(vYearText);
		
		String vOtherText = "-";
		
		if (mData.getOther() != null) {
			vOtherText = mData.getOther();
		}
		
		mOtherTextView.setText(vOtherText);
		
		Float vQuantity;
		// Defaults to the gram code when the unit key is unset.
		String vUnitCode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(SettingsFragment.SETTINGS_KEY_UNIT, ACConstants.CODE_GRAM);
		
		vQuantity = mData.getQuantity();
		
		// Any unit code other than CODE_GRAM is shown as ounces. Grams print the raw Float, so 450
		// becomes "450.0g" followed by a space and the gas. Ounces divide by OUNCE_CONVERSION_RATE
		// and round to two decimals in the device's default locale, so the decimal separator may
		// be a comma.
		if (vUnitCode.equals(ACConstants.CODE_GRAM)) {
			mQuantityTextView.setText(vQuantity + "g" + " " + mData.getGas());
		} else {
			vQuantity /= ACConstants.OUNCE_CONVERSION_RATE; 
			mQuantityTextView.setText(String.format("%.2f", vQuantity) + "oz" + " " + mData.getGas());
		}
		
		// Uses the same balance key and 0 default as HomeFragment.
		long vBalance = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong(SettingsFragment.SETTINGS_KEY_BALANCE, 0);
		
		mBalanceTextView.setText(String.valueOf(vBalance));
		
		// A positive balance gets the normal coin icon and blue text; zero or below gets the red
		// icon and red text.
		if (vBalance > 0) {
			mBalanceImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_coins));
			mBalanceTextView.setTextAppearance(getActivity(), R.style.TextAppearance_Acsrc_Text_Blue_XL_Light);
		} else {
			mBalanceImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_coins_red));
			mBalanceTextView.setTextAppearance(getActivity(), R.style.TextAppearance_Acsrc_Text_Red_XL_Light);
		}
	}
	
}
