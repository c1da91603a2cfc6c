/*
 * Receives WeChat SDK results through IWXAPIEventHandler. initView builds the IWXAPI with an app
 * id read from SharedPrefsUtils and passes it the launching intent. onNewIntent passes later
 * intents the same way, so initView must have run first. The SDK then calls onResp, which logs
 * some error codes, broadcasts the result on EventBus and closes the activity.
 */
package com.xn.rhinoceroscredit.wxapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import ui.base.BaseActivity;

import utils.SharedPrefsUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in initView; onNewIntent dereferences it.
     */
    private IWXAPI api;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the one just received.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * @param req 从微信发送来消息或者让微信结束
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 实现 onResp 方法
     *
     * @param resp 从微信发来的请求的微信响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case -2://用户取消
            case 0://支付成功
                break;
            case -4://认证（认证失败）
                Log.e("WxErrCode", "ERR_AUTH_DENIED" + String.valueOf(resp.errCode));
                break;
            case -5://不支持微信
                Log.e("WxErrCode", "ERR_UNSUPPORT" + String.valueOf(resp.errCode));
                break;
            default:
                Log.e("WxErrCode", String.valueOf(resp.errStr));
                break;
        }
        // Every result, including success and cancel, is posted as its Integer errCode. A sticky
        // true follows it, which later subscribers also receive.
        EventBus.getDefault().post(resp.errCode);
        EventBus.getDefault().postSticky(true);
        finish();
    }

    @Override
    public void initView() {
        // 通过 WXAPIFactory 工厂获取 IWXAPI 的实例
        String WX_APP_ID = (String) SharedPrefsUtils.get("YOUR_WX_APP_ID", "");
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


}
