/*
 * Shared helpers: the display string for a vehicle category code, and the token price of a sheet.
 */
package com.zalbera.acsrc.misc.utils;

import android.content.Context;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.ACConstants;

public class ACUtils {

	/**
	 * The label of a vehicle category, from the same strings as the home screen's entries. An
	 * unknown code is returned as it is.
	 */
	public static String getTypeLabel(Context pContext, String pType) {
		// Starts as the raw code, so a code that matches none of the four constants, as "XX" would
		// not, comes back unchanged.
		String vLabel = pType;
		if (ACConstants.DATA_TYPE_VEHICLE_LIGHT.equals(pType)) {
			vLabel = pContext.getString(R.string.common_type_light_vehicles);
		} else if (ACConstants.DATA_TYPE_VEHICLE_INDUSTRIAL.equals(pType)) {
			vLabel = pContext.getString(R.string.common_type_industrial_vehicles);
		} else if (ACConstants.DATA_TYPE_PUBLIC_WORKS.equals(pType)) {
			vLabel = pContext.getString(R.string.common_type_public_works_vehicles);
		} else if (ACConstants.DATA_TYPE_FARMING_MACHINE.equals(pType)) {
			vLabel = pContext.getString(R.string.common_type_farming_machines);
		}
		return vLabel;
	}

	/**
	 * The price of a sheet in tokens; every sheet costs one token.
	 */
	public static Integer getTokenCost(Data pData) {
		return 1;
	}

}
