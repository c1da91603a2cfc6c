/*
 * Shows the user's orders as one tab per status, with the tab list fetched from the server.
 * initData requests the tab configuration, and setupTabs builds one OrderItemFragment and one
 * title per entry, in parallel lists. setupTabs then binds them to the ViewPager and tab layout
 * and selects the tab whose code matches the ORDER_TYPE intent extra. A tab listener records the
 * selected fragment, and every resume after the first calls resetState on that fragment.
 */
package com.lanmevel.module.loanmarket.fqd.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.lanmevel.module.loanmarket.core.AppResources;
import com.lanmevel.module.loanmarket.fqd.adapter.OrderFragmentAdapter;
import com.lanmevel.module.loanmarket.fqd.activity.base.BaseFragmentActivity;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.fqd.view.custtablayout.CustomTabLayout;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**.
 * Description :我的订单
 */

public class MyOrderActivity extends BaseFragmentActivity {
    /**
     * Intent extra key; its value is compared to each entry's orderStatusCode to choose the
     * initial tab.
     */
    public static final String ORDER_TYPE = "ORDER_TYPE";
    OrderFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    TextView backButton;
    CustomTabLayout tabLayout;
    ViewPager viewPager;
    @Override
    public int getLayoutId() {
        return AppResources.layout.lm_activity_my_order;
    }

    @Override
    public void initViews() {
        backButton = (TextView) findViewById(AppResources.id.tv_back);
        tabLayout = (CustomTabLayout) findViewById(AppResources.id.tab_layout);
        viewPager = (ViewPager) findViewById(AppResources.id.view_pager);
        //使用可滚动的tab
        tabLayout.setTabMode(0);
    }

    @Override
    public void initData() {
        /**
         * 请求自定义tab配置信息
         */

        HashMap hashMap = new HashMap();
        // The request has no parameters; onError is empty, so on failure no tabs are built.
        HttpClient2.getRequest(MyOrderActivity.this, "https://api.market.example/mdurian/loanOrder/queryTabConfigList.json", hashMap, false, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                setupTabs(response);

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    /**
     * Expects a JSON array of objects that each have "orderStatusCode" and "name". fragments and
     * tabTitles are filled in the same order, so one tab position indexes both.
     */
    private void setupTabs(String response) {

        //把tab对应的fragment放到这里
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        int tabSelected = 0;
        try {
            String orderType = getIntent().getStringExtra(ORDER_TYPE);

            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (null != jsonObject) {
                    String orderCode = jsonObject.getString("orderStatusCode");
                    String tabTilte = jsonObject.getString("name");
                    fragments.add(OrderItemFragment.newInstance(orderCode));//不同的orderCode生成不一样的fragment
                    tabTitles.add(tabTilte);

                    if (orderType != null && orderType.equals(orderCode)) {
                        // The last matching entry wins, and 0 is the default. For example, an
                        // extra equal to the code of entry 1 selects tab 1.
                        tabSelected = i;
                    }
                }
            }

        } catch (JSONException e) {

        }

        tabLayout.addOnTabSelectedListener(new CustomTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomTabLayout.Tab tab) {

                int position = tab.getPosition();
                // Keeps currentFragment pointing at the visible tab's fragment, for onResume.
                if (fragments.get(position) instanceof OrderItemFragment) {
                    currentFragment = (OrderItemFragment) fragments.get(position);
                }
                UACountUtil.NewCountBtn("1060121200000+" + tabTitles.get(position), "", "我的订单");
            }

            @Override
            public void onTabUnselected(CustomTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(CustomTabLayout.Tab tab) {

            }
        });
        pagerAdapter = new OrderFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns null when the index has no tab, for example when no tabs were parsed,
        // hence the guard.
        CustomTabLayout.Tab tab = tabLayout.getTabAt(tabSelected);
        if (tab != null) {
            tab.select();
        }

    }


    /**
     * Null until a tab selection passes through the listener.
     */
    private OrderItemFragment currentFragment;
    boolean firstResumeDone = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped, so resetState runs only when the user returns to this
        // screen.
        if (firstResumeDone && currentFragment != null) {
            currentFragment.resetState();
        }
        firstResumeDone = true;
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
