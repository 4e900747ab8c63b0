/*
 * Gathers shared constants in an interface: menu item ids, the codes stored in the data_type
 * column, a gas name, an ounce conversion factor, and in-app billing SKU strings each paired by
 * name with a long amount.
 */
package com.zalbera.acsrc.misc;

public interface ACConstants {

	// menu item ids
	public static final int MENU_ITEM_ID_SETTINGS = 1000;
	public static final int MENU_ITEM_ID_CLOSE = 1001;

    // data types
    public static final String DATA_TYPE_FARMING_MACHINE = "AGRI";
    /**
     * These codes must match the data_type text in acsrc_data exactly, because DataDaoImpl filters
     * with a plain equality test.
     */
    public static final String DATA_TYPE_PUBLIC_WORKS = "TP";
    public static final String DATA_TYPE_VEHICLE_INDUSTRIAL = "VI";
    public static final String DATA_TYPE_VEHICLE_LIGHT = "VL";

	public static final String CODE_GRAM = "1";	

	public static final String DATA_GAS_R134A = "R134a";	
	
	/**
	 * Grams per ounce, for example 10 oz times 28.35 gives 283.5 g.
	 */
	public static final Float OUNCE_CONVERSION_RATE = 28.35f;

	/**
	 * Each SKU string must match a product id known to the billing service; the long that follows
	 * it holds the amount for that pack.
	 */
	public static final String IAB_SKU_SIX_TOKENS_PACK = "acsrc_product_six_tokens_pack";
	public static final long IAB_AMOUNT_SIX_TOKENS_PACK = 6;	

	public static final String IAB_SKU_TWENTY_TOKENS_PACK = "acsrc_product_twenty_tokens_pack";
	public static final long IAB_AMOUNT_TWENTY_TOKENS_PACK = 20;	
	
	public static final String IAB_SKU_ONE_HUNDRED_TOKENS_PACK = "acsrc_product_one_hundred_tokens_pack";
	public static final long IAB_AMOUNT_ONE_HUNDRED_TOKENS_PACK = 100;
	
	public static final String IAB_SKU_TWO_HUNDRED_TOKENS_PACK = "acsrc_product_two_hundred_tokens_pack";
	public static final long IAB_AMOUNT_TWO_HUNDRED_TOKENS_PACK = 200;

	// notifications ids
	public static final int NOTIFICATION_ID_IAB_PURCHASE_ITEM = 10001;
	
}
