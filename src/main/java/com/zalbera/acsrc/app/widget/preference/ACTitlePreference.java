package com.zalbera.acsrc.app.widget.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbera.acsrc.R;

/**
 * Title-style preference: only the summary is restyled in light blue, and the title keeps the
 * theme's look.
 */
public class ACTitlePreference extends Preference {

	private Context mContext;

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 * @param pAttrs The attributes of the XML tag that is inflating the preference.
	 * @param pDefStyle An attribute in the current theme that contains a reference to a style resource 
	 * that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public ACTitlePreference(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		this.mContext = pContext;
	}

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 * @param pAttrs The attributes of the XML tag that is inflating the preference.
	 */
	public ACTitlePreference(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		this.mContext = pContext;
	}

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 */
	public ACTitlePreference(Context pContext) {
		super(pContext);
		this.mContext = pContext;
	}

	@Override
	protected void onBindView(View pView) {
		// Super binds the default row first, so the appearance below replaces the theme's.
		super.onBindView(pView);
		TextView vSummary = (TextView) pView.findViewById(android.R.id.summary);
		vSummary.setTextAppearance(mContext, R.style.TextAppearance_Acsrc_Text_Blue_Light);
	}

}
