/*
 * Backs the cash-bonus part of the withdrawal screen with two independent calls. setupAdapter
 * attaches a vertical LinearLayoutManager and a new WithdrawAdapter to the given RecyclerView,
 * storing and returning the adapter. queryCashBonusInfo posts an empty map to the cash-bonus
 * endpoint and hands the parsed WithdrawBean to the callback.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xn.rhinoceroscredit.databinding.ActivityWithdrawBinding;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;

import manager.RequestUtils2;

import model.WithdrawBean;

import ui.adapter.WithdrawAdapter;

/**
 * 账户提现页面 Presenter
 * 统一封装现金奖金信息加载逻辑
 */
public class CashBonusPresenter {

    private Activity activity;
    private ActivityWithdrawBinding binding;
    private WithdrawAdapter adapter;

    public interface CashBonusCallback {
        void onCashBonus(WithdrawBean bean);
    }

    public CashBonusPresenter(Activity activity, ActivityWithdrawBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * 初始化 RecyclerView
     */
    public WithdrawAdapter setupAdapter(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each call replaces the stored adapter with a new one bound to the same Activity.
        adapter = new WithdrawAdapter(activity);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * 请求现金奖金信息
     */
    public void queryCashBonusInfo(final CashBonusCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/user/queryCashBonusInfo", map, 1,
                true, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        // The data string is parsed straight into a WithdrawBean. The callback
                        // runs only from this success override and gets the bean without a null
                        // check.
                        WithdrawBean bean = JSONObject.parseObject(data, WithdrawBean.class);
                        callback.onCashBonus(bean);
                    }
                });
    }
}
