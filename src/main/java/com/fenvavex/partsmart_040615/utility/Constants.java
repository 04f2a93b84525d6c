/*
 * Holds app-wide values in static fields: catalogue PDF addresses, the support label and number
 * that CommonMethods underlines, tags naming the screen that opens the database helper, and a
 * mutable category list. Most are final; CAT_ID and the list can be changed by any code.
 */
package com.fenvavex.partsmart_040615.utility;

import com.fenvavex.partsmart_040615.models.PartsCategoryModel;

import java.util.ArrayList;

public class Constants {
	/**
	 * Not final, so any code can change it and every reader sees the new value.
	 */
	public static String CAT_ID = "1";

	public static final String QUTE = "https://files.example/partsmart/downloads/Qute.pdf";

	public static final String BS6_PET_CNG_LPG_SPC = "https://files.example/partsmart/downloads/bs6_pet_cng_lpg_spc.pdf";

	public static final String DIESEL_BS6_SPC = "https://files.example/partsmart/downloads/diesel_bs6_spc.pdf";

	public static final String FOURS_BS4_C_C_CG = "https://files.example/partsmart/downloads/4S_BS4_C_C%2B_CG.pdf";

	public static final String DSL_BS4_C_C_M_CG = "https://files.example/partsmart/downloads/DSL_BS4_C_C%2B_M_CG.pdf";

	public static final String FOURS_BS4_M_WB_Z = "https://files.example/partsmart/downloads/4S_BS4_M_WB_Z.pdf";

	public static final String TWO_S_BS4_C = "https://files.example/partsmart/downloads/2S_BS4_C.pdf";

	public static final String GM_TEXT = "SupportCo";

	public static final String GM_CALL = "+91 5550100100";

	/**
	 * BackgroundService passes this as the second DBHelper constructor argument.
	 */
	public static final String SPLASH_ACTIVITY = "splash_activity";

	public static final String PARTSCATEGORY_ACTIVITY = "partscategory_activity";

	public static final String PARTSPRICING_ACTIVITY = "partspricing_activity";

	/**
	 * One list is shared across the process; the getter returns this same object, so changes made
	 * through it are seen everywhere until the setter swaps in another list.
	 */
	public static ArrayList<PartsCategoryModel> partsCategoryList = new ArrayList<PartsCategoryModel>();

	public static ArrayList<PartsCategoryModel> getPartsCategoryList() {
		return partsCategoryList;
	}

	public static void setPartsCategoryList(
			ArrayList<PartsCategoryModel> partsCategoryList) {
		Constants.partsCategoryList = partsCategoryList;
	}

}
