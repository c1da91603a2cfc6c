/*
 * Drives the withdrawal amount screen. setupAdapter lays out amount choices in a three-column
 * grid, queryWithdrawalInfo fetches the page's WithdrawConfirmBean, and confirmWithdrawal submits
 * a card and amount choice. Results reach the caller only through the callback interfaces, and
 * only on success.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;

import manager.RequestUtils2;

import model.WithdrawConfirmBean;

import ui.adapter.WithdrawMoneyAdapter;

import utils.SpacingItemDecoration;

/**
 * 账户提现页面 Presenter
 * 统一封装提现金额选择 + 确认提现逻辑
 */
public class WithdrawPresenter {

    private WithdrawMoneyAdapter adapter;
    private Activity activity;

    public interface WithdrawPageInfoCallback {
        void onWithdrawPageInfo(WithdrawConfirmBean bean);
    }

    public interface ConfirmCallback {
        void onConfirmed();
    }

    /**
     * Keeps only the Activity, which the grid setup uses as its Context.
     */
    public WithdrawPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化金额选择 RecyclerView
     */
    public WithdrawMoneyAdapter setupAdapter(RecyclerView recyclerView) {
        // Three columns with a 10 dp gap converted to pixels for this screen's density. Each call
        // adds another decoration, so call it once per RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                ScreenUtils.getInstance(activity).dip2px(10), 3));
        recyclerView.setLayoutManager(layoutManager);
        WithdrawMoneyAdapter moneyAdapter = new WithdrawMoneyAdapter(activity);
        recyclerView.setAdapter(moneyAdapter);
        return moneyAdapter;
    }

    /**
     * 请求提现页面信息
     */
    public void queryWithdrawalInfo(final WithdrawPageInfoCallback callback) {
        // Posts an empty map to the same withdrawal-info endpoint as BankSelectPresenter and
        // passes the parsed bean on.
        HashMap<String, Object> map = new HashMap<>();
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/user/queryWithdrawalInfo", map, 1,
                true, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        WithdrawConfirmBean bean = JSONObject.parseObject(data, WithdrawConfirmBean.class);
                        callback.onWithdrawPageInfo(bean);
                    }
                });
    }

    /**
     * 确认提现
     */
    public void confirmWithdrawal(String cardId, String amountId, final ConfirmCallback callback) {
        // amountId is sent under the withdrawalId key, and withdrawalType is fixed at "2" for
        // every confirmation.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("withdrawalId", amountId);
        map.put("withdrawalType", "2");
        RequestUtils2.getInstance().sendRequestDefault(
                "https://api.sampleapp.example/sampleappgateway/order/withdrawalConfirm", map, true, new HttpCallback() {
                    // Both success overloads call onConfirmed, so the callback fires whichever
                    // form the request layer uses to report success; the response body is ignored.
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        callback.onConfirmed();
                    }

                    @Override
                    public void success(String response) {
                        super.success(response);
                        callback.onConfirmed();
                    }
                });
    }
}
