/*
 * Gathers preference key names, bundle and intent key strings, a few fixed limits, and mutable
 * static fields that act as process-wide state for any code that sets or reads them.
 */
package com.lantanix.constants;

public class Constants {
    public static final String PREFERENCE_IS_FIRST_TIME = "PREFERENCE_IS_FIRST_TIME";
    /**
     * The preference key is the string literal, not the constant's name, so values already saved
     * under it are found again only while this literal stays exactly as it is.
     */
    public static final String PREFERENCE_IS_SUBSCRIBED = "PREFERENCE_IS_SUNSCRIBED";
    public static final String PREFERENCE_USER = "USER";
    public static final String PREFERENCE_USER_TYPE_ID = "USER_TYPE_ID";
    /**
     * The non-final static fields are not persisted: they live only as long as the process and
     * start again from these initial values whenever the process is recreated.
     */
    public static boolean installed = false;
    public static boolean FIRSTLOGIN = true;
    public static boolean isGpsEnabled = false;
    /**
     * Coordinates are kept as strings and stay empty until something assigns them, so readers must
     * handle the empty value.
     */
    public static String gpsLocationLat = "";
    public static String gpsLocationLong = "";
    public static boolean shownIntroFirstTime = false;
    public static boolean hasUserDetailsIntro = false;
    public static final String FIRST_USER = "first_user_key";
    // INTENT EXTRAS
    public static final String EXTRA_WEBVIEW_URL = "VIDEO_URL_KEY";

    //For Caching time.
    public static final int FEED_GLOBAL_CACHING_TIME = 30;
    public static final String LATEST_ALERT = "latest_alert";
    public static final String LATEST_CONTACTED = "latest_contact";
    public static final String PREFERANCE_KEY_GCM_KEY = "key_gcm_key";
    public static final String PREFERANCE_KEY_CITY = "key_city";
    public static final String PREFERANCE_KEY_LOCALITIES = "key_localities";
    public static final String PREFERANCE_KEY_DEVICE_ID = "key_device_id";
    public static final String PREFERENCE_LOGIN_INFO = "LOGIN_INFO";
    public static boolean INDICATOR_FLAG = true;
    public static boolean IS_SEARCH_ENABLED = false;
    public static final String HOME_TAB_KEY = "home_tab_key";
    public static final String MY_SEARCHES_KEY = "searches_tab_key";
    public static final String MY_FAV_KEY = "fav_tab_key";
    public static final String MY_ALERT_KEY = "alert_tab_key";
    public static final String MY_CONTACTED_KEY = "contacted_tab_key";
    public static final String ALL_LOCALITY = "all_locality";
    public static final String PREFERANCE_KEY_GPS_LOCALITIES = "key_gps_localities";
    /**
     * Starts as null rather than empty, so any reader has to check for null before using it.
     */
    public static String SEARCH_TEXT = null;
    public static int ANIMATION_DURATION = 350;
    public static final int MAX_LOCALITY = 25;
    public static boolean homeLoaded = false;
    //Fragment Constants
    public static final String BUNDLE_FOR_CALL_FRAGMENT_1_SERIALIZE_NAME = "BUNDLE_CALL_FRAGMENT_1";
    public static final String BUNDLE_FOR_AGENT_CALL_FRAGMENT_1_SERIALIZE_NAME = "BUNDLE_AGENT_CALL_FRAGMENT_1";
    public static final String BUNDLE_FOR_CALL_FRAGMENT_1_SERIALIZE_TYPE = "BUNDLE_CALL_FRAGMENT_1_TYPE";
    /**
     * These two values must stay distinct from each other for any code that compares a stored type
     * against them.
     */
    public static final int CALL_FRAGMENT_1_CALL_TYPE = 0;
    public static final int CALL_FRAGMENT_1_MESSAGE_TYPE = 1;
    public static boolean IS_MORE = false;
    public static final String ACTIVITY_FRAGMENT_CONTAINER = "android.intent.action.kudostore.activity.FragmentContainer";


    /**
     * Without an initializer this static boolean starts as false.
     */
    public static boolean closeAll;


}
