/*
 * Holds the endpoint addresses for event upload and session create and refresh, the
 * shared-preference key names, and the request-method codes passed to RequestUtils.
 */
package com.lanmevel.uabehavior.util;

public class UaConstantUrl {

    /** 基础数据地址 */
    public static final String BASE_COUNT = "https://data.tracking.example/";
    public static final String BASE_SESSION = "https://api.tracking.example/base-user-gateway/";

    /** 上传点位地址 */
    public static final String COUNT_BTN = BASE_COUNT + "kfklog/btnkfk.action";

    public static final String SP_USER_ID = "ua_userid";
    public static final String SP_USER_PHONE = "ua_userphone";
    /**
     * POST and GET are the method codes passed to RequestUtils.getDataPath, and putDataToServer
     * passes POST.
     */
    public static final int POST = 0;
    public static final int GET = 1;

    /** 获取session id */
    public static final String GET_SESSION_ID = UaConstantUrl.BASE_SESSION + "session/create";
    /** 刷新session id */
    public static final String RESET_SESSION_ID = UaConstantUrl.BASE_SESSION + "session/refresh";
}
