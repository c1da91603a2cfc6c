/*
 * Holds fixed literals shared across the module: source codes, a photo folder path, string keys
 * and request codes; nothing here is computed or checked.
 */
package com.lanmevel.module.loanmarket.fqd.activity.constants;

/**
 * 常量类
 *
 */
public class FqdConstants {
    public static final String HOME_SOURCE_CODE = "xygj-shouye";
    public static final String BND_SOURCE_CODE = "xygj-bnd";
    public static final String BND_LOAN_APPLY_CODE = "xygj-bnd-dksq1";
    public static final String PHOTO_PATH = "/module_lm_fqd/photo";
    public static final int FLOW_REQUEST_CODE = 30003;
    /**
     * 渠道码
     */
    public static final String CHANNEL_CODE_KEY = "channle_code";
    /**
     * 场景码
     */
    public static final String SCENE_CODE_KEY = "scene_code";
    /**
     * 城市信息
     */
    public static final String CITY_INFO_KEY = "city_info";
    /**
     * 当前所在城市
     */
    public static final String CITY_NOW_KEY = "city_now";
    /**
     * 位置信息
     */
    public static final String LOCATION_INFO_KEY = "location_info";
    /**
     * 省份信息
     */
    public static final String JFAREA_INFO_KEY = "jfarea_info";
    public static final String PROJECT_APP_NAME_KEY = "projectAppName";
    /**
     * 用户名
     */
    public static final String USER_FULL_NAME_KEY = "user_full_name";
    /**
     * 用户身份证号码
     */
    public static final String USER_CARD_ID_KEY = "user_card_id";

    /**
     * 5101 differs from FLOW_REQUEST_CODE and from the 101 and 300 codes in
     * BasePermissionFragment, so a handler switching on request code can tell them apart.
     */
    public static final int PERMISSION_REQUEST_CODE = 5101;
}
