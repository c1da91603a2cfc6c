/*
 * Answers bridge calls about the device. "check" returns 1 or 0 from the root check. "params"
 * gathers session, app, telephony, hardware and stored-location fields into one JSON object for
 * the page. Values come from the SdkContext session context, Build constants and helper utilities.
 * An unknown action makes handle return false and gets no reply.
 */
package com.galsanex.sdkservice.bridge;

import android.os.Build;

import com.galsanex.sdkservice.SdkContext;
import com.galsanex.treefinancetools.DeviceIdUtil;
import com.galsanex.treefinancetools.DeviceUtil;
import com.galsanex.treefinancetools.PrefsUtil;
import com.galsanex.treefinancetools.TelephonyUtil;
import com.galsanex.treefinancetools.VersionUtils;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息Handler
 */
public class DeviceInfoHandler extends BaseHandler {

    private static final String ACTION_CHECK = "check";
    private static final String ACTION_PARAMS = "params";

    @Override
    public boolean handle(String action, JSONObject params, JsCallback callback) {
        boolean handled = true;
        if (ACTION_CHECK.equals(action)) {
            callback.respond(DeviceUtil.isJailbroken() ? 1 : 0);
        } else if (ACTION_PARAMS.equals(action)) {
            JSONObject map = new JSONObject();
            //taskid、channelsource、platformid、appversion等
            try {
                // taskid is added only while the session has a task. putOpt skips null values, so
                // a helper that returns null drops its key instead of sending null.
                if (SdkContext.getSession().getTask() != null) {
                    map.putOpt("taskid", SdkContext.getSession().getTask().getId());
                }
                map.putOpt("channelsource", SdkContext.getChannelSource());
                map.putOpt("platformid", 2);
                map.putOpt("appversion", SdkContext.appVersion);
                //获取手机基本配置信息
                map.putOpt("phonebrand", Build.MANUFACTURER);                                                       //手机品牌
                map.putOpt("operatorname", TelephonyUtil.getOperatorName(SdkContext.getSession().getContext()));   //运营商
                // SDK_INT is turned into a string by concatenation, so API level 28 is sent as
                // "28".
                map.putOpt("phoneversion", "" + Build.VERSION.SDK_INT);                                             //手机操作系统版本
                map.putOpt("netmodel", TelephonyUtil.getNetModel(SdkContext.getSession().getContext()));           //网络制式
                map.putOpt("phonemodel", Build.MODEL);                                                              //手机型号
                map.putOpt("imei", DeviceIdUtil.getImei(SdkContext.getSession().getContext()));                     //IMEI
                map.putOpt("macaddress", DeviceIdUtil.getMacAddress(SdkContext.getSession().getContext()));         //MAC地址
                map.putOpt("operatorcode", TelephonyUtil.getOperatorCode(SdkContext.getSession().getContext()));   //运营商代码
                // isjailbreak is sent as a boolean here, while the "check" action and isemulator
                // use 1 or 0.
                map.putOpt("isjailbreak", DeviceUtil.isJailbroken());                                               //是否Root
                map.putOpt("imsi", DeviceIdUtil.getImsi(SdkContext.getSession().getContext()));                     //IMSI
                map.putOpt("comment", DeviceUtil.getComment());                                                     //备注

                // From Lollipop on, the whole SUPPORTED_ABIS array is printed, e.g. "[arm64-v8a,
                // armeabi-v7a]". Older releases only have the two CPU_ABI fields, which are joined
                // into a similar bracketed string.
                if (VersionUtils.isAtLeastLollipop()) {
                    map.putOpt("cpuabi", Arrays.toString(Build.SUPPORTED_ABIS));                                    //cpu信息
                } else {
                    map.putOpt("cpuabi", "[CPU_ABI：" + Build.CPU_ABI + ","
                            + "CPU_ABI2：" + Build.CPU_ABI2 + "]");
                }
                map.putOpt("isemulator", DeviceUtil.isEmulator() ? 1 : 0);       //是否虚拟机

                //地址经纬度组织
                map.put("positionData",
                        PrefsUtil.getString(SdkContext.getSession().getContext(), "location_latitude", "") + ","
                        + PrefsUtil.getString(SdkContext.getSession().getContext(), "location_longitude", ""));
            } catch (JSONException e) {
                // A JSONException is only printed, and the partly filled map is still sent below.
                e.printStackTrace();
            }

            callback.respond(map);
        } else {
            handled = false;
        }

        return handled;
    }

}
