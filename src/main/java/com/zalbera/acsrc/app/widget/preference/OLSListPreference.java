package com.zalbera.acsrc.app.widget.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbera.acsrc.R;

/**
 * List preference styled like ACPreference, with a blue divider and title in its dialog.
 */
public class OLSListPreference extends ListPreference {

	private Context mContext;

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 * @param pAttrs The attributes of the XML tag that is inflating the preference.
	 */
	public OLSListPreference(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		this.mContext = pContext;
	}

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 */
	public OLSListPreference(Context pContext) {
		super(pContext);
		this.mContext = pContext;
	}

	@Override
	protected void onBindView(View pView) {
		super.onBindView(pView);
		TextView vTitle = (TextView) pView.findViewById(android.R.id.title);
		vTitle.setTextAppearance(mContext, R.style.TextAppearance_Acsrc_Text_Blue_Condensed);
		TextView vSummary = (TextView) pView.findViewById(android.R.id.summary);
		vSummary.setTextAppearance(mContext, R.style.TextAppearance_Acsrc_Text_Grey_S);
	}

	@Override
	protected void showDialog(Bundle pState) {
		// The dialog exists only after super.showDialog, so every lookup below has to follow it.
		super.showDialog(pState);
		Dialog vDialog = getDialog();
		// These framework ids are not in android.R.id, so they are resolved by name at runtime.
		int vDividerId = vDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View vDivider = vDialog.findViewById(vDividerId);
		// not every platform dialog layout has this divider
		if (vDivider != null) {
			vDivider.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
		}

		int vTitleId = vDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView vTitle = (TextView) vDialog.findViewById(vTitleId);
		vTitle.setTextColor(mContext.getResources().getColor(R.color.blue));
	}

}
