/*
 * Wraps three recharge requests, each reporting its parsed result through its own callback
 * interface. queryVirtualCurrencyItems fetches the items of a given itemType as a list, and
 * queryUserCurrencyInfo fetches the user's currency information. confirmRecharge submits the
 * chosen item and source and returns a WithdrawResultBean. Callers are only notified on success;
 * the error overrides defer to the base HttpCallback.
 */
package app.home;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xn.rhinoceroscredit.databinding.RechargeActivityBinding;
import com.zh.networkframe.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;

import model.CurrencyInfoBean;
import model.RechargeListBean;
import model.WithdrawResultBean;

/**
 * 账户充值 API 封装
 */
public class RechargeApi {

    private Activity activity;
    private RechargeActivityBinding binding;

    public RechargeApi(Activity activity, RechargeActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    public interface RechargeListCallback {
        void onRechargeList(List<RechargeListBean> data);
    }

    public interface CurrencyInfoCallback {
        void onCurrencyInfo(CurrencyInfoBean data);
    }

    public interface WithdrawResultCallback {
        void onWithdrawResult(WithdrawResultBean data);
    }

    /**
     * itemType is sent as given; isShowLoading is passed through to the request layer.
     */
    public void queryVirtualCurrencyItems(boolean isShowLoading, final RechargeListCallback callback, String itemType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemType", itemType);
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/virtualCurrency/queryVirtualCurrencyItems",
                map, 1, isShowLoading, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        // The array in the data part is parsed into RechargeListBean items and
                        // handed to the callback as is.
                        List<RechargeListBean> list = (ArrayList<RechargeListBean>) JSONObject.parseArray(data, RechargeListBean.class);
                        callback.onRechargeList(list);
                    }

                    // These overrides only call through to the base class; the callback is not
                    // invoked on failure.
                    @Override
                    public void errorData(String response, String code, String msg) {
                        super.errorData(response, code, msg);
                    }

                    @Override
                    public void error(int error) {
                        super.error(error);
                    }

                    @Override
                    public void noNetwork(String msg) {
                        super.noNetwork(msg);
                    }
                });
    }

    public void queryUserCurrencyInfo(boolean isShowLoading, final CurrencyInfoCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/virtualCurrency/queryUserVirtualCurrencyInfo",
                map, 1, isShowLoading, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        // Parsed into one CurrencyInfoBean. As with the item query, failures reach
                        // the base class only.
                        CurrencyInfoBean bean = JSONObject.parseObject(data, CurrencyInfoBean.class);
                        callback.onCurrencyInfo(bean);
                    }

                    @Override
                    public void errorData(String response, String code, String msg) {
                        super.errorData(response, code, msg);
                    }

                    @Override
                    public void error(int error) {
                        super.error(error);
                    }

                    @Override
                    public void noNetwork(String msg) {
                        super.noNetwork(msg);
                    }
                });
    }

    /**
     * source must not be null, since equalsIgnoreCase is called on it. payNo is sent only for a
     * PAY_PAGE source in any letter case, e.g. "pay_page" includes it while any other source drops
     * it; env is always "app".
     */
    public void confirmRecharge(String source, String itemId, String payNo, final WithdrawResultCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("itemId", itemId);
        map.put("env", "app");
        if (source.equalsIgnoreCase("PAY_PAGE")) {
            map.put("payNo", payNo);
        }
        // Uses sendRequestDefault and overrides only success, so the callback sees just a
        // successful confirmation.
        RequestUtils2.getInstance().sendRequestDefault(
                "https://api.sampleapp.example/sampleappgateway/order/rechargeConfirm", map, true, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        WithdrawResultBean bean = JSON.parseObject(data, WithdrawResultBean.class);
                        callback.onWithdrawResult(bean);
                    }
                });
    }
}
