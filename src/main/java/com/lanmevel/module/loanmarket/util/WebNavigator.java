/*
 * Routes the user to in-app web pages and shows a call-phone dialog. openWealthItem unpacks a
 * WealthHotList and passes it to openPage. For most isAlert values openPage starts
 * WebViewActivityForJfwk directly with the given URL. For "twoRequest" it first posts device, user
 * and stored location data to a remote service, then opens the URL that service returns, or shows
 * its message in a toast. The Activity passed in must stay usable until that asynchronous reply
 * arrives.
 */
package com.lanmevel.module.loanmarket.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;

import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.dialog.CallPhoneDialog;
import com.sybetro.pubmodle.http.HttpUtil;
import com.sybetro.pubmodle.utils.DeviceInfo2;
import com.sybetro.pubmodle.utils.ScreenUtils2;
import com.google.gson.Gson;
import com.lanmevel.module.loanmarket.core.AppResources;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;
import com.lanmevel.module.loanmarket.fqd.bean.LocationInfo;
import com.lanmevel.module.loanmarket.fqd.bean.wealth.WealthHotList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebNavigator {


    /**
     * 打开理财板块内容
     */
    public static void openWealthItem(Context context, WealthHotList wealthHotList, String token){
        String isAlert = wealthHotList.getIdentification();
        String type = wealthHotList.getUrltype();
        String content = wealthHotList.getPlatformName();
        String url = wealthHotList.getLink();
        String id = "" + wealthHotList.getId();
        // The context must be an Activity, or the cast throws. The item id is passed as a second
        // vararg, but openPage reads only url[0], the link.
        openPage((Activity) context, isAlert, type, content, url, id);
    }


    /**
     * Builds a CallPhoneDialog, stretches it to the full display width, offsets it by half the
     * screen width to the left and half the screen height down, then shows it. The listener
     * receives the dialog's call actions.
     */
    public static void showCenterDialog(final Context context, String telephone, CallPhoneDialog.OnCallActionListener listener, WindowManager windowManager) {
        final CallPhoneDialog callPhoneDialog = new CallPhoneDialog(context, AppResources.DialogStyles.MyDialog, telephone);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = callPhoneDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.x = -(ScreenUtils2.getInstance(context).getScreenWidth() / 2);
        p.y = ScreenUtils2.getInstance(context).getScreenHeight() / 2; // 新位置Y坐标
        p.width = d.getWidth(); // 宽度
        callPhoneDialog.setListener(listener);
        callPhoneDialog.getWindow().setAttributes(p); // 设置生效
        callPhoneDialog.setCanceledOnTouchOutside(true);
        callPhoneDialog.show();
    }

    /**
     * url must contain at least one element, since url[0] is read before the null-activity check.
     * isAlert must be non-null, because a switch on a null String throws NullPointerException.
     */
    public static void openPage(final Activity activity, String isAlert, final String type, String content, String... url) {

        String urlStr = "";
        String url1 = url[0];
        if (activity == null) {
            return;
        }

        // This intent is used only by the default branch; the twoRequest branch builds its own
        // intents inside the callback.
        Intent intent = new Intent(activity, WebViewActivityForJfwk.class);
        String user_id = LoanMarketManager.getInstance().getAppSecret();
        String locaton_city = "" + SharedPrefs.get(activity, "location_info", "");
        // Yields null when nothing is stored under location_info. The twoRequest branch sends
        // coordinates only when it is non-null.
        LocationInfo info = new Gson().fromJson(locaton_city, LocationInfo.class);
        switch (isAlert) {
            case "twoRequest":
                urlStr = "https://loan.service-b.example/mobile/H5Product/getSecondUrl";
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("type", type);
                map2.put("userid", LoanMarketManager.getInstance().getAppId());
                map2.put("clientIdentify", DeviceInfo2.getDeviceId(activity));
                map2.put("systemModel", DeviceInfo2.getPhoneModel());
                if (info != null) {
                    map2.put("lng", info.getLongitude());
                    map2.put("lat", info.getLatitude());
                }
                map2.put("systemPhone", "android");
                // A reply that isn't valid JSON, or that lacks code, url or msg, raises
                // JSONException, which is swallowed, so nothing opens and no toast appears.
                ObjectCallback dataResultCallback2 = new ObjectCallback() {
                    @Override
                    public void onSuccess(Object json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json.toString());
                            // url is read only after code is checked, so an error response without
                            // url still reaches the toast branch.
                            // Matches only when code parses as the integer 0. A string "0" takes
                            // the toast branch.
                            if (jsonObject.get("code").equals(0)) {
                                String dataUrl = jsonObject.getString("url");
                                // Types that contain "xn_creditLoan" get the user and app query
                                // parameters from LoanUrlBuilder appended; any other type opens
                                // the returned URL unchanged.
                                if (type.contains("xn_creditLoan")) {
                                    dataUrl = LoanUrlBuilder.buildLoanUrl(activity, dataUrl);
                                    Intent intent = new Intent(activity, WebViewActivityForJfwk.class);
                                    intent.putExtra("url", dataUrl);
                                    intent.putExtra("title", content);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, WebViewActivityForJfwk.class);
                                    intent.putExtra("url", dataUrl);
                                    intent.putExtra("title", content);
                                    activity.startActivity(intent);
                                }
                            } else {
                                // The service's msg text is shown to the user as it is.
                                ToastUtil.show(activity, jsonObject.get("msg").toString());
                            }

                        } catch (JSONException e) {
                        }
                    }
                };
                // The request runs asynchronously, so openPage returns before any page opens.
                HttpUtil.getLongTimeout(activity, urlStr, map2, false, dataResultCallback2);
                break;

            default:
                // Any isAlert other than "twoRequest" opens url[0] directly, with content as the
                // title.
                intent.putExtra("url", url1);
                intent.putExtra("title", content);
                activity.startActivity(intent);
                break;
        }
    }
}
