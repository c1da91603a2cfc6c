/*
 * Holds app-wide keys, codes and names as static constants. It also holds a few mutable static
 * settings with getters and setters that any code in the process reads and writes directly. The
 * mutable values live only in memory, start at their field defaults on each process start and have
 * no synchronization, so the last setter call wins.
 */
package utils;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 存放常量
 */
public class AppConstants {

    public final static String SUPERMARKET_NAME = "DEMOAPP_SUPERMARKET";
    public final static String APP_NAME = "demoapp";
    public final static String BRAND_NAME = "示例应用";
    public final static String APP_PINYIN = "sampleapp";//APP拼音名称
    /**
     * ChannelReporter.reportAction sends this value as both appName and appId.
     */
    public final static String APP_CHANNEL_NAME = "demoapp";//APP渠道

    public static final String APP_ID = "demoapp";//appId
    /**
     * STATE_DISABLED and STATE_ENABLED form the 0/1 pair for an on/off state, so compare against
     * these constants instead of bare numbers.
     */
    public static final int STATE_DISABLED = 0;//停用

    public static final int STATE_ENABLED = 1;//是

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";//签名key

    public static final String DOWNLOAD_PATH_KEY = "download.path";

    public static final String LOCATION_KEY = "bd_location_key";//百度定位key
    /**
     * USER_ID_KEY, USER_PHONE_KEY and USER_TOKEN_KEY are storage keys read through
     * SharedPrefsUtils.get by ChannelReporter and CrashHandler; changing a value makes data
     * already saved under the old key unreachable.
     */
    public static final String USER_ID_KEY = "app_user_id";
    public static final String USER_PHONE_KEY = "app_user_phone";
    public static final String UNION_USER_ID_KEY = "union_app_user_id";
    public static final String USER_TOKEN_KEY = "app_user_token";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String FALSE_VALUE = "false";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";//微信appid
    public static final String NB_CODE = "NB";
    public static final String NL_CODE = "NL";
    public static final String TR_CODE = "TR";

    public static final String IS_OPEN_CHEAT_KEY = "isOpenCheat";//是否开启作弊
    public static final String IS_SHOW_PRI_DIALOG_KEY = "isShowPriDialog";//是否打开弹窗
    public static final String GUIDE_ACTIVITY_KEY = "guide_activity";//引导页面

    public static final String APP_CODE = "DEMOAPP";//APPCODE
    /**
     * Computed once, when AppConstants is first initialized, and never recomputed, unlike
     * SystemUtils.getChannel() which callers query on each use.
     */
    public static final String CHANNEL_CODE = SystemUtils.getChannelSuffix();//渠道请求码


    /**
     * 文件上传回调
     */
    private static ValueCallback<Uri> fileUploadCallback = null;
    /**
     * The single-Uri and Uri[] callbacks are separate static slots; each setter overwrites the
     * previous callback, so only one pending callback per slot is kept.
     */
    private static ValueCallback<Uri[]> fileUploadCallbacks = null;
    public static ValueCallback<Uri> getFileUploadCallback() {
        return fileUploadCallback;
    }
    public static void setFileUploadCallback(ValueCallback<Uri> fileUploadCallback) {
        AppConstants.fileUploadCallback = fileUploadCallback;
    }
    public static ValueCallback<Uri[]> getFileUploadCallbacks() {
        return fileUploadCallbacks;
    }

    public static void setFileUploadCallbacks(ValueCallback<Uri[]> fileUploadCallbacks) {
        AppConstants.fileUploadCallbacks = fileUploadCallbacks;
    }

    /**
     * loading暂时配置
     */

    private static boolean loadingVisible = true;
    /**
     * Defaults to true until some caller turns it off for the rest of the process.
     */
    public static boolean isLoadingVisible() {
        return loadingVisible;
    }
    public static void setLoadingVisible(boolean loadingVisible) {
        AppConstants.loadingVisible = loadingVisible;
    }


    /**
     * 缓存配置
     */

    private static boolean cacheEnabled = true;
    /**
     * Defaults to true; it is not persisted, so a restart restores the default.
     */
    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }
    public static void setCacheEnabled(boolean cacheEnabled) {
        AppConstants.cacheEnabled = cacheEnabled;
    }

    /**
     * appChannel配置
     */
    private static String appChannel = "";

    /**
     * Starts empty until setAppChannel runs; ChannelReporter reads SystemUtils.getChannel() and
     * never this field.
     */
    public static String getAppChannel() {
        return appChannel;
    }

    public static void setAppChannel(String appChannel) {
        AppConstants.appChannel = appChannel;
    }
}
