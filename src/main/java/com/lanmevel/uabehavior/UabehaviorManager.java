/*
 * Holds the process-wide collection state in one lazily created singleton: app and channel
 * identity, user, location, current and previous page, session and anonymous id. Most setters
 * return the instance so calls can be chained. User id and phone are also written to SPUtils
 * storage and read back from there whenever the in-memory value is empty, so they outlive the
 * process. setPageId and setPageName move the current value into the matching "previous" field
 * before replacing it, so page history follows call order. getmContext throws until setmContext
 * has run, and Build hands out a new UACountUtil on each call.
 */
package com.lanmevel.uabehavior;

import android.content.Context;
import android.text.TextUtils;

import com.lanmevel.uabehavior.bean.UaCity;
import com.lanmevel.uabehavior.util.SPUtils;
import com.lanmevel.uabehavior.util.UACommonUtil;
import com.lanmevel.uabehavior.util.UACountUtil;

/**
 * 数据收集
 */

public class UabehaviorManager {
    private static final String TAG = "UabehaviorManager";
    /**
     * volatile is what makes the double-checked locking in getInstance work; without it another
     * thread could see the reference before the constructor's writes are visible.
     */
    private static volatile UabehaviorManager mgr = null;//单例

    /**
     * Holds whatever Context is passed to setmContext; getmContext refuses to hand it out while it
     * is null.
     */
    private Context mContext;//全局上下文
    private String appId;//应用id
    private String appName;//项目名
    private String bigAppId;//大项目
    private String bigAppName;
    private String token;
    private String appChannel;//渠道
    private String Originalchannel;//原始渠道
    /**
     * Starts as "" while the other String fields start as null; setAnonymousId is the only way it
     * changes here.
     */
    private String anonymousId = "";//匿名id
    private String signKey;//签名key
    /**
     * Primitive, so it reads 0 until setCityId or setCity runs; provinceId, longitude and latitude
     * behave the same way.
     */
    private int cityId;//城市id
    private String cityName; //城市名字
    private String proviceName;//省名字
    private double longitude;//经度
    private double latitude;//纬度
    private int provinceId;//省id
    private String userIdCard;
    private String userId;//用户id
    private String userName;//姓名
    private String userTel;//手机号码
    private String pageId;//页面id
    private String pageName;//页面名
    private String sessionId;//sessionid
    /**
     * Changed only through its own setter, whereas setPageId and setPageName fill the other two
     * previous fields automatically.
     */
    private String uaPreviousEvents;//前一个请求事件Code
    private String uaPreviousPageId;//前一个页面id
    private String uaPreviousPageName;//前一个页面Name


    /**
     * @return 单例获取 UabehaviorManager对象
     */

    public static UabehaviorManager getInstance() {
        // Reading the volatile field once into a local keeps the fast path, after creation, to a
        // single volatile read and no lock.
        UabehaviorManager temp = mgr;
        if (temp == null) {
            synchronized (UabehaviorManager.class) {
                // Read again under the lock because another thread may have created the instance
                // between the first check and taking the lock.
                temp = mgr;
                if (temp == null) {
                    temp = new UabehaviorManager();
                    mgr = temp;
                }
            }
        }
        return temp;
    }

    /**
     * Fails fast with a RuntimeException instead of returning null, so any code needing the
     * context breaks at this point if setmContext was never called.
     */
    public Context getmContext() {
        if (mContext == null) {
            throw new RuntimeException(" The UabehaviorManager field Context is null ,Please initialize the initUA method first");
        }
        return mContext;
    }

    public UabehaviorManager setmContext(Context context) {
        this.mContext = context;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public UabehaviorManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public UabehaviorManager setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getSignKey() {
        return signKey;
    }

    public UabehaviorManager setSignKey(String signKey) {
        this.signKey = signKey;
        return this;
    }


    public String getBigAppId() {
        return bigAppId;

    }

    public UabehaviorManager setBigAppId(String bigAppId) {
        this.bigAppId = bigAppId;
        return this;
    }

    /**
     * @return 原始渠道
     */

    public String getOriginalchannel() {
        return Originalchannel;
    }

    public UabehaviorManager setOriginalchannel(String channel) {
        this.Originalchannel = channel;
        return this;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    /**
     * Besides storing the id, this calls UACommonUtil.initSessionId, so each change of anonymous
     * id also runs session setup; it returns void and cannot be chained.
     */
    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
        UACommonUtil.initSessionId();
    }

    public String getUserId() {
        // A null or empty in-memory value falls back to the stored "ua_userid" entry (default "")
        // and caches it in the field. If the stored value is empty too, each call reads storage
        // again.
        if (TextUtils.isEmpty(userId)) {
            String userIdTemp = (String) SPUtils.get("ua_userid", "");
            return userId = userIdTemp;
        }
        return userId;
    }


    public UabehaviorManager setUserId(String userId) {
        // Null or empty is kept in memory as "", but the raw argument is what goes to SPUtils.put,
        // so storage receives exactly what the caller passed.
        if (TextUtils.isEmpty(userId)) {
            this.userId = "";
        } else {
            this.userId = userId;
        }
        SPUtils.put("ua_userid", userId);//保存用户id
        return this;
    }

    public String getUserTel() {
        if (TextUtils.isEmpty(userTel)) {
            String userTelTemp = (String) SPUtils.get("ua_userphone", "");
            return userTel = userTelTemp;
        }
        return userTel;
    }

    public UabehaviorManager setUserTel(String userTel) {
        // Same rule as setUserId, with the stored key "ua_userphone".
        if (TextUtils.isEmpty(userTel)) {
            this.userTel = "";
        } else {
            this.userTel = userTel;
        }
        SPUtils.put("ua_userphone", userTel);
        return this;

    }

    public int getCityId() {
        return cityId;
    }

    public UabehaviorManager setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public UabehaviorManager setProvinceId(int provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public UabehaviorManager setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getProviceName() {
        return proviceName;
    }

    public UabehaviorManager setProviceName(String proviceName) {
        this.proviceName = proviceName;
        return this;
    }


    /**
     * 经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 经度
     */
    public UabehaviorManager setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }


    /**
     * 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 纬度
     */
    public UabehaviorManager setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }


    /** Takes province, city and coordinates from a located city. */
    public UabehaviorManager setCity(UaCity city) {
        // city must be non-null; each setter returns this, so the three chains all write to this
        // instance.
        setProvinceId(city.getProviceId()).setProviceName(city.getProviceName());
        setCityId(city.getCityId()).setCityName(city.getCityName());
        return setLongitude(city.getLongitude()).setLatitude(city.getLatitude());
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public UabehaviorManager setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
        return this;
    }

    public String getUaPreviousEvents() {
        return uaPreviousEvents;
    }

    public UabehaviorManager setUaPreviousEvents(String uaPreviousEvents) {
        this.uaPreviousEvents = uaPreviousEvents;
        return this;
    }

    public String getUaPreviousPageId() {
        return uaPreviousPageId;
    }

    public UabehaviorManager setUaPreviousPageId(String uaPreviousPageId) {
        this.uaPreviousPageId = uaPreviousPageId;
        return this;
    }

    public String getUserName() {
        return userName;
    }


    public UabehaviorManager setUserName(String userName) {
        this.userName = userName;
        return this;
    }


    /**
     * 清空用户信息
     */

    public void clearAll() {
        // Clears only the SPUtils storage; in-memory fields such as userId and userTel keep their
        // values until they are set again.
        SPUtils.clear();
    }

    /**
     * 清空某项
     *
     * @param key key
     */

    public void removeItem(String key) {
        SPUtils.remove(key);
    }

    public String getUaPreviousPageName() {
        return uaPreviousPageName;
    }

    public void setUaPreviousPageName(String uaPreviousPageName) {
        this.uaPreviousPageName = uaPreviousPageName;
    }

    /**
     * Public, so callers can also create separate instances with new; those share no fields with
     * the getInstance singleton, only the SPUtils storage.
     */
    public UabehaviorManager() {
        super();
    }

    public String getBigAppName() {
        return bigAppName;
    }

    public UabehaviorManager setBigAppName(String bigAppName) {
        this.bigAppName = bigAppName;
        return this;
    }

    public String getToken() {

        return token;
    }

    public UabehaviorManager setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPageId() {
        return pageId;
    }

    public UabehaviorManager setPageId(String pageId) {
        // Example: setPageId("A") then setPageId("B") leaves previous "A" and current "B"; on the
        // first call previous becomes the initial null.
        setUaPreviousPageId(this.getPageId());
        this.pageId = pageId;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public UabehaviorManager setPageName(String pageName) {
        // Same shifting as setPageId, applied to page names.
        setUaPreviousPageName(this.getPageName());
        this.pageName = pageName;
        return this;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * 开始构建收集模型
     */
    public UACountUtil Build() {
        // Each call returns a new object, so no collection builder is shared between callers.
        return new UACountUtil();
    }

    public void loginOut() {
        // Goes through the singleton rather than this. Id and phone are emptied both in memory and
        // in storage; the name has no stored copy, so it is only cleared in memory.
        UabehaviorManager.getInstance().setUserId("");//退出后用户Id设置为空
        UabehaviorManager.getInstance().setUserTel("");
        UabehaviorManager.getInstance().setUserName("");
    }
}
