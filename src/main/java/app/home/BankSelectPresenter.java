/*
 * Drives a bank-card selection screen from two independent calls. setupAdapter gives a
 * RecyclerView a vertical LinearLayoutManager and a new WithdrawBankCardAdapter, both built on the
 * stored Activity, keeps the adapter in a field and returns it. queryWithdrawalInfo posts an empty
 * parameter map to the withdrawal-info endpoint and passes the parsed WithdrawConfirmBean to the
 * caller's callback.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xn.rhinoceroscredit.databinding.ActivitySelectBankBinding;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;

import manager.RequestUtils2;

import model.WithdrawConfirmBean;

import ui.adapter.WithdrawBankCardAdapter;

/**
 * 银行卡选择页面 Presenter
 * 统一封装银行卡列表加载逻辑
 */
public class BankSelectPresenter {

    private Activity activity;
    private ActivitySelectBankBinding binding;
    private WithdrawBankCardAdapter adapter;

    public interface WithdrawInfoCallback {
        void onWithdrawInfo(WithdrawConfirmBean bean);
    }

    public BankSelectPresenter(Activity activity, ActivitySelectBankBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * 初始化 RecyclerView
     */
    public WithdrawBankCardAdapter setupAdapter(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A repeated call builds a fresh adapter and overwrites the field, so the returned
        // instance is the one now attached to the list.
        adapter = new WithdrawBankCardAdapter(activity);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * 请求提现信息
     */
    public void queryWithdrawalInfo(final WithdrawInfoCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/user/queryWithdrawalInfo", map, 1,
                true, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        // Only success is overridden, so the callback is reached on that path
                        // alone; failures fall through to the base HttpCallback.
                        super.success(response, data);
                        WithdrawConfirmBean bean = JSONObject.parseObject(data, WithdrawConfirmBean.class);
                        callback.onWithdrawInfo(bean);
                    }
                });
    }
}
