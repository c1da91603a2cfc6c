/*
 * Provides the loan-product actions of the shared ActionHandler contract through a singleton. The
 * request methods send to a fixed or caller-given endpoint through HttpClient2. They wrap the
 * caller's ResultCallback in an HttpCallback that passes onSuccess and onFailure on unchanged.
 * onDismiss is not overridden, so HttpClient2's dismiss paths never reach the caller. Parameter
 * maps passed in are modified, because HttpClient2 adds the common fields and some methods add
 * their own first. launch opens a product page from JSON and makes no network call.
 */
package com.lanmevel.module.loanmarket.fqd.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.sybetro.pubmodle.utils.ActionHandler;
import com.sybetro.pubmodle.utils.ResultCallback;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.wealth.WealthUtil;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.http.ApiUrls;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;

import java.util.Map;

public class ProductService implements ActionHandler {
    // 单例
    private static final ProductService INSTANCE = new ProductService();

    public static ProductService getInstance() {
        return INSTANCE;
    }

    private ProductService() {
    }

    /**
     * 查询产品详情
     *
     * @param context
     * @param params
     * @param resultListener
     */
    @Override
    public void requestWithParams(Activity context, Map<String, String> params, final ResultCallback resultListener) {
        // Sends a GET with the caller's params, changed only by the added common fields. The
        // product detail arrives as the envelope's data string.
        HttpClient2.getRequest(context, ApiUrls.PRODUCT_DETAIL_URL, params, false, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                resultListener.onSuccess(result);
            }

            @Override
            public void onFailure(String errMsg) {
                resultListener.onFailure(errMsg);
            }


        });
    }

    @Override
    public void submit(Activity context, Map<String, String> params, final ResultCallback resultListener) {
        // These puts overwrite any keys of the same name from the caller, so callers cannot change
        // the scene, template or page size of 15 through params.
        params.put("channelCode",LoanMarketManager.getInstance().getChannelCode());
        params.put("sceneCode","OPTIMIZATION_LOAN");
        params.put("template","FQD_INDEX_CORNER_NEW");
        params.put("interlocution","false");
        params.put("addLoanRateTag","false");
        params.put("simpleFormat","false");
        params.put("format","true");
        params.put("pageSize","15");
        HttpClient2.getRequest(context, ApiUrls.NOT_APPLY_LIST_URL, params, false, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                resultListener.onSuccess(result);
            }

            @Override
            public void onFailure(String errMsg) {
                resultListener.onFailure(errMsg);
            }
        });
    }

    /**
     * 带其他参数的调用
     *
     * @param context
     * @param url
     * @param params
     * @param baseParams
     * @param resultListener
     */
    @Override
    public void launchWithParams(Activity context, String url, Map<String, String> params, boolean baseParams, final ResultCallback resultListener) {
        // Unlike requestWithParams, the caller supplies the URL here, so any endpoint that follows
        // the success and data envelope can be called through this method.
        HttpClient2.getRequest(context, url, params, baseParams, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                resultListener.onSuccess(result);
            }

            @Override
            public void onFailure(String errMsg) {
                resultListener.onFailure(errMsg);
            }
        });
    }

    @Override
    public void requestWithFlag(Activity activity, final Map<String, String> params, boolean b, final ResultCallback Listener) {
        // phone is filled from getAppSecret, the same getter CommonParams uses for the mobile
        // field.
        params.put("phone", LoanMarketManager.getInstance().getAppSecret());
        // postRequest reports server failures only by toast, so Listener gets onFailure only when
        // a success carries empty data.
        HttpClient2.postRequest(activity, ApiUrls.AUTH_PUSH_INSERT_URL, params, b, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                Listener.onSuccess(result);
            }

            @Override
            public void onFailure(String errMsg) {
                Listener.onFailure(errMsg);
            }
        });
    }

    @Override
    public void launch(Activity context, String productCode) {
        // The argument named productCode is parsed as a whole ProductMsgDetail JSON object, not
        // looked up as a code; malformed JSON throws out of this method.
        ProductMsgDetail product=JSON.parseObject(productCode, ProductMsgDetail.class);
        // The detail page opens only when a product was parsed and the Activity is not finishing;
        // otherwise the call does nothing.
        if (product != null && !context.isFinishing()) {
            WealthUtil.openProductDetail(context,product);
        }
    }

    @Override
    public void cancel(Activity currentActivity, String params) {

    }

}
