/*
 * Loads the first page of orders for one status into a ListView that is built in code. A grey text
 * view takes the list's place while it has no rows. onCreateView creates the adapter over the
 * shared orders list and starts loadOrders, and resetState repeats that load once the views exist.
 * Each successful response empties and refills the same orders instance, and row clicks read that
 * list by position, so the list and the adapter's rows must stay in step.
 */
package com.lanmevel.module.loanmarket.fqd.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanmevel.module.loanmarket.fqd.activity.wealth.WealthUtil;
import com.lanmevel.module.loanmarket.fqd.adapter.LoanRecordAdapter;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.bean.WealthListBean;
import com.lanmevel.module.loanmarket.fqd.http.ApiUrls;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.sybetro.pubmodle.utils.network.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tab of "my orders": the orders in one status, first page, newest first as the server
 * sends them. Rows show the product's logo, name and time and open the product.
 */
public class OrderItemFragment extends Fragment {
    /**
     * This one key names both the Bundle argument and the query parameter sent to the server, so
     * the two cannot drift apart.
     */
    private static final String ORDER_STATUS_CODE = "orderStatusCode";
    /**
     * This list is final and is shared with the adapter and the click listener. A refresh clears
     * and refills it in place and never replaces it, so the adapter keeps holding the list it was
     * given.
     */
    private final List<ProductMsgDetail> orders = new ArrayList<>();
    private LoanRecordAdapter adapter;
    private TextView emptyView;

    public static OrderItemFragment newInstance(String orderStatusCode) {
        OrderItemFragment fragment = new OrderItemFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_STATUS_CODE, orderStatusCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        adapter = new LoanRecordAdapter(orders, getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orders directly, which holds only while the adapter shows
                // exactly this list with no header rows.
                WealthUtil.openProductDetail(getActivity(), orders.get(position));
            }
        });
        emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setText("暂无订单");
        root.addView(list);
        root.addView(emptyView);
        // setEmptyView shows emptyView and hides the list while the adapter reports zero rows.
        // This includes the time before the first response arrives.
        list.setEmptyView(emptyView);
        loadOrders();
        return root;
    }

    /**
     * Reloads the list, e.g. when the order screen comes back to the front.
     */
    public void resetState() {
        // adapter is assigned only in onCreateView. Before the views exist the reload is skipped,
        // because onCreateView starts a load of its own.
        if (adapter != null) {
            loadOrders();
        }
    }

    private void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        // Without arguments the status goes out as an empty string. With arguments but no such
        // key, getString yields null.
        params.put(ORDER_STATUS_CODE, getArguments() == null ? "" : getArguments().getString(ORDER_STATUS_CODE));
        // The code always asks for page 0 with 15 rows and never requests later pages. A status
        // with 20 orders therefore shows the first 15 the server returns.
        params.put("pageIndex", "0");
        params.put("pageSize", "15");
        HttpClient2.getRequest(getActivity(), ApiUrls.ORDER_PAGE_URL, params, false, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, and the checks below turn that into an
                // empty list. Malformed JSON throws instead of reaching those checks.
                WealthListBean page = new Gson().fromJson(result, WealthListBean.class);
                // The clear runs before the null checks. Any successful response that lacks
                // pageBean or resultObj therefore leaves the tab empty, not showing stale rows.
                orders.clear();
                if (page != null && page.getPageBean() != null && page.getPageBean().getResultObj() != null) {
                    orders.addAll(page.getPageBean().getResultObj());
                }
                adapter.setProducts(orders);
            }
        });
    }
}
