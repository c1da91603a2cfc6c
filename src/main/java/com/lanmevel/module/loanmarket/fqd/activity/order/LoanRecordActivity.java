/*
 * Shows the user's product browsing history, loaded page by page from the server into a
 * pull-to-refresh list with a swipe-to-delete menu. initData wires the adapter to a shared records
 * list and requests page 0. Pull-to-refresh resets pageIndex to 0, while load-more, and a tap on
 * the row after the last record, advance pageIndex. loadRecords replaces the rows for page 0 and
 * appends them for later pages. Deleting one record asks the server and then reloads from page 0.
 * Clearing all records asks the server and empties the list locally. Every response path ends the
 * loading indicators and shows the empty view when no rows remain.
 */
package com.lanmevel.module.loanmarket.fqd.activity.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.sybetro.pubmodle.utils.TimeUtils;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.sybetro.pubmodle.wangyal.json.JsonParser;
import com.lanmevel.module.loanmarket.core.AppResources;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.adapter.LoanRecordAdapter;
import com.lanmevel.module.loanmarket.fqd.activity.base.BaseFragmentActivity;
import com.lanmevel.module.loanmarket.fqd.activity.wealth.WealthUtil;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.bean.ResultBean;
import com.lanmevel.module.loanmarket.fqd.bean.WealthListBean;
import com.lanmevel.module.loanmarket.fqd.callback.ResultListener;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.fqd.view.ConfirmDialog;
import com.lanmevel.module.loanmarket.fqd.view.SwipeMenu.SwipeMenu;
import com.lanmevel.module.loanmarket.fqd.view.SwipeMenu.SwipeMenuCreator;
import com.lanmevel.module.loanmarket.fqd.view.SwipeMenu.SwipeMenuItem;
import com.lanmevel.module.loanmarket.fqd.view.SwipeMenu.SwipeMenuListView;
import com.lanmevel.module.loanmarket.fqd.view.XListView;
import com.lanmevel.module.loanmarket.util.DensityUtil;
import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Description :浏览记录
 */
public class LoanRecordActivity extends BaseFragmentActivity {
    /**
     * Set to this activity in initViews and cast back to Activity for HttpClient2 calls.
     */
    private Context context;
    /**
     * The same list instance is given to the adapter and refilled in place, so clearing or
     * appending here changes what the adapter shows after setProducts.
     */
    List<ProductMsgDetail> records;
    LoanRecordAdapter adapter;
    SwipeMenuListView listView;
    LinearLayout emptyView;
    /**
     * Zero-based page to request next; totalPages comes from the last non-empty response and stays
     * unchanged by empty ones.
     */
    private int pageIndex = 0;
    private int totalPages = 0;
    /**
     * Written by the swipe menu listener just before deleteRecord reads it.
     */
    private int selectedPosition = 0;
    /**
     * True until the first non-empty page arrives; passed as the fourth argument of every list
     * request.
     */
    private boolean firstLoad = true;

    TextView clearButton;
    TextView backButton;

    @Override
    public int getLayoutId() {
        return AppResources.layout.lm_activity_loan_record;
    }

    @Override
    public void initViews() {
        context = this;
        backButton = (TextView) findViewById(AppResources.id.tv_record_back);
        listView = (SwipeMenuListView) findViewById(AppResources.id.listview_loanrecord);
        emptyView = (LinearLayout)findViewById(AppResources.id.ly_no_datas);
        clearButton= (TextView) findViewById(AppResources.id.tv_right_text);
    }

    @Override
    public void initData() {
        // The list and adapter are created before loadRecords, because the response handler writes
        // into both.
        records = new ArrayList<>();
        adapter =new LoanRecordAdapter(records,this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Every row gets one red "删除" item 80 dp wide, with 14-size white text.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void createMenu(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(AppResources.ColorRes.red)));
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(context,80.0F));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        loadRecords();
    }

    /**
     * Runs on each response path so neither the refresh nor the load-more indicator stays active,
     * and records the refresh time.
     */
    private void stopRefreshing(){
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime(TimeUtils.getCurrentTimeString());
    }

    @Override
    public void addListeners() {
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes the next response replace the rows; load-more is re-enabled because
                // reaching the last page disables it.
                pageIndex = 0;
                listView.setPullLoadEnable(true);
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                // Increments before checking. With totalPages 3 and pageIndex 2, it becomes 3,
                // fails 3 < 3, and shows the no-more-data toast; pageIndex stays at 3 until a
                // refresh resets it.
                pageIndex++;
                if(pageIndex< totalPages){
                    loadRecords();
                }else{
                    ToastUtil.show(context,"没有更多数据了");
                    listView.setPullLoadEnable(false);
                   stopRefreshing();
                }
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                selectedPosition = position;
                deleteRecord();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from records, so position records.size()+1 is
                // the row after the last record and acts as load-more. For example, with 15
                // records a tap on position 16 loads more, and a tap on position 3 opens
                // records.get(2).
                if(position== records.size()+1){
                    pageIndex++;
                    if(pageIndex< totalPages){
                        loadRecords();
                    }else{
                        ToastUtil.show(context,"没有更多数据了");
                        stopRefreshing();
                    }
                }else{
                    ProductMsgDetail product = records.get(position-1);
                    // The analytics tag joins a fixed code, the product's marking and its id with
                    // "+".
                    UACountUtil.NewCountBtn("1060511100000+"+product.getMarking()+"+"+product.getId(),"","点击贷款产品(11)");
                    WealthUtil.openProductDetail(context,product);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UACountUtil.NewCountBtn("1060511300000","","清空列表二次确认(13)");
                // Clearing runs only after confirmation and only when rows are loaded; dismissing
                // through onError does nothing.
                ConfirmDialog.getInstance().show(context,"","您可以左划删除单项记录。\n全部清空记录后将无法查看历史浏览过的贷款产品！确认清空？", new ResultListener() {
                    @Override
                    public void onSuccess(Object o) {
                        UACountUtil.NewCountBtn("1060511310000","","确认清空(10)");
                        if(records.size()>0){
                            clearAllRecords();
                        }
                    }

                    @Override
                    public void onError(Object o) {

                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Requests page pageIndex, with 15 rows per page, for the current user id.
     */
    private void loadRecords(){
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", LoanMarketManager.getInstance().getAppId());
        data.put("pageIndex", pageIndex+"");
        data.put("pageSize", "15");
        HttpClient2.getRequest((Activity) context, "https://api.market.example/mfabric/cspadve/browse_record/queryPage.json", data, firstLoad, new HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                WealthListBean wealthListBean = JsonParser.parse(response,WealthListBean.class);
                // A null bean or an empty page switches to the empty view only when no rows
                // remain loaded.
                if(wealthListBean!=null&&wealthListBean.getPageBean().getResultObj().size()>0){
                    // Once a non-empty page arrives, later requests pass false for the first-load
                    // flag.
                    firstLoad = false;
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    totalPages = wealthListBean.getPageBean().getTotalPage();
                    // A refresh with 30 rows loaded clears them and shows only the new page; pages
                    // after 0 append to the existing rows.
                    if(pageIndex == 0){
                        records.clear();
                    }
                    records.addAll(wealthListBean.getPageBean().getResultObj());
                    adapter.setProducts(records);
                    stopRefreshing();
                    // Disables load-more on the last page: pageIndex 2 with totalPages 3 gives 3
                    // >= 3.
                    if(pageIndex+1>=totalPages){
                        listView.setPullLoadEnable(false);
                    }
                }else{
                    stopRefreshing();
                    // A null bean leaves the loaded rows untouched; an empty page 0 clears them so
                    // the empty view can show.
                    if(wealthListBean!=null&&pageIndex == 0){
                        records.clear();
                        adapter.setProducts(records);
                    }
                    if(records.isEmpty()){
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // HttpClient2.getRequest reports a network error or a refused request here.
                stopRefreshing();
                if(records.isEmpty()){
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the id of the record at selectedPosition, the position reported by the swipe menu.
     */
    private void deleteRecord(){
        UACountUtil.NewCountBtn("1060511200000","","删除贷款产品(12)");
        HashMap<String,String> data =new HashMap<>();
        data.put("userId", LoanMarketManager.getInstance().getAppId());
        data.put("productId", records.get(selectedPosition).getId());
        HttpClient2.postRequestDirect((Activity) context, "https://api.market.example/mfabric/cspadve/browse_record/deleteOne.json", data, false, new HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                ResultBean resultBean = JSONArray.parseObject(response, ResultBean.class);
                if (resultBean.getResult().isSuccess()) {
                    // The list is reloaded from page 0 so the reloaded page replaces the rows.
                    pageIndex = 0;
                    listView.setPullLoadEnable(true);
                    loadRecords();
                } else {
                   // A server-side rejection only shows the server's message, and the rows are
                   // kept; onError does nothing.
                   ToastUtil.show(LoanRecordActivity.this, resultBean.getResult().getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * On success the rows are cleared locally with no reload, and the empty view replaces the
     * list.
     */
    private void clearAllRecords(){
        HashMap<String,String> data =new HashMap<>();
        data.put("userId", LoanMarketManager.getInstance().getAppId());
        HttpClient2.postRequestDirect((Activity) context, "https://api.market.example/mfabric/cspadve/browse_record/deleteAll.json", data, false, new HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                ResultBean resultBean = JSONArray.parseObject(response, ResultBean.class);
                if (resultBean.getResult().isSuccess()) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    records.clear();
                    adapter.setProducts(records);
                } else {
                    ToastUtil.show(LoanRecordActivity.this, resultBean.getResult().getMessage());
                }
            }
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Hides the list, shows the empty view and records an analytics event for the empty page.
     */
    private void showEmptyView(){
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        UACountUtil.NewCountBtn("1060511000000","","空页面(10)");
    }
}
