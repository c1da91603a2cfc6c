/*
 * Adds the fields sent with every request to a caller's parameter map and builds the signature
 * headers for that map. fillCommonParams must run first, since signParams hashes the map as it
 * stands, and HttpHelper calls them in that order.
 */
package com.sybetro.pubmodle.utils.network;

import android.content.Context;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.utils.DeviceInfo2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public static void fillCommonParams(Map<String, String> requestParams, Context context) {
        // An exception stops the remaining puts without any report, so the fields after the
        // failing one are left out of the request.
        try {
            AppConfig ac = AppConfig.getInstance();
            requestParams.put("appId", ac.getCustomerName());
            requestParams.put("appName", ac.getBankCardNo());
            requestParams.put("appUserId", ac.getRemark());
            // The device id has its own catch, so a failure there drops only deviceNo and the
            // later fields are still added.
            try {
                requestParams.put("deviceNo", DeviceInfo2.getDeviceId(context));
            } catch (Exception e) {
            }
            requestParams.put("deviceType", "A");
            requestParams.put("deviceModel", DeviceInfo2.getPhoneModel() == null ? "" : DeviceInfo2.getPhoneModel());
            requestParams.put("deviceOs", "android");
            requestParams.put("rootFlag", DeviceInfo2.isDeviceRooted() ? "1" : "0");
            requestParams.put("longitude", ac.getLatitude()+"");
            requestParams.put("latitude", ac.getLongitude()+"");
            requestParams.put("address", ac.getRealName());
            requestParams.put("gpsCityCode", ac.getIdCard() );
            requestParams.put("gpsCityName", ac.getBankName());
            requestParams.put("gpsProvinceName", ac.getNonce() == null ? "":ac.getNonce());
            requestParams.put("gpsProvinceCode", ac.getAddress());
            requestParams.put("deviceSystemVersion", DeviceInfo2.getReleaseVersion()+"");
            requestParams.put("packageName", context.getPackageName() == null ? "" : context.getPackageName());
            requestParams.put("appVersion", ac.getEmail());
            requestParams.put("mobile", ac.getCityCode());
            requestParams.put("isNative", "true");
            requestParams.put("userToken",ac.getRemarkText());
            requestParams.put("token",ac.getRemarkText());
            requestParams.put("deviceBrand",DeviceInfo2.getBrand() == null ?"":DeviceInfo2.getBrand());

        } catch (Exception e) {
        }

    }

    public static Map<String, String> signParams(Map<String, String> params) {
        // Returns a new map meant for headers. _nsign holds the signature of params and _nversion
        // is fixed to default. If encoding fails, only _nversion is present.
        Map<String, String> rets = new HashMap();
        try {
            rets.put("_nsign", SignUtils.signWithSalt(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        rets.put("_nversion", "default");
        return rets;
    }
}
