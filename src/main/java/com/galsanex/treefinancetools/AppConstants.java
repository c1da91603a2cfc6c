/*
 * Gathers shared constants in one interface: string keys, bridge URL strings using the appbridge
 * scheme, request codes from 102 to 116, and a few timing and retry numbers. It holds no state and
 * runs no code. Any class can read the values through the interface name, or implement it and use
 * them unqualified. Several constants hold identical text, so they stand for the same key wherever
 * they are used.
 */
package com.galsanex.treefinancetools;

public interface AppConstants {
    /**
     * Some keys repeat their constant name exactly ("force_update"), while others differ from it.
     * For example, has_nav_bar holds "hasNavBar", so the constant's name does not show the stored
     * text.
     */
    public static final String force_update = "force_update";
    public static final String user_type = "user_type";
    public static final String location_active = "location_active";
    public static final long SHORT_DELAY_IN_MILLIS = 3000;
    /**
     * Works out to 2 × 3000 × 20 = 120000 milliseconds, which is two minutes. Changing
     * SHORT_DELAY_IN_MILLIS changes this value too, by a factor of 40.
     */
    public static final long DELAY_IN_MILLIS = 2 * SHORT_DELAY_IN_MILLIS * 20;

    public static final String cordova_load_url = "cordova_load_url";
    public static final String cordova_title = "cordova_title";
    public static final String cordova_class_name = "cordova_class_name";
    public static final String has_nav_bar = "hasNavBar";
    public static final String show_text_notification = "showTextNotification";
    public static final String from = "from";
    public static final String index = "index";
    public static final String cordova_continue = "cordova_continue";
    public static final String push_data_entity = "push_data_entity";

    /**
     * The keys in this group are all lower case with no separators, so step_id holds "stepid" and
     * not "step_id".
     */
    public static final String step_id = "stepid";
    public static final String user_id = "userid";
    public static final String channel_source = "channelsource";
    public static final String channel_name = "channel";
    public static final String platform_id = "platformid";
    public static final String app_version_name = "appversion";
    public static final String phone_brand = "phonebrand";
    public static final String operator_name = "operatorname";
    public static final String phone_model = "phonemodel";
    public static final String phone_version = "phoneversion";
    public static final String net_model = "netmodel";
    public static final String imei = "imei";
    public static final int REQUEST_CODE_102 = 102;

    public static final String signature = "signature";
    public static final String package_name = "packageName";

    public static final String app_id = "appId";
    public static final String params = "params";
    public static final String bundle_version = "bundleVersion";

    public static final int REQUEST_CODE_103 = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;
    public static final int REQUEST_CODE_108 = 108;
    public static final int REQUEST_CODE_109 = 109;
    public static final int REQUEST_CODE_110 = 110;
    /**
     * Has the same value as REQUEST_CODE_110 (110), so a result tagged with either name matches a
     * check against the other.
     */
    public static final int requestCode110 = REQUEST_CODE_110;
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_112 = 112;
    public static final int REQUEST_CODE_113 = 113;
    public static final int REQUEST_CODE_114 = 114;
    public static final int REQUEST_CODE_115 = 115;
    public static final int REQUEST_CODE_116 = 116;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String wx_code = "wx_code";
    public static final String wx_result = "wx_result";
    public static final String wx_openid = "wx_openid";
    public static final String wx_access_token = "wx_accessToken";
    public static final String access_token = "access_token";
    public static final String openid = "openid";
    public static final String registered = "registered";
    public static final String download = "download";

    public static final String LOGIN_URL = "appbridge://login";
    public static final String SCREENCAP_URL = "appbridge://screencap";
    public static final String SAVEIMG_URL = "appbridge://saveimg";
    public static final String OPENURL_ACTION = "appbridge://openurl";

    public static final String LOAN_URL = "appbridge://loan";
    public static final String mac_address = "macaddress";
    public static final String operator_code = "operatorcode";
    public static final String position_data = "positionData";
    public static final String cpu_abi = "cpuabi";
    public static final String is_emulator = "isemulator";
    public static final String comment = "comment";
    public static final String is_jailbreak = "isjailbreak";
    public static final String imsi = "imsi";
    public static final String error_msg = "error_msg";

    public static final String no_encrypt = "no_encrypt";
    public static final String location_time = "location_time";
    public static final String location_latitude = "location_latitude";
    public static final String location_longitude = "location_longitude";
    public static final String location_province = "location_province";
    public static final String location_success = "location_success";
    public static final String location_extra = "location_extra";

    public static final String tab1 = "tab1";
    public static final String tab2 = "tab2";
    public static final String accessKeyId = "accessKeyId";
    public static final String accessKeySecret = "accessKeySecret";
    public static final String expiration = "expiration";
    public static final String securityToken = "securityToken";
    public static final String app_version = "appVersion";
    public static final String platform = "platform";
    /**
     * Holds "userId", the same text as user_id_3, while user_id holds "userid". These keys differ
     * only by letter case, so a reader must use the exact form the writer used.
     */
    public static final String user_id_2 = "userId";
    /**
     * token and token_2 both hold "token", so values stored under one can be read under the other.
     */
    public static final String token = "token";

    public static final int REQUEST_CODE_TIME_INTERVAL = 60;
    public static final int REQUEST_CODE_RETRY_TIMES = 10;

    public static final int REQUEST_CODE_TIMEOUT = 30;

    public static final String SP_GUIDE_ACTIVITY = "guide_activity";

    public static final String login_name = "login_name";
    public static final String user_id_3 = "userId";
    public static final String token_2 = "token";
    public static final String gesture_code = "gesture_code_";
    public static final String screen_time = "screen_time";
    public static final String has_new_version = "has_new_version";
}
