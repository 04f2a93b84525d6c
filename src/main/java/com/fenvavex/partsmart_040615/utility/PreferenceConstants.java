/*
 * Names of the preferences file and its keys, shared by the preference wrapper and its callers.
 */
package com.fenvavex.partsmart_040615.utility;

public class PreferenceConstants {
    public static final String PARTSMART_PREFERENCES = "partsmart";
    public static final String PARTS_PRICING_COUNT = "partspricing";
    public static final String ALTERNATE_PARTS_COUNT = "alternateparts";
    public static final String CATEGORIES_COUNT = "categories";
    public static final String FASTMOVING_KITS_COUNT = "fastmovingkits";
    /**
     * Date of the last finished price sync, written as yyyy-MM-dd by BackgroundService.
     */
    public static final String LAST_SYNC = "last_sync";
    public static final String APP_VERSION = "app_version";
    /**
     * BackgroundService stores true here after its one-time database deletion; a new key string
     * would make the deletion run again on installs that already did it.
     */
    public static final String UPDATE_DB = "update_db_02_01_2018";

}
