package com.zalbera.acsrc.app.widget.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalbera.acsrc.R;

/**
 * Plain preference whose title and summary use the app's blue condensed and grey text styles.
 */
public class ACPreference extends Preference {

	/**
	 * Kept to resolve the style resources when the row is bound.
	 */
	private Context mContext;

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 * @param pAttrs The attributes of the XML tag that is inflating the preference.
	 * @param pDefStyle An attribute in the current theme that contains a reference to a style resource 
	 * that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public ACPreference(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		this.mContext = pContext;
	}

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 * @param pAttrs The attributes of the XML tag that is inflating the preference.
	 */
	public ACPreference(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		this.mContext = pContext;
	}

	/**
	 * Constructor.
	 * @param pContext Used to retrieve resources.
	 */
	public ACPreference(Context pContext) {
		super(pContext);
		this.mContext = pContext;
	}

	@Override
	protected void onBindView(View pView) {
		// Super binds the default row first, so the appearances set below replace the theme's on
		// every bind.
		super.onBindView(pView);
		TextView vTitle = (TextView) pView.findViewById(android.R.id.title);
		vTitle.setTextAppearance(mContext, R.style.TextAppearance_Acsrc_Text_Blue_Condensed);
		TextView vSummary = (TextView) pView.findViewById(android.R.id.summary);
		vSummary.setTextAppearance(mContext, R.style.TextAppearance_Acsrc_Text_Grey_S);
	}

}
