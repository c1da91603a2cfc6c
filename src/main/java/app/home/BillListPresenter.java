/*
 * Drives a paged list of virtual currency deal records. setupList attaches a vertical layout and a
 * new BillAdapter to the RecyclerView and keeps that adapter. loadRecords then fetches one page of
 * ten records and either replaces the list on page 0, appends to it, or marks the end of the data.
 * Both methods share the activity's binding. setupList must run before loadRecords: without the
 * adapter, a page of records only stops the refresh animations and nothing is shown. Each success
 * and failure branch finishes both refresh and load-more on the refresh layout and dismisses the
 * loading indicator.
 */
package app.home;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.databinding.BillActivityBinding;

import java.util.HashMap;

import model.BillData;

import ui.adapter.BillAdapter;

import utils.LoadingManager;

import com.zh.networkframe.callback.HttpCallback;

import manager.RequestUtils2;

/**
 * 账单列表（虚拟币记录）的辅助方法类
 */
public class BillListPresenter {
    private Activity activity;
    private BillActivityBinding binding;
    /**
     * Set only by setupList; loadRecords checks it for null before putting records into the list.
     */
    private BillAdapter adapter;

    public BillListPresenter(Activity activity, BillActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /** 配置 RecyclerView */
    public BillAdapter setupList(RecyclerView recyclerView) {
        // The same adapter instance is stored and returned, so later loadRecords calls fill the
        // list the caller sees.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BillAdapter(activity);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /** 加载账单记录 */
    public void loadRecords(int pageIndex, boolean isFirst) {
        // The loading indicator is shown only for the first load; later pulls rely on the refresh
        // layout's own animation, though dismissal below runs either way.
        if (isFirst) {
            LoadingManager.getInstance().showDefaultLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The page index is sent as a string, and the page size is fixed at ten records per
        // request.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "10");
        RequestUtils2.getInstance().sendRequest("https://api.app-service.example/gateway/virtualCurrency/queryVirtualCurrencyRecords",
                params, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String s) {
                super.success(code, s);
                // An empty or unparsable body gives a null bean here, which falls into the
                // no-records branches below.
                BillData billData = JSON.parseObject(s, BillData.class);
                if (billData != null && billData.getXnxyVirtualCurrencyDealRecords() != null
                        && billData.getXnxyVirtualCurrencyDealRecords().size() > 0) {
                    if (adapter != null) {
                        // A page with records is shown only while pageIndex is below totalPage;
                        // with totalPage 3, pages 0 to 2 are shown and page 3 goes to the
                        // end-of-list state even if it carried records.
                        if (pageIndex < billData.getTotalPage()) {
                            // Page 0 replaces the adapter data and hides the empty view again, so
                            // a refresh after an earlier empty result brings the list back.
                            if (pageIndex == 0) {
                                binding.recyclerView.setVisibility(View.VISIBLE);
                                binding.layoutNoData.noData.setVisibility(View.GONE);
                                adapter.setData(billData.getXnxyVirtualCurrencyDealRecords());
                            } else {
                                adapter.appendAllRefresh(billData.getXnxyVirtualCurrencyDealRecords());
                            }
                            binding.smartRefreshLayout.finishRefresh();
                            binding.smartRefreshLayout.finishLoadMore();
                        } else {
                            // End of data: the animated header is hidden, a bottom prompt is
                            // shown, and the refresh layout is told there is no more data.
                            binding.tvHeadPrompt.setText("已经到底了喔～");
                            binding.ivGif.setVisibility(View.GONE);
                            binding.smartRefreshLayout.setNoMoreData(true);
                            binding.smartRefreshLayout.finishRefresh();
                            binding.smartRefreshLayout.finishLoadMore();
                        }
                    } else {
                        // No adapter yet, so the records are dropped and only the animations are
                        // stopped.
                        binding.smartRefreshLayout.finishRefresh();
                        binding.smartRefreshLayout.finishLoadMore();
                    }
                } else if (pageIndex == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.layoutNoData.noData.setVisibility(View.VISIBLE);
                    binding.smartRefreshLayout.finishRefresh();
                    binding.smartRefreshLayout.finishLoadMore();
                } else {
                    binding.tvHeadPrompt.setText("已经到底了喔～");
                    binding.ivGif.setVisibility(View.GONE);
                    binding.smartRefreshLayout.setNoMoreData(true);
                    binding.smartRefreshLayout.finishRefresh();
                    binding.smartRefreshLayout.finishLoadMore();
                }

                // new Handler() binds to the looper of the thread that runs this callback, and the
                // indicator is dismissed 200 ms after the list has been updated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingManager.getInstance().dismissLoading();
                    }
                }, 200);
            }

            @Override
            public void errorData(String code, String data, String msg) {
                // Server errors, failed requests and lost network all end the same way: both
                // animations stop and loading is dismissed at once, and the current list is left
                // as it is.
                super.errorData(code, data, msg);
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void error(int error) {
                super.error(error);
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void noNetwork(String code) {
                super.noNetwork(code);
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
                LoadingManager.getInstance().dismissLoading();
            }
        });
    }
}
