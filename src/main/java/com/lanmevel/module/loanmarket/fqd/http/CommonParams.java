/*
 * Fills a request's parameter map with shared identity, device and app fields read from the
 * LoanMarketManager singleton, then derives signature headers from the filled map. HttpClient2
 * calls addCommonParams first and signParams second on the same map, so the signature covers the
 * shared fields; reversing the order would sign a map that lacks them. The Object-valued variant
 * serves multipart uploads, where files and text share one map. Both fillers write into the
 * caller's map and swallow every exception, so a failure part way through leaves the map partly
 * filled.
 */
package com.lanmevel.module.loanmarket.fqd.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.util.AppUtils2;
import com.lanmevel.module.loanmarket.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    /**
     * The map key, not the getter name, is what the server receives: getAppId fills userId,
     * getAccessKey fills token, getAppSecret fills mobile, getBrandName fills appVersion,
     * getOrderNo fills appName, getUserId fills appChannel and getDeviceId fills location. If the
     * map is immutable, the first put throws, the catch absorbs it, and nothing is added.
     */
    public static void addCommonParams(Map<String, String> params, Context ctx) {
        try {
            String userId = LoanMarketManager.getInstance().getAppId();// userId
            String unionUserId = LoanMarketManager.getInstance().getProductCode();  //unionUserId

            String token = LoanMarketManager.getInstance().getAccessKey();//token
            String mobile = LoanMarketManager.getInstance().getAppSecret();//mobile

            String sid = LoanMarketManager.getInstance().getSourceCode();//sid
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }

            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }

            // Unlike userId, mobile and sid, token and unionUserId are always sent, as an empty
            // string when the manager has no value. addCommonParamsAsObjects leaves them out
            // instead.
            if (TextUtils.isEmpty(token)) {
                params.put("token", "");
            } else {
                params.put("token", token);
            }
            if (TextUtils.isEmpty(unionUserId)) {
                params.put("unionUserId", "");
            } else {
                params.put("unionUserId", unionUserId);
            }
            if (!TextUtils.isEmpty(sid)) {
                params.put("sid", sid);
            }
            params.put("deviceId", AppUtils2.getDeviceIdentifier(ctx));//设备id
            params.put("phoneType", AppUtils2.getPhoneModel());//手机型号
            params.put("phoneSystem", "A");//系统
            params.put("phoneVersion", AppUtils2.getOsVersion());//版本
            params.put("appVersion", LoanMarketManager.getInstance().getBrandName());//App的版本号

            params.put("appName", LoanMarketManager.getInstance().getOrderNo());
            params.put("appChannel", LoanMarketManager.getInstance().getUserId());
            // location is skipped when the caller has already put a non-empty isLoanCheat value.
            // For example, isLoanCheat=1 means no location key is added, while an empty or absent
            // isLoanCheat still gets one.
            if(TextUtils.isEmpty(params.get("isLoanCheat"))){
                params.put("location", LoanMarketManager.getInstance().getDeviceId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the same fields on the Object-valued map used by HttpClient2.uploadFile, with two
     * differences: an empty token or unionUserId is omitted rather than sent as an empty string,
     * and location is added whatever isLoanCheat holds.
     */
    public static void addCommonParamsAsObjects(Map<String, Object> params, Context ctx) {
        try {
            String userId = LoanMarketManager.getInstance().getAppId();// userId
            String unionUserId = LoanMarketManager.getInstance().getProductCode();  //unionUserId

            String token = LoanMarketManager.getInstance().getAccessKey();//token
            String mobile = LoanMarketManager.getInstance().getAppSecret();//mobile

            String sid = LoanMarketManager.getInstance().getSourceCode();//sid
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }

            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }

            if (!TextUtils.isEmpty(token)) {
                params.put("token", "" + token);
            }
            if (!TextUtils.isEmpty(unionUserId)) {
                params.put("unionUserId", unionUserId);
            }
            if (!TextUtils.isEmpty(sid)) {
                params.put("sid", "" + sid);
            }
            params.put("deviceId", AppUtils2.getDeviceIdentifier(ctx));//设备id
            params.put("phoneType", AppUtils2.getPhoneModel());//手机型号
            params.put("phoneSystem", "A");//系统
            params.put("phoneVersion", AppUtils2.getOsVersion());//版本
            params.put("appVersion", LoanMarketManager.getInstance().getBrandName());//App的版本号

            params.put("appName", LoanMarketManager.getInstance().getOrderNo());
            params.put("appChannel", LoanMarketManager.getInstance().getUserId());
            params.put("location", LoanMarketManager.getInstance().getDeviceId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new two-entry header map and puts nothing into paramsMap itself. _nsign is the
     * SignUtil signature of the whole parameter map in UTF-8, so it must be computed after every
     * parameter, common fields included, is in place. If signing throws, _nsign is missing and
     * only _nversion is returned.
     */
    public static Map<String, String> signParams(Map<String, String> paramsMap) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("_nsign", SignUtil.signWithDefaultKey(paramsMap, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("_nversion", "default");

        return map;
    }
}
