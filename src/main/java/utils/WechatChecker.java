/*
 * Returns whether the WeChat client is installed and reports a high enough API level. It creates
 * and registers an SDK API instance, and shows a toast when the check fails.
 */
package utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ui.view.FollowIosToast;

public class WechatChecker {

    /**
     * check wechat installed status
     */
    public static boolean isWechatInstalled(Context context){
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        if(!msgApi.isWXAppInstalled() || msgApi.getWXAppSupportAPI() < 0x22000001) {//判断是否装了微信客户端
            FollowIosToast.myToast("请确认您的微信APP已安装");
            return false;
        }
        return true;
    }
}
