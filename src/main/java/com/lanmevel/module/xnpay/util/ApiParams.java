/*
 * Request and page parameter key names shared across the module, plus static copies of the
 * AppConfig page addresses. The URL fields are public and not final, so they start with the
 * AppConfig values and can be reassigned at runtime.
 */
package com.lanmevel.module.xnpay.util;

import com.lanmevel.module.xnpay.AppConfig;
import com.lanmevel.module.xnpay.XnPay;

public class ApiParams {

    public static final String APP_ID = "appId";
    public static final String NOTIFY_URL = "notifyUrl";
    public static final String PAY_NO = "payNo";
    public static final String APP_TYPE = "appType";
    public static final String APP_NAME = "appName";
    public static final String APP_PARAM = "appParam";
    public static final String TOKEN = "token";
    public static final String ACCOUNT_ID = "accountId";
    public static final String RETURN_URL = "returnUrl";
    public static final String CHANNEL = "channel";
    public static final String APP_ICON = "appIcon";
    public static final String  SMS_CHANNEL_NAME = "smsChannelName";
    public static final String GOTO_PAGE_URL = "gotoPageUrl";
    public static final String TYPE_FROM  = "type_from";
    public static final String PHONE  = "phone";
    public static final String APP_USER_ID  = "appUserId";

    /**
     * Read once, when this class is first loaded, so calling setDebug on XnPay after that does not
     * change it.
     */
    private static boolean IS_DEBUG = XnPay.getInstance().isDebug();

    public static String ACCOUNT_CENTER_URL = AppConfig.ACCOUNT_CENTER_URL;
    public static String CHECKOUT_URL = AppConfig.CHECKOUT_URL;
    public static String BASE_URL = AppConfig.BASE_URL;
    public static String NEW_CARD_URL = AppConfig.NEW_CARD_URL;
}
