/*
 * Collects shared Global constants, each pairing a snake_case key with a value string, grouped
 * under comment headings by area; all are static final and built once when the class loads, so
 * every reader gets the same instances.
 */
package de.syritia.blaetterkatalog.customer.emp.globals;

public class Globals {

    public static final Global BUILD_TYPE_DEBUG_DIALOG = new Global("build_type_debug_dialog", "debugDialog");
    // Settings
    public static final Global FIRST_START_DONE_FLAG = new Global("first_start_done_flag ", "false");
    // Config
    public static final Global DEFAULT_LOCALE = new Global("default_locale ", "de_DE");
    public static final Global SETTINGS_GROUP_KEY = new Global("settings_group_key", "EMPSettings");
    public static final Global AVAIL_COUNTRIES_KEY = new Global("avail_countries_key", "available_countries");

    /**
     * From here through INSTANCE_NAME_KEY, each value is its key in upper case.
     */
    public static final Global API_URL_KEY = new Global("api_url_key", "API_URL_KEY");

    public static final Global USED_LOCALE_KEY = new Global("used_locale_key", "USED_LOCALE_KEY");

    public static final Global IS_BSC_SHOP_KEY = new Global("is_bsc_shop_key", "IS_BSC_SHOP_KEY");

    public static final Global LOGO_IMAGE_PATH = new Global("logo_image_path", "LOGO_IMAGE_PATH");
    public static final Global KEY_SETTINGS_LOGGED_IN = new Global("key_settings_logged_in", "KEY_SETTINGS_LOGGED_IN");
    public static final Global INSTANCE_NAME_KEY = new Global("instance_name_key", "INSTANCE_NAME_KEY");

    /**
     * These token and login values are short snake_case names (device_token, refresh_token,
     * loginname) distinct from their longer keys; changing one changes it for every user of the
     * constant.
     */
    public static final Global KEY_SETTINGS_ACCESS_TOKEN = new Global("key_settings_access_token", "device_token");
    public static final Global KEY_SETTINGS_ACCESS_TOKEN_EXPIRES = new Global("key_settings_access_token_expires", "device_token_expires");
    public static final Global KEY_SETTINGS_REFRESH_TOKEN = new Global("key_settings_refresh_token", "refresh_token");
    public static final Global KEY_SETTINGS_LOGIN = new Global("key_settings_login", "loginname");

    /**
     * The push and dark-mode values use camelCase names, as do the BSC entries that follow.
     */
    public static final Global KEY_SETTINGS_PUSH_ENABLED = new Global("key_settings_push_enabled", "pushEnabled");

    public static final Global DARKMODE_ENABLED = new Global("darkmode_enabled", "darkModeEnabled");
    // BSC
    public static final Global SETTINGS_BSC_FIRST_NAME_KEY = new Global("settings_bsc_first_name_key", "bscFirstName");
    public static final Global SETTINGS_BSC_LAST_NAME_KEY = new Global("settings_bsc_last_name_key", "bscLastName");
    public static final Global SETTINGS_BSC_VALIDITY_DATE_KEY = new Global("settings_bsc_validity_date_key", "bscValidityDate");
    public static final Global SETTINGS_BSC_ACTIVE_KEY = new Global("settings_bsc_active_key", "bscActive");
    public static final Global SETTINGS_BSC_CUSTOMER_ID_KEY = new Global("settings_bsc_customer_id_key", "bscCustomerId");


    // menu settings
    public static final Global APP_MENU_SHOW_BSC_LINK = new Global("app_menu_show_bsc_link", "showBscCard");

    // Tracking
    public static final Global BACKSTAGE_CLUB_TRACKING_TAG = new Global("backstage_club_tracking_tag", "backstage_club");

    public static final Global BSC_STATE_WORKER_TAG = new Global("bsc_state_worker_tag", "bscStateWorkerTag");
    /**
     * The value is the camelCase form of the key, including the trailing Key.
     */
    public static final Global SHOP_SWITCH_DEEP_LINK_URL = new Global("shop_switch_deep_link_url_key", "shopSwitchDeepLinkUrlKey");
    // Web
    public static final Global DARKMODE_UA_STRING_VALUE = new Global("dark_mode_ua_string_value", "darkmodeuastringvalue");

    public static final Global VOUCHER_EXPLAIN_OVERLAY_SHOWN = new Global("voucher_explain_overlay_shown", "voucherexplainoverlayshown");

}
