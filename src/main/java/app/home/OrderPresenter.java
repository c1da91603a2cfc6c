/*
 * Loads pages of order records into a list and starts the payment flow for an order. Each instance
 * is built around one view binding, the history Activity's or the report Fragment's, and
 * setupAdapter must run before a load so the shared adapter exists; loadOrders drives the history
 * binding and loadOrdersFragment the report binding. Both loaders request ten records per page,
 * replace the list on page 1 and append on later pages, then set the refresh layout's no-more-data
 * state from the page size. confirmPayment asks the server for a prepay id and, when one arrives,
 * calls startPay to open the payment page.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.databinding.ActivityHistoryReportBinding;
import com.xn.rhinoceroscredit.databinding.FragmentReportBinding;
import com.lanmevel.module.xnpay.NativePageListener;
import com.lanmevel.module.xnpay.XnPay;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;

import model.ReportHistoryBean;

import ui.activity.RechargeActivity;
import ui.adapter.ReportHistoryAdapter;

import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * 订单/账单 相关 Presenter
 * 统一封装历史账单 + 报告列表的 HTTP 请求
 */
public class OrderPresenter {

    /**
     * Set by setupAdapter and shared by both loaders. While it is null, a non-empty page only
     * finishes the refresh and load-more and shows nothing.
     */
    private Context context;
    private ReportHistoryAdapter adapter;
    /**
     * Only one of the two bindings is set, depending on the constructor used; the other stays
     * null.
     */
    private ActivityHistoryReportBinding historyBinding;
    private FragmentReportBinding reportBinding;

    /**
     * Use this constructor with loadOrders, which writes only to historyBinding.
     */
    public OrderPresenter(Context context, ActivityHistoryReportBinding binding) {
        this.context = context;
        this.historyBinding = binding;
    }

    /**
     * Use this constructor with loadOrdersFragment; calling loadOrders on this instance would
     * dereference the null historyBinding.
     */
    public OrderPresenter(Context context, FragmentReportBinding binding) {
        this.context = context;
        this.reportBinding = binding;
    }

    /**
     * 初始化账单 RecyclerView
     */
    public ReportHistoryAdapter setupAdapter(RecyclerView recyclerView) {
        // Builds the vertical list and the ReportHistoryAdapter that the loaders fill; a new call
        // replaces the adapter they use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReportHistoryAdapter(context);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * 从服务器加载账单列表（Fragment 版本）
     */
    public void loadOrdersFragment(String type, final int pageIndex, final boolean isLoadingEnable) {
        // The spinner is shown only when isLoadingEnable is true, but every overridden callback
        // below dismisses it regardless.
        if (isLoadingEnable) {
            LoadingManager.getInstance().showDefaultLoading();
        }
        HashMap<String, Object> map = new HashMap<>();
        // A null or empty type is sent as an empty code rather than omitted.
        map.put("code", TextUtils.isEmpty(type) ? "" : type);
        // Page values go out as strings, e.g. pageIndex 2 becomes "2". pageSize is fixed at ten,
        // matching the >= 10 check in success.
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "10");
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/order/queryOrderListToken", map, 1, isLoadingEnable, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        // The data part is parsed as a JSON array of ReportHistoryBean; a null or
                        // empty result means the requested page has no records.
                        List<ReportHistoryBean> list = JSON.parseArray(data, ReportHistoryBean.class);
                        if (list == null || list.size() <= 0) {
                            // An empty first page means no records at all: the list is hidden and
                            // the empty view shown, and the no-more-data flag is left as it was.
                            if (pageIndex == 1) {
                                reportBinding.rv.setVisibility(View.GONE);
                                reportBinding.layoutLlEmpty.llEmpty.setVisibility(View.VISIBLE);
                                reportBinding.smartRefreshLayout.finishRefresh();
                                reportBinding.smartRefreshLayout.finishLoadMore();
                            } else {
                                // An empty later page means the previous page reached the end. For
                                // example, with 20 records, page 3 comes back empty after page 2
                                // returned ten, so the footer shows the end prompt and load-more
                                // is switched off.
                                reportBinding.tvHeadPrompt.setText("已经到底了喔～");
                                reportBinding.ivGif.setVisibility(View.GONE);
                                reportBinding.smartRefreshLayout.setNoMoreData(true);
                                reportBinding.smartRefreshLayout.finishRefresh();
                                reportBinding.smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            if (adapter != null) {
                                // Page 1 replaces the adapter contents and any later page is
                                // appended to them.
                                if (pageIndex == 1) {
                                    adapter.setData(list);
                                } else {
                                    adapter.appendAllRefresh(list);
                                }
                                // The list is made visible and the empty view hidden on every
                                // non-empty page, undoing an earlier empty state.
                                reportBinding.rv.setVisibility(View.VISIBLE);
                                reportBinding.layoutLlEmpty.llEmpty.setVisibility(View.GONE);
                                // A full page of ten or more keeps load-more enabled because
                                // another page may exist; a short page, e.g. seven records, marks
                                // the end.
                                if (list.size() >= 10) {
                                    reportBinding.tvHeadPrompt.setText("加载中…");
                                    reportBinding.ivGif.setVisibility(View.VISIBLE);
                                    reportBinding.smartRefreshLayout.setNoMoreData(false);
                                    reportBinding.smartRefreshLayout.finishRefresh();
                                    reportBinding.smartRefreshLayout.finishLoadMore();
                                } else {
                                    // Fewer than ten records also covers the first page, e.g.
                                    // three records on page 1 show the list together with the end
                                    // prompt.
                                    reportBinding.tvHeadPrompt.setText("已经到底了喔～");
                                    reportBinding.ivGif.setVisibility(View.GONE);
                                    reportBinding.smartRefreshLayout.setNoMoreData(true);
                                    reportBinding.smartRefreshLayout.finishRefresh();
                                    reportBinding.smartRefreshLayout.finishLoadMore();
                                }
                            } else {
                                // Without an adapter the records are dropped, but the refresh and
                                // load-more still finish so the indicators stop.
                                reportBinding.smartRefreshLayout.finishRefresh();
                                reportBinding.smartRefreshLayout.finishLoadMore();
                            }
                        }
                        // The loading dismissal is posted 100 ms later on a Handler bound to the
                        // current thread's Looper, after the list has been updated.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingManager.getInstance().dismissLoading();
                            }
                        }, 100);
                    }

                    // On failure the list stays as it was; the refresh and load-more are finished
                    // and the loading is dismissed.
                    @Override
                    public void errorData(String response, String code, String msg) {
                        super.errorData(response, code, msg);
                        reportBinding.smartRefreshLayout.finishRefresh();
                        reportBinding.smartRefreshLayout.finishLoadMore();
                        LoadingManager.getInstance().dismissLoading();
                    }

                    // Transport errors and the no-network case below are handled identically to
                    // errorData.
                    @Override
                    public void error(int error) {
                        super.error(error);
                        reportBinding.smartRefreshLayout.finishRefresh();
                        reportBinding.smartRefreshLayout.finishLoadMore();
                        LoadingManager.getInstance().dismissLoading();
                    }

                    @Override
                    public void noNetwork(String msg) {
                        super.noNetwork(msg);
                        reportBinding.smartRefreshLayout.finishRefresh();
                        reportBinding.smartRefreshLayout.finishLoadMore();
                        LoadingManager.getInstance().dismissLoading();
                    }
                });
    }

    /**
     * 从服务器加载账单列表（历史账单 Activity）
     */
    public void loadOrders(String type, final int pageIndex, final boolean isLoadingEnable) {
        // Mirrors loadOrdersFragment step for step but updates historyBinding, so it needs the
        // Activity-binding constructor. The same page rules apply, e.g. page 3 with four records
        // appends them and marks no more data.
        if (isLoadingEnable) {
            LoadingManager.getInstance().showDefaultLoading();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", TextUtils.isEmpty(type) ? "" : type);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "10");
        RequestUtils2.getInstance().sendRequest(
                "https://api.sampleapp.example/sampleappgateway/order/queryOrderListToken", map, 1, isLoadingEnable, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        List<ReportHistoryBean> list = JSON.parseArray(data, ReportHistoryBean.class);
                        if (list == null || list.size() <= 0) {
                            if (pageIndex == 1) {
                                historyBinding.rv.setVisibility(View.GONE);
                                historyBinding.layoutLlEmpty.llEmpty.setVisibility(View.VISIBLE);
                                historyBinding.smartRefreshLayout.finishRefresh();
                                historyBinding.smartRefreshLayout.finishLoadMore();
                            } else {
                                historyBinding.tvHeadPrompt.setText("已经到底了喔～");
                                historyBinding.ivGif.setVisibility(View.GONE);
                                historyBinding.smartRefreshLayout.setNoMoreData(true);
                                historyBinding.smartRefreshLayout.finishRefresh();
                                historyBinding.smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // setupAdapter must have run on this instance for the records to reach
                            // the list.
                            if (adapter != null) {
                                if (pageIndex == 1) {
                                    adapter.setData(list);
                                } else {
                                    adapter.appendAllRefresh(list);
                                }
                                historyBinding.rv.setVisibility(View.VISIBLE);
                                historyBinding.layoutLlEmpty.llEmpty.setVisibility(View.GONE);
                                if (list.size() >= 10) {
                                    historyBinding.tvHeadPrompt.setText("加载中…");
                                    historyBinding.ivGif.setVisibility(View.VISIBLE);
                                    historyBinding.smartRefreshLayout.setNoMoreData(false);
                                    historyBinding.smartRefreshLayout.finishRefresh();
                                    historyBinding.smartRefreshLayout.finishLoadMore();
                                } else {
                                    historyBinding.tvHeadPrompt.setText("已经到底了喔～");
                                    historyBinding.ivGif.setVisibility(View.GONE);
                                    historyBinding.smartRefreshLayout.setNoMoreData(true);
                                    historyBinding.smartRefreshLayout.finishRefresh();
                                    historyBinding.smartRefreshLayout.finishLoadMore();
                                }
                            } else {
                                historyBinding.smartRefreshLayout.finishRefresh();
                                historyBinding.smartRefreshLayout.finishLoadMore();
                            }
                        }
                        // As in the fragment loader, the dismissal waits 100 ms and runs even when
                        // no spinner was shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingManager.getInstance().dismissLoading();
                            }
                        }, 100);
                    }

                    @Override
                    public void errorData(String response, String code, String msg) {
                        super.errorData(response, code, msg);
                        historyBinding.smartRefreshLayout.finishRefresh();
                        historyBinding.smartRefreshLayout.finishLoadMore();
                        LoadingManager.getInstance().dismissLoading();
                    }

                    @Override
                    public void error(int error) {
                        super.error(error);
                        historyBinding.smartRefreshLayout.finishRefresh();
                        historyBinding.smartRefreshLayout.finishLoadMore();
                        LoadingManager.getInstance().dismissLoading();
                    }

                    @Override
                    public void noNetwork(String msg) {
                        super.noNetwork(msg);
                        historyBinding.smartRefreshLayout.finishRefresh();
                        historyBinding.smartRefreshLayout.finishLoadMore();
                        LoadingManager.getInstance().dismissLoading();
                    }
                });
    }

    /**
     * 启动支付页面
     */
    public void startPay(final Activity activity, String prePayId) {
        // XnPay is configured through its singleton builder. The stored user token (an empty
        // string when app_user_token is unset) is passed as the token and prePayId as the pay
        // number; openPay runs last, after the listener is attached.
        XnPay.getInstance()
                .initContext(activity)
                .setAppId("YOUR_APP_ID")
                .setToken((String) SharedPrefsUtils.get("app_user_token", ""))
                .setPayNo(prePayId)
                .setSmsChannel("sampleapp")
                .setAppName("sampleapp")
                .setChannel(SystemUtils.getChannel())
                .setAppParam(SystemUtils.getCurrentProcessName())
                .setDebug(false)
                .setListener(new NativePageListener() {
                    @Override
                    public void onPageCreate(Context context) {
                        super.onPageCreate(context);
                        // The loading indicator spans the payment page's lifetime: shown when it
                        // is created and dismissed in onPageDestroy.
                        LoadingManager.getInstance().showDefaultLoading();
                    }

                    @Override
                    public void onPageDestroy(Context context) {
                        super.onPageDestroy(context);
                        LoadingManager.getInstance().dismissLoading();
                    }

                    @Override
                    public void onNavigate(String payNo) {
                        super.onNavigate(payNo);
                        // When the payment page navigates, RechargeActivity is started from the
                        // given Activity with the pay number as the payNo extra.
                        Intent intent = new Intent(activity, RechargeActivity.class);
                        intent.putExtra("payNo", payNo);
                        activity.startActivity(intent);
                    }
                })
                .openPay();
    }

    /**
     * 确认支付
     */
    public void confirmPayment(final Activity activity, String orderId) {
        // Sends the order id through sendRequestDefault; the payment page opens only after the
        // server returns a prepay id for it.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        RequestUtils2.getInstance().sendRequestDefault(
                "https://api.sampleapp.example/sampleappgateway/order/payConfirm", hashMap, true, new HttpCallback() {
                    @Override
                    public void success(String response, String data) {
                        super.success(response, data);
                        ReportHistoryBean bean = JSON.parseObject(data, ReportHistoryBean.class);
                        // A null bean or an empty prepayId ends here silently; otherwise startPay
                        // opens the payment page with that id.
                        if (bean != null && !StringUtils.isEmpty(bean.getPrepayId())) {
                            startPay(activity, bean.getPrepayId());
                        }
                    }
                });
    }
}
