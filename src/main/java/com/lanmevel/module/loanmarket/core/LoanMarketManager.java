/*
 * Holds the module's runtime settings in one lazily created shared instance. The static init must
 * run first: it stores the application context, rebuilds the city databases and prepares the
 * ID-card and liveness licence, and getInstance throws until then. Setters return the instance for
 * chaining. The channel code, scene code and project app name setters also write their value to
 * shared preferences. isConfigured recomputes its answer from appId and accessKey on every call,
 * while getUaInfo throws if no UaInfoBean has been set.
 */
package com.lanmevel.module.loanmarket.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.linkface.liveness.LFLivenessSDK;
import com.linkface.network.LFLicDownloadManager;
import com.linkface.ocr.idcard.LFIDCardScan;
import com.linkface.utils.LFLog;
import com.lanmevel.module.loanmarket.fqd.activity.city.CityDbHelper;
import com.lanmevel.module.loanmarket.fqd.activity.city.CityTablesDbHelper;
import com.lanmevel.module.loanmarket.fqd.bean.CityInfo;
import com.lanmevel.module.loanmarket.fqd.bean.UaInfoBean;
import com.lanmevel.module.loanmarket.util.SharedPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷超参数配置文件
 *
 */

public class LoanMarketManager {
    private static final String TAG = "LoanMarketManager";
    private final static String PROJECT_APP_NAME = "projectAppName";

    /**
     * Preference keys under which setChannelCode and setSceneCode write their values. Nothing in
     * this class reads them back, so the getters return the fields, not the stored preferences.
     */
    private final static String CHANNEL_CODE = "channle_code";
    private final static String SCENE_CODE = "scene_code";

    /**
     * Created on the first getInstance call after init; appContext is set only by init and is what
     * checkInitialized tests.
     */
    private static LoanMarketManager INSTANCE;
    private static Context appContext;

    private String channelCode;
    private String sceneCode;

    private String bankCode;
    private String appId;
    private String appSecret;
    private String accessKey;
    private String productCode;
    private String sourceCode;
    private String brandName;

    private String orderNo;

    private String userId;
    private String deviceId;
    private String deviceType;
    private String osVersion;
    private String projectAppName;
    /**
     * Overwritten by every isConfigured call, so its stored value reflects only the last check.
     */
    private boolean configured = false;
    private UaInfoBean uaInfo;

    private List<String> selectedItems;
    private CityInfo cityInfo;
    private String remark;

    /**
     * Stores the context before initCityData and initLicense because both read appContext. Calling
     * init again repeats the database reset and the licence check.
     */
    public static void init(Application application) {
        ARouter.init(application);
        appContext = application;
        initCityData(appContext);
        initLicense();
    }

    /**
     * Resets the city database, deletes the legacy one, then constructs a CityTablesDbHelper
     * without keeping it. CityDbHelper gets appContext and CityTablesDbHelper gets the parameter,
     * which are the same object when called from init.
     */
    private static void initCityData(Context context) {
        CityDbHelper cityDbHelper = new CityDbHelper(appContext);
        cityDbHelper.resetDatabase();
        cityDbHelper.deleteLegacyCityDatabase();
        new CityTablesDbHelper(context);
    }

    /**
     * checkInitialized runs first, so no instance exists before init. The second null check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static LoanMarketManager getInstance() {
        checkInitialized();
        if (INSTANCE == null) {
            synchronized (LoanMarketManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoanMarketManager();
                }
            }
        }
        return INSTANCE;
    }

    private static void checkInitialized() {
        if (null == appContext) {
            throw new IllegalStateException("贷超尚未初始化，在使用前应该执行init()");
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the application-level context of the stored one, which init set from an Application.
     */
    public Context getApplicationContext() {
        return appContext.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    public LoanMarketManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public LoanMarketManager setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public LoanMarketManager setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public LoanMarketManager setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public LoanMarketManager setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
        return this;
    }

    public String getBrandName() {
        return brandName;
    }

    public LoanMarketManager setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public LoanMarketManager setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public LoanMarketManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public LoanMarketManager setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public LoanMarketManager setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public LoanMarketManager setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * Also persists the value to shared preferences through appContext. appContext is non-null
     * here because an instance can only be obtained after init.
     */
    public LoanMarketManager setChannelCode(String channelCode) {
        this.channelCode=channelCode;
        SharedPrefs.put(appContext,CHANNEL_CODE,this.channelCode);
        return this;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public LoanMarketManager setSceneCode(String sceneCode) {
        this.sceneCode=sceneCode;
        SharedPrefs.put(appContext,SCENE_CODE,this.sceneCode);
        return this;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    private LoanMarketManager setConfigured(boolean configured) {
        this.configured = configured;
        return this;
    }

    /**
     * True only when both appId and accessKey are non-empty; appSecret and the other fields are
     * not checked. Example: appId "a" with accessKey "" gives false, and setting accessKey "k"
     * later makes the next call return true.
     */
    public boolean isConfigured() {
        String appId = getAppId();
        String accessKey = getAccessKey();
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(accessKey)) {
            configured = true;
        } else {
            configured = false;
        }
        return configured;
    }

    public LoanMarketManager setProjectAppName(String projectAppName) {
        this.projectAppName = projectAppName;
        SharedPrefs.put(appContext,PROJECT_APP_NAME,this.projectAppName);
        return this;
    }

    public String getProjectAppName() {
        return projectAppName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public LoanMarketManager setBankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }

    /**
     * Throws instead of returning null, so setUaInfo must be called before any caller needs the
     * bean.
     */
    public UaInfoBean getUaInfo() {
        if (null == uaInfo) {
            throw new IllegalStateException("贷超组件打点Bean未被初始化，请初始化设置UaInfoBean");
        }
        return uaInfo;
    }

    public LoanMarketManager setUaInfo(UaInfoBean uaInfo) {
        this.uaInfo = uaInfo;
        return this;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public LoanMarketManager setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
        return this;
    }

    /**
     * Creates the list on first access and returns the same list each time. Changes made to the
     * returned list are kept, since there is no setter.
     */
    public List<String> getSelectedItems() {
        if (null == selectedItems) {
            selectedItems = new ArrayList<>();
        }
        return selectedItems;
    }

    public String getRemark() {
        return remark;
    }

    public LoanMarketManager setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Points the ID-card scanner and the liveness SDK at the same licence file path, then checks
     * that licence and starts a download of a new one when needed.
     */
    private static void initLicense() {
        String licPath = File.separator + "lfOCRBankLicense" + File.separator + "LinkfaceID.lic";
        //设置授权文件路径
        LFIDCardScan.getInstance().initLicensePath(appContext, licPath, "LinkfaceID.lic");
        //初始化活体检测授权文件路径
        LFLivenessSDK.getInstance(appContext).initLicPath(licPath, "LinkfaceID.lic");

        try {
            //获取证书到期时间
            int days = LFIDCardScan.getInstance().getRemainingDays(appContext);
            boolean isValid = LFIDCardScan.getInstance().checkLicenseValid(appContext);
            //根据证书到期时间自动到指定网址更新证书
            if (!isValid || days < 30) {
                // Reached when the licence is invalid or expires in under 30 days: 29 remaining
                // days triggers a download, 30 does not.
                String url = "https://cloud-license.linkface.cn/json/YOUR_LICENSE_ID.json";
                LFLicDownloadManager.getInstance().downLoadLic(appContext, url, LFIDCardScan.getInstance().getLicPath(), new LFLicDownloadManager.DownloadListener() {
                    @Override
                    public void onDownload(boolean success, String path) {

                    }
                });
            }
        } catch (IllegalArgumentException e) {
            // Argument errors are only logged; any other exception is logged and also shown as a
            // long toast on appContext.
            LFLog.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LFLog.e(TAG, e.getMessage());
            Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
