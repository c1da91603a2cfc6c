/*
 * Builds one tracking event through chained setters and uploads it as JSON on a cached thread
 * pool. A caller sets fields such as uiPosition, eventLevel and eventType, then ends with one of
 * the to... methods. These fill in a default level and type for that kind of event and call
 * putDataToServer, while toJsonData returns the JSON without sending it. uaToJson merges the
 * builder fields with user, app, location, page and session state read from the UabehaviorManager
 * singleton, and with device and network data from DeviceInfo and UACommonUtil. Each serialized
 * event records its id in the manager as the previous event of the next one.
 */
package com.lanmevel.uabehavior.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.luoxudong.app.threadpool.ThreadPoolHelp;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.bean.ExposeData;
import com.lanmevel.uabehavior.bean.RequestUtils;
import com.lanmevel.uabehavior.bean.UABusinessInfo;
import com.lanmevel.uabehavior.bean.UADataApp;
import com.lanmevel.uabehavior.bean.UADataContent;
import com.lanmevel.uabehavior.bean.UADataDevice;
import com.lanmevel.uabehavior.bean.UADataEvents;
import com.lanmevel.uabehavior.bean.UADataModel;
import com.lanmevel.uabehavior.bean.UADataNetwork;
import com.lanmevel.uabehavior.bean.UADataUser;
import com.lanmevel.uabehavior.bean.UAVs;
import com.lanmevel.uabehavior.bean.output.UARecommend;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;
import java.util.UUID;

/**
 * An instance holds one event. Reusing it after a to... call keeps the earlier fields, and the
 * cursor methods will already have rewritten uiContent.
 */
public class UACountUtil {

    private String uiPosition;
    private String bsPara;
    private String eventLevel;
    private String eventType;
    /**
     * A value of 0 or less means unset, and uaToJson then uses the time the JSON is built.
     */
    private long startTime;
    private String uiContent;
    private String entrancePara;
    private String userState;
    private String produceState;
    /** exposeData 可选 曝光数据 */
    private ExposeData exposeData;
    /** recommendId 可选 推荐ID */
    private String recommendId;

    private static String TAG = "UACountUtil";

    /** 点位ID 必填 */
    public UACountUtil uiPosition(String pos) {
        this.uiPosition = pos;
        return this;
    }

    /** 事件等级 必填 */
    public UACountUtil eventLevel(String level) {
        this.eventLevel = level;
        return this;
    }

    /** 事件类型 必填 */
    public UACountUtil eventType(String type) {
        this.eventType = type;
        return this;
    }

    /** 开始时间 可选 */
    public UACountUtil startTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /** 页面数据 */
    public UACountUtil uiContent(String content) {
        this.uiContent = content;
        return this;
    }

    /** 入口参数 */
    public UACountUtil entrancePara(String para) {
        this.entrancePara = para;
        return this;
    }

    /** 业务方渠道参数 */
    public UACountUtil bsPara(String para) {
        this.bsPara = para;
        return this;
    }

    /** 用户所处的业务阶段  状态码 */
    public UACountUtil userState(String state) {
        this.userState = state;
        return this;
    }

    /** 该住处相关子产品或业务的所属状态 */
    public UACountUtil produceState(String state) {
        this.produceState = state;
        return this;
    }

    /** 推荐 id */
    public UACountUtil recommendId(String id) {
        this.recommendId = id;
        return this;
    }

    /** 曝光数据 */
    public UACountUtil exposeData(ExposeData exposeData) {
        // A null argument is replaced with an empty ExposeData, so the recommend object never
        // carries null exposure data.
        this.exposeData = exposeData == null ? new ExposeData() : exposeData;
        return this;
    }

    /** 输入框统计 */
    public void toEdtInputData(int symbolNum) {
        try {
            // Without a position or typed text nothing is sent.
            if ( TextUtils.isEmpty(uiPosition) || TextUtils.isEmpty(uiContent)) {
                return;
            }
            //最后输入的 symbolNum 个字符
            String content = uiContent.substring(Math.max(0, uiContent.length() - symbolNum));

            HashMap<String,Object> map = new HashMap<>();
            map.put("cursor_contents", content);
            //光标最终停留的字符串
            map.put("cursor_finaleContents", uiContent);
            // uiContent is replaced by the map's string form, which becomes ui_content in the
            // payload.
            uiContent = UACommonUtil.getMapToString(map);

            if(TextUtils.isEmpty(eventLevel)){
                eventLevel = "cursor";
            }
            if(TextUtils.isEmpty(eventType)){
                eventType = "cursor_input";
            }

            putDataToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 焦点 */
    public void toEdtFocusData(boolean isFocus) {
        try {
            if ( TextUtils.isEmpty(uiPosition)) {
                return;
            }

            HashMap<String,Object> map = new HashMap<>();
            map.put("cursor_contents", "");
            //光标最终停留的字符串  如果没有传值  就传空""
            map.put("cursor_finaleContents", TextUtils.isEmpty(uiContent) ? "" : uiContent);
            uiContent = UACommonUtil.getMapToString(map);

            if(TextUtils.isEmpty(eventLevel)){
                eventLevel = "cursor";
            }
            if(TextUtils.isEmpty(eventType)){
                eventType = "cursor_input";
            }
            // The focus flag decides eventType, whatever was set before.
            if (isFocus) {
                eventType = "cursor_in";
            } else {
                eventType = "cursor_out";
            }
            putDataToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 按钮统计 */
    public void toClickData() {
        try {
            // A click needs a position, while the page events below do not.
            if ( TextUtils.isEmpty(uiPosition)) {
                return;
            }
            if(TextUtils.isEmpty(eventLevel)){
                eventLevel = "element";
            }
            if(TextUtils.isEmpty(eventType)){
                eventType = "element_click";
            }
            putDataToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 页面统计 */
    public void toPageData() {
        try {
            if(TextUtils.isEmpty(eventLevel)){
                eventLevel = "page";
            }
            if(TextUtils.isEmpty(eventType)){
                eventType = "page_load";
            }
            putDataToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 直接调用 */
    public void toData() {
        // Sends with whatever level and type were set. No defaults are filled in, so unset values
        // go out as empty strings.
        try {
            putDataToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 转json数据 */
    public String toJsonData() {
        // Builds the same JSON as an upload without sending it. This still stores the new event id
        // as the manager's previous event.
        return uaToJson();
    }

    /**
     * Click count in the older call form: id is the ui position, para the entrance parameter and
     * name the label of the clicked element.
     */
    public static void NewCountBtn(String id, String para, String name) {
        new UACountUtil().uiPosition(id).entrancePara(para).uiContent(name).toClickData();
    }

    /**
     * Delegates to the three-argument form.
     */
    public static void NewCountBtn(String id, String para, String name, Context context) {
        NewCountBtn(id, para, name);
    }

    /** Same, with the recommendation the clicked or exposed items came from. */
    public static void NewCountBtn(String id, String para, String name, UARecommend recommend) {
        // A null recommend passes null for both values, and uaToJson turns them into an empty id
        // and an empty ExposeData.
        new UACountUtil().uiPosition(id).entrancePara(para).uiContent(name)
                .recommendId(recommend == null ? null : recommend.getRecommend_id())
                .exposeData(recommend == null ? null : recommend.getExpose_data())
                .toClickData();
    }

    /** Clears the signed-in user from the tracking context. */
    public static void loginOut() {
        UabehaviorManager.getInstance().loginOut();
    }

    public static String getSessionId() {
        return UabehaviorManager.getInstance().getSessionId();
    }

    /** 往服务器上传数据 */
    private void putDataToServer() {
        try {
            // uaToJson runs inside the task, so manager state such as the page and the previous
            // event is read when the task executes. The device and network lookups also stay off
            // the caller's thread.
            ThreadPoolHelp.Builder.cached().builder().execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String,Object> ua = new HashMap<>();
                    String uaJson = uaToJson();
                    // The event JSON travels as a string under u_vs, next to a fixed protocol
                    // version.
                    ua.put("u_vs", uaJson);
                    ua.put("version", "2.0");
                    // Only the success callback is overridden, and it only logs the response.
                    RequestUtils.getInstance().getDataPath(UaConstantUrl.COUNT_BTN, ua, UaConstantUrl.POST, new HttpCallback() {
                        @Override
                        public void transferSuccess(String url, String response) {
                            super.transferSuccess(url, response);
                            Log.d("---2.0版本打点点位--->>>", "" + response.toString());
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String uaToJson() {
        Context mContext = UabehaviorManager.getInstance().getmContext();
        UabehaviorManager mEntity = UabehaviorManager.getInstance();

        UADataModel uaModel = new UADataModel();

        // add_time is taken when building starts, before the network and device lookups, and
        // end_time is taken later.
        uaModel.setAdd_time(String.valueOf(System.currentTimeMillis()));

        UADataUser userInfo = new UADataUser();
        // Identity fields are set only when they are non-empty. The user name and the channel are
        // set as they are, and the filter at the end writes any null as "".
        if (!TextUtils.isEmpty(mEntity.getUserIdCard())) {
            userInfo.setId_card(mEntity.getUserIdCard());
        }
        if (!TextUtils.isEmpty(mEntity.getUserTel())) {
            userInfo.setMobile(mEntity.getUserTel());
        }
        userInfo.setUser_name(mEntity.getUserName());

        if (!TextUtils.isEmpty(mEntity.getUserId())) {
            userInfo.setUser_id(mEntity.getUserId());
        }

        if (!TextUtils.isEmpty(mEntity.getToken())) {
            userInfo.setToken(mEntity.getToken());
        }

        userInfo.setdChannel(mEntity.getOriginalchannel());


        UADataContent environment = new UADataContent();
        UADataDevice deviceInfo = new UADataDevice();
        // Can be empty below Android 10 when phone-state permission is missing, as
        // DeviceInfo.getDeviceId shows.
        deviceInfo.setDevice_key(DeviceInfo.getDeviceId(mContext));  //设备唯一标识
        deviceInfo.setOs("ANDROID");
        deviceInfo.setOs_version(DeviceInfo.getPhoneVersion());
        deviceInfo.setManufacturer(android.os.Build.BRAND);
        deviceInfo.setModel(DeviceInfo.getPhoneType());
        deviceInfo.setAnonymousId(mEntity.getAnonymousId());    //匿名设备标识
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        deviceInfo.setScreen_height(String.valueOf(dm.heightPixels));
        deviceInfo.setScreen_width(String.valueOf(dm.widthPixels));
        UADataNetwork network = new UADataNetwork();
        network.setCarrier(UACommonUtil.operator(mContext));
        network.setNetwork_type(UACommonUtil.networkType(mContext));
        // The wifi flag is "true" only when networkType returns "2". Any other code gives "false".
        if ("2".equals(UACommonUtil.networkType(mContext))) {
            network.setWifi("true");
        } else {
            network.setWifi("false");
        }
        network.setWifi_bssid(UACommonUtil.getConnectedWifiMacAddress(mContext));
        network.setWifi_ssid(UACommonUtil.getWifiName(mContext));
        // Prefixing "" converts each id to its string form.
        network.setProvince_code("" + mEntity.getProvinceId());
        network.setCity_code("" + mEntity.getCityId());

        // Coordinates are set only when at least one of them is positive. For example, longitude
        // 116.4 with latitude 0 is sent, while 0 and 0, or two negative values, are skipped.
        if (mEntity.getLongitude() > 0 || mEntity.getLatitude() > 0) {
            network.setLng(String.valueOf(mEntity.getLongitude()));
            network.setLat(String.valueOf(mEntity.getLatitude()));
        }

        network.setProvince(mEntity.getProviceName());
        network.setCity(mEntity.getCityName());
        UADataApp appinfo = new UADataApp();
        appinfo.setBig_app_id(mEntity.getBigAppId());
        appinfo.setApp_id(mEntity.getAppId());
        appinfo.setApp_name(mEntity.getAppName());
        appinfo.setBig_app_name(mEntity.getBigAppName());
        appinfo.setVersion(UACommonUtil.getVersion(mContext));
        appinfo.setPlatform("2");

        environment.setVs(UAVs.getInstance(mContext));
        environment.setDevice_info(deviceInfo);
        environment.setNetwork(network);
        environment.setApp_info(appinfo);


        UADataEvents event = new UADataEvents();

        // Example: with startTime 0, start_time and end_time both fall at about the moment of
        // building.
        event.setStart_time(startTime > 0 ? startTime : System.currentTimeMillis());
        // Every event gets a fresh random id, which the manager then stores as the previous id.
        event.setEvent_id(UUID.randomUUID().toString());
        event.setUi_position(TextUtils.isEmpty(uiPosition) ? "" : uiPosition);
        event.setEvent_level(TextUtils.isEmpty(eventLevel) ? "" : eventLevel);
        event.setEvent_type(TextUtils.isEmpty(eventType) ? "" : eventType);


        // Read before the manager is updated below, so this refers to the event serialized before
        // this one.
        event.setPrevious_event_id(mEntity.getUaPreviousEvents());

        event.setPage_id(mEntity.getPageId());
        event.setPage_name(mEntity.getPageName());

        event.setPrevious_page_id(mEntity.getUaPreviousPageId());
        event.setPrevious_page_name(mEntity.getUaPreviousPageName());
        event.setEnd_time(System.currentTimeMillis());
        event.setSession_id(UabehaviorManager.getInstance().getSessionId());


        UABusinessInfo businessInfo = new UABusinessInfo();
        businessInfo.setUi_content(TextUtils.isEmpty(uiContent) ? "" : uiContent);
        businessInfo.setEntrance_para(TextUtils.isEmpty(entrancePara) ? "" : entrancePara);
        businessInfo.setBs_para(TextUtils.isEmpty(bsPara) ? "" :  bsPara);
        businessInfo.setUser_state(TextUtils.isEmpty(userState) ? "" : userState);
        businessInfo.setProduct_state(TextUtils.isEmpty(produceState) ? "" : produceState);

        UARecommend recommend = new UARecommend();
        recommend.setRecommend_id(TextUtils.isEmpty(recommendId) ? "" : recommendId);
        // Applies the null rule again, so the recommend gets an ExposeData even when exposeData()
        // was never called.
        this.exposeData(exposeData);
        recommend.setExpose_data(this.exposeData);
        businessInfo.setRecommend(recommend);

        //最后重新保存前一个事件的id信息
        mEntity.setUaPreviousEvents(event.getEvent_id());

        uaModel.setEnvironment(environment);
        uaModel.setEvent(event);
        uaModel.setUser_info(userInfo);

        uaModel.setBusiness_info(businessInfo);

        // The filter replaces every null property value with an empty string before fastjson
        // writes it. No SerializerFeature is enabled.
        return JSONObject.toJSONString(uaModel, new ValueFilter() {
            @Override
            public Object process(Object object, String name, Object value) {
                if(value == null) return "";
                return value;
            }
        }, new SerializerFeature[0]);
    }
}
