/*
 * Drives a loan-product marketplace screen: a top advert pager, a four-column grid of category
 * entries, a promo image, server-defined sort tabs, a filter popup with removable filter chips,
 * and a paged product list with pull-to-refresh and load-more. initViews binds and sizes the views
 * and creates the adapters. addListeners, reached through lazyLoad, starts the network loads, and
 * initData attaches click handlers to those adapters, so initViews must run before initData. The
 * query state lives in fields: the selected sort condition, the category, term and limit strings,
 * and pageIndex. Each sort or filter change resets pageIndex to the first page and calls
 * loadProducts, whose callback either replaces or appends the list depending on pageIndex at
 * response time. Most user actions also emit tracking events through UACountUtil and
 * UabehaviorManager.
 */
package com.lanmevel.module.loanmarket.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.sybetro.pubmodle.wangyal.json.JsonParser;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanmevel.module.loanmarket.fqd.activity.LoanClassifyActivity;
import com.lanmevel.module.loanmarket.fqd.activity.base.BasePermissionFragment;
import com.lanmevel.module.loanmarket.fqd.activity.city.CityActivity;
import com.lanmevel.module.loanmarket.fqd.activity.city.CityDbHelper;
import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;
import com.lanmevel.module.loanmarket.fqd.activity.wealth.WealthUtil;
import com.lanmevel.module.loanmarket.fqd.service.ProductService;
import com.lanmevel.module.loanmarket.fqd.adapter.AdvertPagerAdapter;
import com.lanmevel.module.loanmarket.fqd.adapter.BaseItemClickListener;
import com.lanmevel.module.loanmarket.fqd.adapter.FilterItemAdapter;
import com.lanmevel.module.loanmarket.fqd.adapter.LoanClassifyAdapter;
import com.lanmevel.module.loanmarket.fqd.adapter.LoanListAdapter;
import com.lanmevel.module.loanmarket.fqd.bean.ApplyLoanCheatBean;
import com.lanmevel.module.loanmarket.fqd.bean.City;
import com.lanmevel.module.loanmarket.fqd.bean.CityInfo;
import com.lanmevel.module.loanmarket.fqd.bean.LoanFillterCondition;
import com.lanmevel.module.loanmarket.fqd.bean.LoanMarketBottomBananerBean;
import com.lanmevel.module.loanmarket.fqd.bean.LoanSortBean;
import com.lanmevel.module.loanmarket.fqd.bean.LocationInfo;
import com.lanmevel.module.loanmarket.fqd.bean.ProConfig;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.bean.WealthListBean;
import com.lanmevel.module.loanmarket.fqd.request.LoanCheatRequester;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.util.DensityUtil;
import com.lanmevel.module.loanmarket.util.GsonUtils;
import com.lanmevel.module.loanmarket.util.ImageLoader2;
import com.lanmevel.module.loanmarket.util.SharedPrefs;
import com.lanmevel.module.loanmarket.util.TextUtils2;
import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.lanmevel.module.loanmarket.fqd.view.LoanFilterPopup;
import com.lanmevel.module.loanmarket.fqd.view.LoadingHeader;
import com.lanmevel.module.loanmarket.fqd.view.ZoomPageTransformer;
import com.lanmevel.module.loanmarket.fqd.view.infiniteviewpager.InfiniteViewPager;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.bean.ExposeData;
import com.lanmevel.uabehavior.bean.UaCity;
import com.lanmevel.uabehavior.bean.output.UARecommend;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Builds on BasePermissionFragment, which supplies mActivity, mIsVisible and the getLayoutId,
 * initViews, initData and lazyLoad hooks used below.
 */
public class LoanMarketFragment extends BasePermissionFragment {
    /**
     * View references, all assigned in bindViews from the inflated layout; none may be read before
     * initViews has run.
     */
    InfiniteViewPager advPager;
    TextView cityText;
    LinearLayout cityLayout;
    RecyclerView classifyList;
    ImageView topImage;
    ImageView topBgImage;
    TabLayout sortTabLayout;
    FrameLayout selectLayout;
    RecyclerView filterList;
    TextView clearText;
    RecyclerView loanList;
    LinearLayout emptyLayout;
    LinearLayout helpLoanLayout;
    ImageView noDataLogo;
    TextView noDataName;
    View topView;
    SmartRefreshLayout refreshLayout;
    LinearLayout hideLayout;
    NestedScrollView scrollView;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    TextView selectText;
    LinearLayout filterInfoLayout;
    LinearLayout selectClickLayout;
    RelativeLayout bannerLayout;
    LinearLayout sortLayout;
    ImageView textPicImage;

    /**
     * Counts onHiddenChanged calls so that the first hidden-state change is swallowed instead of
     * being reported as an enter or leave.
     */
    private int visitCount = 1;
    /**
     * Request code matched in onActivityResult; a RESULT_OK with this code opens the bslendBO
     * link.
     */
    private int loginRequestCode = 101;
    private AdvertPagerAdapter bannerAdapter;
    private LoanClassifyAdapter classifyAdapter;
    private LoanListAdapter loanAdapter;
    private LoanFilterPopup filterPopup;
    /**
     * Last filter options parsed by loadFilterCondition; handed to the popup through setCondition
     * on every successful load.
     */
    LoanFillterCondition filterCondition;
    private LoanSortBean sortBean;
    /**
     * Promo entry from the config response; null until loadConfig succeeds, and while null the
     * bannerLayout click does nothing.
     */
    private ProConfig.BslendBOBean bslendBO = null;
    private FilterItemAdapter filterAdapter;
    /**
     * Filter entries chosen in the popup; onConfirm replaces both lists and removeFilterItem
     * shrinks them, and they are the source for rebuilding categoryParam and the term params.
     */
    private List<LoanFillterCondition.LoanCategoryBOListBean> categoryList = new ArrayList<>();
    private List<LoanFillterCondition.LoanTermBOListBean> termList = new ArrayList<>();
    /**
     * Zero-based page counter sent as pageIndex; load-more increments it before the request, and a
     * failed request steps it back.
     */
    private int pageIndex = FIRST_PAGE_INDEX;
    private static int FIRST_PAGE_INDEX = 0;
    /**
     * Filter values sent to the server; loadProducts adds each one only when it is non-empty, so
     * an empty string means no constraint.
     */
    private String categoryParam, termMinParam, termMaxParam, limitMinParam, limitMaxParam;
    /**
     * The sort option applied to loadProducts; it stays null until a tab change has run its
     * delayed load, and while null no sortField or sortType is sent.
     */
    private LoanSortBean.SortConditionBOListBean selectedSortCondition,selectedSortCondition2;
    /**
     * Rows currently shown; a first-page response replaces the list and later pages are appended
     * to it.
     */
    private List<ProductMsgDetail> productList;
    private ProConfig proConfig;
    /**
     * Tracks whether sort tab 0 is selected; onResume reloads the first page only while this is
     * true.
     */
    private boolean isFirstTab = true;
    /**
     * Name of the last applied sort option, included in loan click tracking; null before any tab
     * change has been applied.
     */
    private String sortName;
    private String channelCode, appName;
    private City selectedCity;
    private CityDbHelper cityAdapter;
    private String cityNow;
    private boolean pendingRefresh;
    /**
     * Target of the textPicImage click; while it is null the click is ignored.
     */
    private ProductMsgDetail selectedProduct;
    /**
     * Mirrors the last value passed to setUserVisibleHint so that onResume can decide whether to
     * report a page view.
     */
    private boolean isVisibleToUser;
    private LoanCheatRequester loadingDialog;
    /**
     * Set from the applyLoanCheat response; when true the top advert pager is hidden, whichever of
     * that response and the config response arrives first.
     */
    private boolean isCheat=false;

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_fqd_loan;
    }

    @Override
    public void lazyLoad() {
        addListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser=isVisibleToUser;
        Log.i("isVisibleToUser","isVisibleToUser="+isVisibleToUser);
        if (isVisibleToUser) {
            UabehaviorManager.getInstance().setPageName("贷款超市页").setPageId("1130000000").Build().toPageData();
        }
    }

    @Override
    public void initViews(View loanMarketView) {
        loadingDialog = new LoanCheatRequester(getActivity());
        bindViews(loanMarketView);
        // A failure here is only printed; channelCode and appName then stay null and nothing else
        // in this method depends on them.
        try {
            channelCode = LoanMarketManager.getInstance().getChannelCode();
            appName = LoanMarketManager.getInstance().getSceneCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spacer under the status bar is shown only when the immersion library reports that
        // dark status-bar text is supported.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes the stored value a String whatever type
        // SharedPrefs returns.
        cityNow = SharedPrefs.get(getActivity(), "city_now", "") + "";
        // Both lists are laid out inside a scrolling parent, so their own nested scrolling and
        // focus are turned off.
        initRecyclerView(loanList);
        initRecyclerView(classifyList);
        filterAdapter = new FilterItemAdapter(getActivity());
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        filterList.setFocusable(false);
        // Order matters: setupClassify and setupLoanList create classifyAdapter and loanAdapter,
        // which initData dereferences without null checks.
        setupBanner();
        setupClassify();
        setupLoanList();
        setupRefresh();
        // Keeps the background image at a 345:90 ratio of the full screen width; for a 1080 px
        // screen the height is 1080*90/345 = 281 after integer division.
        RelativeLayout.LayoutParams topbgtParams = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        int width = DensityUtil.getScreenWidth((Context) mActivity);
        int hight = (width * 90 / 345);
        topbgtParams.width = width;
        topbgtParams.height = hight;
        topBgImage.setLayoutParams(topbgtParams);
        RelativeLayout.LayoutParams textPicParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        // The text image is 24 dp narrower than the screen with a 345:79 ratio; at density 3 that
        // gives 1080-72 = 1008 px wide and 1008*79/345 = 230 px high.
        width = (DensityUtil.getScreenWidth((Context) mActivity) - DensityUtil.dp2px(getActivity(), 24));
        hight = (width * 79 / 345);
        textPicParams.width = width;
        textPicParams.height = hight;
        topImage.setLayoutParams(textPicParams);
    }

    public void bindViews(View view) {

        advPager = view.findViewById(R.id.vp_adv);
        cityText = view.findViewById(R.id.tv_position_new_home);
        cityLayout = view.findViewById(R.id.ll_position_new_home);
        classifyList = view.findViewById(R.id.rv_classify);
        topImage = view.findViewById(R.id.iv_top);
        topBgImage = view.findViewById(R.id.iv_top_bg);
        sortTabLayout = view.findViewById(R.id.tab_layout);
        selectLayout = view.findViewById(R.id.fl_select);
        filterList = view.findViewById(R.id.fillter_list);
        clearText = view.findViewById(R.id.text_clear);
        loanList = view.findViewById(R.id.rv_loan_list);
        emptyLayout = view.findViewById(R.id.line_emptydata);
        helpLoanLayout = view.findViewById(R.id.nodata_helploan);
        noDataLogo = view.findViewById(R.id.nodata_img_logo);
        noDataName = view.findViewById(R.id.nodata_text_name);
        topView = view.findViewById(R.id.view_top);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        hideLayout = view.findViewById(R.id.ll_hide);
        scrollView = view.findViewById(R.id.scrollview);
        coordinatorLayout = view.findViewById(R.id.coordinator_layout);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        selectText = view.findViewById(R.id.tv_select);
        filterInfoLayout = view.findViewById(R.id.line_fillter_info);
        selectClickLayout = view.findViewById(R.id.ll_select);
        bannerLayout = view.findViewById(R.id.rl_img);
        sortLayout = view.findViewById(R.id.ll_sort);
        textPicImage = view.findViewById(R.id.iv_text_pic);
        // AppConfig is initialised here, before any request is sent, with the API base URL and
        // values taken from LoanMarketManager.
        AppConfig.init(LoanMarketManager.getInstance().getApplicationContext(), "https://api.host.example/", false);
        AppConfig.getInstance().setBankCardNo(LoanMarketManager.getInstance().getOrderNo());
        AppConfig.getInstance().setPicker(ProductService.getInstance());
        // With city info present, it is converted to a UaCity with zero ids, shown in the label,
        // and saved as JSON under "location_info"; without it a default city name is displayed and
        // nothing is stored.
        CityInfo mCityInfo = LoanMarketManager.getInstance().getCityInfo();
            if (mCityInfo != null) {
                UaCity mUaCity = new UaCity(0, mCityInfo.getProviceName(), 0, mCityInfo.getCityName(), mCityInfo.getLongitude(), mCityInfo.getLatitude(), 0);
                cityText.setText(mUaCity.getCityName());
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setCityNow(mUaCity.getCityName());
                locationInfo.setCityForUa(mUaCity.getCityName());
                locationInfo.setProvince(mUaCity.getProviceName());
                locationInfo.setLongitude(mUaCity.getLongitude());
                locationInfo.setLatitude(mUaCity.getLatitude());
                String locationString = new Gson().toJson(locationInfo);
                SharedPrefs.put(getActivity(), "location_info", locationString);
            } else {
                cityText.setText("杭州市");
            }
    }

    @Override
    public void addListeners() {
        applyLoanCheat();
        loadConfig();
        loadFilterCondition();
        loadSortCondition();
        loadAdBanner();
    }

    /**
     * Fetches the bottom advert list and gives it to loanAdapter as banners; an empty list, a null
     * parse or a failure leaves the adapter's banners unchanged.
     */
    private void loadAdBanner() {
        String url = "https://api.host.example/mfabric/cspadve/adve/queryList.json";
        HashMap<String,String> query=new HashMap<>();
        query.put("channelCode", LoanMarketManager.getInstance().getChannelCode());
        query.put("sceneCode", "LOAN_TAB_BOTTOM_ADVE");
        HttpClient2.getRequest(mActivity, url, query, false, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                LoanMarketBottomBananerBean loanMarketMainBean = JSONObject.parseObject(responseData, LoanMarketBottomBananerBean.class);
                if (loanMarketMainBean != null) {
                    List<ProductMsgDetail> banners = loanMarketMainBean.getAdveMsgAssembleBOList();
                    // loanAdapter is created in setupLoanList, so this check only matters if the
                    // response arrives before initViews.
                    if (loanAdapter != null && banners != null && !banners.isEmpty()) {
                        loanAdapter.setBanners(banners);
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    public void refreshClassify() {
        // Rebinds the product list rows through loanAdapter; the classify grid adapter is not
        // touched.
        if (loanAdapter != null)
            loanAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only after loadConfig has supplied bslendBO; when configured, it opens the
                // link in a web view if the link is non-empty, otherwise it shows a not-logged-in
                // toast.
                if (bslendBO != null) {
                    String btn_id = "1030720000000";
                    UACountUtil.NewCountBtn(btn_id + "+" + bslendBO.getStatus(), "", "帮你贷入口（状态有多个）(72)");
                    UabehaviorManager.getInstance().Build().uiContent("帮你贷").uiPosition("113000000010010+0").toClickData();
                    if (LoanMarketManager.getInstance().isConfigured()) {
                        if (!TextUtils.isEmpty(bslendBO.getLinkUrl())) {
                            Intent i = new Intent(mActivity, WebViewActivityForJfwk.class);
                            i.putExtra("url", bslendBO.getLinkUrl());
                            startActivity(i);
                        }
                    } else {
                        ToastUtil.show(getActivity(), "你还没有登录");
                    }
                }
            }
        });

        textPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product detail page with the same 30003 type value that the list and
                // banner clicks use.
                if (selectedProduct != null) {
                    String btn_id = "1030722000000";
                    UACountUtil.NewCountBtn(btn_id + "+" + selectedProduct.getMarking() + "+" + selectedProduct.getId(), "贷款页", "广告位点击");
                    WealthUtil.openProductDetailByType(getContext(), selectedProduct, 30003);
                }
            }
        });

        // Pull-to-refresh
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page counter is advanced before the request; the failure callback in
                // loadProducts steps it back so the same page is asked for again next time.
                pageIndex++;
                loadProducts(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads config and filter options; the product reload comes from
                // the loadConfig success callback, which also resets the page, and finishRefresh
                // is called by loadProducts or by the loadConfig failure path.
                pageIndex = FIRST_PAGE_INDEX;
                refreshlayout.setEnableLoadMore(true);
                loadConfig();
                loadFilterCondition();
            }
        });

        // Click on city chooser
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btn_id = "1020810000000";
                UACountUtil.NewCountBtn(btn_id, "xygj-shouye", "切换地域");

                // Request code 2 is matched in onActivityResult together with result code 12; the
                // "cityName" extra carries the manager's device id, which onActivityResult
                // overwrites with the chosen city name.
                Intent intent = new Intent(getActivity(), CityActivity.class);
                intent.putExtra("comeFrom", "homeActivity");
                intent.putExtra("parentPage", "xygj-shouye");
                intent.putExtra("cityName", LoanMarketManager.getInstance().getDeviceId());
                startActivityForResult(intent, 2);
            }
        });

        // Click to clear filter condition
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点上报
                String btn_id = "1030761411000";
                UACountUtil.NewCountBtn(btn_id, "", "清除所有筛选条件(11)");

                // Clears the chips, hides the chip row, empties all five filter strings and resets
                // the popup before reloading the first page.
                filterAdapter.setItems(new ArrayList());
                filterInfoLayout.setVisibility(View.GONE);
                limitMinParam = "";
                limitMaxParam = "";
                categoryParam = "";
                termMinParam = "";
                termMaxParam = "";
                filterPopup.resetFilter(0);
                pageIndex = FIRST_PAGE_INDEX;
                refreshLayout.setEnableLoadMore(true);
                loadProducts(false);
            }
        });

        // Click to toggle filter popup view
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls the app bar up by hideLayout's height as if the user had scrolled, so
                // the filter bar sits at the top before the popup opens below selectClickLayout.
                CoordinatorLayout.LayoutParams mParams;
                mParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior appBarLayoutBehavior = mParams.getBehavior();
                appBarLayoutBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, scrollView, 0, hideLayout.getHeight(), new int[]{0, 0}, 0);
                // The filter label is recoloured and given the selected icon on every tap.
                selectText.setTextColor(Color.parseColor("#3884ff"));
                selectText.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.lm_ic_funline_shaixuan_sel), null);

                // The popup exists only after loadFilterCondition has succeeded once; before that
                // a tap only restyles the label and sends tracking.
                if (filterPopup != null) {
                    filterPopup.show(selectClickLayout, 0, 0);
                }

                String popUpID = "113000000010002";
                UabehaviorManager.getInstance().Build().uiPosition(popUpID + "+0").toClickData();
            }
        });

        // Update filter condition upon click
        filterAdapter.setOnItemClickListener(new FilterItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the chip's index in filterAdapter's item list.
                removeFilterItem(position);
            }
        });

        // Jump to product page on click of classification
        classifyAdapter.setOnItemClickListener(new BaseItemClickListener<ProConfig.LexiconBOListBean, LoanClassifyAdapter.ClassifyViewHolder>() {
            @Override
            public void onItemClick(int pos, ProConfig.LexiconBOListBean item, int type, LoanClassifyAdapter.ClassifyViewHolder holder) {
                super.onItemClick(pos, item, type, holder);
                // A null jump value makes the click do nothing beyond the base handler; "INNER"
                // opens a web view when the presentation contains H5 and a URL exists, otherwise
                // the category list screen; any other value opens the URL in a web view when it is
                // non-empty.
                String jump = item.getJump();
                if (jump != null) {
                    //埋点上报
                    String btn_id = "1030710000000";
                    UACountUtil.NewCountBtn(btn_id + "+" + item.getName() + "+" + pos, "", "头部主题入口（多个）(71)");
                    UabehaviorManager.getInstance().Build().uiContent(item.getName()).uiPosition("113000000010009+" + pos).toClickData();

                    if ("INNER".equals(jump)) {
                        if (item.getPresentation().contains("H5") && !TextUtils.isEmpty(item.getUrl())) {
                            Intent i = new Intent(mActivity, WebViewActivityForJfwk.class);
                            i.putExtra("url", item.getUrl());
                            startActivity(i);
                        } else {
                            // The category list screen receives the entry's title, lexicon id,
                            // channel code and scene code as extras.
                            Intent i = new Intent(mActivity, LoanClassifyActivity.class);
                            i.putExtra("title", item.getName());
                            i.putExtra("lexiconId", item.getId());
                            i.putExtra("channelCode", item.getChannelCode());
                            i.putExtra("sceneCode", item.getSceneCode());
                            startActivity(i);
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            Intent i = new Intent(mActivity, WebViewActivityForJfwk.class);
                            i.putExtra("url", item.getUrl());
                            startActivity(i);
                        }
                    }
                }
            }
        });

        // Jump to product page on click of loan item
        loanAdapter.setOnItemClickListener(new BaseItemClickListener<ProductMsgDetail, LoanListAdapter.ProductViewHolder>() {
            @Override
            public void onItemClick(int pos, ProductMsgDetail item, int type, LoanListAdapter.ProductViewHolder holder) {
                super.onItemClick(pos, item, type, holder);

                if (item == null) {
                    return;
                }

                // When the browse limit is reached and the product has no productOriented value,
                // only a toast is shown; in every other case the id is added to the manager's
                // selected items and the detail page opens.
                boolean isLimitReach=item.isBrowseLimit();

                UARecommend uaRecommend = new UARecommend();
                uaRecommend.setRecommend_id(item.getRecommendId());

                // Tracking is sent whether or not the detail page opens; the limit label is
                // non-empty only when the limit is reached.
                trackLoanClick(item, pos, isLimitReach? "额度已满":"", uaRecommend);

                if (isLimitReach&&TextUtils.isEmpty(item.getProductOriented())) {
                    ToastUtil.show(mActivity,"今日放款额度已满,建议明日再来");
                } else {
                    if(LoanMarketManager.getInstance()!=null){
                        LoanMarketManager.getInstance().getSelectedItems().add(item.getId());
                    }

                    WealthUtil.openProductDetailByType(mActivity, item, 30003);
                }
                // This second click event is sent after the navigation decision, so both outcomes
                // are tracked.
                String btn_id = "113000000010008";
                UabehaviorManager.getInstance().Build().uiContent(item.getMarking() + "+" + item.getId()).uiPosition(btn_id + "+" + pos).toClickData();
            }
        });
    }

    /**
     * Builds the click event id by joining btn_id, marking, product id, a recommendation flag, the
     * limit label, sortName and position with "+"; member wins over compensate, otherwise the flag
     * is "none". For a member product "P1" with marking "M" at position 3 before any sort is
     * applied, the suffix is "+M+P1+member++null+3".
     */
    private void trackLoanClick(ProductMsgDetail item, int pos, String limitReach, UARecommend uaRecommend) {
        String btn_id = "1030500000000";
        String isRec = "none";
        if (item.isMember()) {
            isRec = "member";
        } else if (item.isCompensate()) {
            isRec = "compensate";
        }
        UACountUtil.NewCountBtn(btn_id + "+" + item.getMarking() + "+" + item.getId() + "+" + isRec + "+" + limitReach + "+" + sortName + "+" + pos, "首页", "贷款点击", uaRecommend);
    }

    /**
     * Removes one chip, rebuilds the category and term query strings from the remaining
     * selections, reloads the first page, and then syncs the chip row and the popup.
     */
    public void removeFilterItem(int position) {
        String btn_id = "1030761410000";
        UACountUtil.NewCountBtn(btn_id, "", "单项删除筛选条件(10)");

        // The chip list holds three kinds of item: the limit-range String added first by
        // onConfirm, category beans and term beans; entries in the lists are matched by name.
        Object filterItem = filterAdapter.getItems().get(position);
        if (filterItem instanceof LoanFillterCondition.LoanCategoryBOListBean) {
            //用循环 遍历数组
            for (int i = 0; i < categoryList.size(); i++) {
                String demo1 = categoryList.get(i).getName();
                String demo2 = ((LoanFillterCondition.LoanCategoryBOListBean) filterItem).getName();
                if (demo1.equals(demo2)) {
                    categoryList.remove(i);
                }
            }
        } else if (filterItem instanceof LoanFillterCondition.LoanTermBOListBean) {
            //用循环 遍历数组
            for (int i = 0; i < termList.size(); i++) {
                String demo1 = termList.get(i).getName();
                String demo2 = ((LoanFillterCondition.LoanTermBOListBean) filterItem).getName();
                if (demo1.equals(demo2)) {
                    termList.remove(i);
                }
            }
        } else if (filterItem instanceof String) {
            limitMinParam = "";
            limitMaxParam = "";
        }

        // Category values are joined with commas and the leading comma is dropped, so values A and
        // B give ",A,B" and then "A,B"; an empty list gives "".
        String categoryValues = "";
        for (int i = 0; i < categoryList.size(); i++) {
            categoryValues += "," + categoryList.get(i).getValue();
        }
        if (categoryValues.startsWith(",")) {
            categoryValues = categoryValues.substring(1, categoryValues.length());
        }

        // Then filter by term
        List<Integer> termValues = new ArrayList<>();
        for (int i = 0; i < termList.size(); i++) {
            termValues.add(termList.get(i).getMax());
            termValues.add(termList.get(i).getMin());
        }
        // -1 marks no term selection and is turned into an empty string below, so no term bounds
        // are sent.
        int termMin = -1;
        int termMax = -1;
        if (termValues.size() > 0) {

            termMax = termValues.get(0);
            termMin = termValues.get(0);
            for (Integer item : termValues) {
                if (item > termMax) {
                    termMax = item;
                }
                if (item < termMin) {
                    termMin = item;
                }
            }
        }
        categoryParam = categoryValues;
        termMinParam = termMin == -1 ? "" : termMin + "";
        termMaxParam = termMax == -1 ? "" : termMax + "";
        // The reload uses the new strings before the chip itself is taken out of the adapter.
        pageIndex = FIRST_PAGE_INDEX;
        refreshLayout.setEnableLoadMore(true);
        loadProducts(false);

        filterAdapter.getItems().remove(position);
        filterAdapter.notifyDataSetChanged();
        // The chip row is hidden only when no category, no term and neither limit string remains.
        if (termList.isEmpty()  && categoryList.isEmpty() && TextUtils.isEmpty(limitMinParam) && TextUtils.isEmpty(limitMaxParam)) {
            filterInfoLayout.setVisibility(View.GONE);
        }
        // restoreSelection pushes the reduced selection back into the popup so that reopening it
        // shows the same state as the chips.
        if (filterPopup != null) {
            filterPopup.restoreSelection(categoryList, termList, limitMinParam, limitMaxParam);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstTab) {
            pageIndex = FIRST_PAGE_INDEX;
            loadProducts(true);
        }
        if (isVisibleToUser) {
            UabehaviorManager.getInstance().setPageName("贷款超市页").setPageId("1130000000").Build().toPageData();
        }
    }

    @Override
    public void onPermissionGranted() {
    }

    /**
     * Used for both lists, which sit inside a scrolling parent; nested scrolling is off so the
     * parent does the scrolling.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The pager width is the screen minus 32 dp and its height uses a 328.5:105 ratio with
     * floating-point division; at 1080 px and density 3 that gives 984 px wide and 984*105/328.5 =
     * 314 px high.
     */
    private void setupBanner() {
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) advPager.getLayoutParams();
        int bannerWidth = DensityUtil.getScreenWidth((Context) mActivity) - DensityUtil.dp2px(mActivity, 32);
        int bannerHeight = (int) (bannerWidth * 105 / 328.5);
        bannerParams.width = bannerWidth;
        bannerParams.height = bannerHeight;
        advPager.setLayoutParams(bannerParams);
        advPager.setPageTransformer(true, new ZoomPageTransformer());
        advPager.setPageMargin(8);
    }

    private void setupClassify() {
        classifyAdapter = new LoanClassifyAdapter(getActivity());
        // The classify entries form a four-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        classifyList.setLayoutManager(layoutManager);
        classifyList.setAdapter(classifyAdapter);
    }

    private void setupRefresh() {
        // The header can be dragged to 1.5 times its height, and load-more triggers as soon as the
        // footer is fully shown.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setFooterTriggerRate(1.0f);
        refreshLayout.setRefreshHeader((RefreshHeader) new LoadingHeader(mActivity));
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(mActivity));
    }

    /**
     * productList starts as an empty list so that a later page has something to append to even if
     * the first page returned nothing.
     */
    private void setupLoanList() {
        productList = new ArrayList<>();
        loanAdapter = new LoanListAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        loanList.setLayoutManager(layoutManager);
        loanList.setAdapter(loanAdapter);
    }

    /**
     * Fetches sort options with no query parameters; the sort bar is shown only for a non-empty
     * list, and a failure leaves its visibility as it was.
     */
    private void loadSortCondition() {
        String url = "https://api.host.example/mfabric/cspadve/product/credit/sortCondition.json";
        HashMap<String,String> query=new HashMap<>();
        HttpClient2.getRequest(mActivity, url, query, false, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                sortBean = JSON.parseObject(responseData, LoanSortBean.class);
                if (sortBean != null) {
                    if (sortBean.getSortConditionBOList() != null && sortBean.getSortConditionBOList().size() > 0) {
                        sortLayout.setVisibility(View.VISIBLE);
                        buildSortTabs(sortBean.getSortConditionBOList());
                    } else {
                        sortLayout.setVisibility(View.GONE);
                    }
                } else {
                    sortLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Replaces the tabs with one text tab per sort option, styling index 0 as selected; the
     * listener is set only after all tabs are added, so building the tabs does not start a product
     * load.
     */
    private void buildSortTabs(List<LoanSortBean.SortConditionBOListBean> sortBeanList) {
        if (sortBeanList == null || sortBeanList.isEmpty()) return;

        // 计算相关尺寸和颜色
        int padH = DensityUtil.dp2pxInt(mActivity, 22);
        int padV = DensityUtil.dp2pxInt(mActivity, 5);
        int normalTextColor = ContextCompat.getColor(mActivity, R.color.black);

        // 清空原有内容
        sortTabLayout.removeAllTabs();

        // 创建 Tab
        int count = sortBeanList.size();
        for (int i = 0; i < count; i++) {
            final LoanSortBean.SortConditionBOListBean bean = sortBeanList.get(i);

            // 使用 TextView 作为 Tab 的自定义视图
            TextView tabView = new TextView(mActivity);
            tabView.setText(bean.getName());
            tabView.setTextSize(12);
            // Only the initial look of tab 0 is set here; updateTabStyle restyles every tab on
            // later selections.
            if (i == 0) {
                tabView.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_color));
                tabView.setBackgroundResource(R.drawable.lm_shape_stroke_287dff_corner_15dp_solid_0a417eff);
            } else {
                tabView.setTextColor(normalTextColor);
                tabView.setBackgroundResource(R.drawable.lm_shape_solid_f2f4f6_coner_15);
            }
            tabView.setPadding(padH, padV, padH, padV);

            // 设置布局参数（用于 TabLayout 中）
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tabView.setLayoutParams(lp);

            // 创建 Tab 并设置自定义 view
            TabLayout.Tab tab = sortTabLayout.newTab();
            tab.setCustomView(tabView);
            sortTabLayout.addTab(tab);
        }
        // 监听 Tab 切换事件
        sortTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // isFirstTab is updated before restyling so that onResume sees the new tab at
                // once.
                int pos = tab.getPosition();
                if (pos == 0) {
                    isFirstTab = true;
                } else {
                    isFirstTab = false;
                }
                updateTabStyle(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    /**
     * 根据选中的 Tab 更新所有 Tab 的样式
     */
    private void updateTabStyle(int selectedPos) {
        int selectedBgColor = ContextCompat.getColor(mActivity, R.color.theme_color);
        int normalBgColor = ContextCompat.getColor(mActivity, R.color.black);

        int total = sortTabLayout.getTabCount();
        for (int i = 0; i < total; i++) {
            TabLayout.Tab tab = sortTabLayout.getTabAt(i);
            if (tab == null) return;
            View customView = tab.getCustomView();
            boolean selected = i == selectedPos;
            if (customView instanceof TextView) {
                TextView tabView = (TextView) customView;
                tabView.setTextColor(selected ? selectedBgColor : normalBgColor);
                tabView.setBackgroundResource(selected ? R.drawable.lm_shape_stroke_287dff_corner_15dp_solid_0a417eff : R.drawable.lm_shape_solid_f2f4f6_coner_15);
            }
        }

        // 当用户点击 Tab 后加载对应产品列表
        if (sortBean != null && selectedPos< sortBean.getSortConditionBOList().size()){
            final LoanSortBean.SortConditionBOListBean opt = sortBean.getSortConditionBOList().get(selectedPos);
            if (opt != null) {
                //延时500毫秒后加载
                Handler mHandler=new Handler();
                // The handler is created on the calling thread, here the UI thread, so the delayed
                // load also runs there; each selection posts its own runnable.
                mHandler.postDelayed(new Runnable(){
                    public void run() {
                        sortName = opt.getName();
                        UACountUtil.NewCountBtn("1030731000000" + "+" + sortName + "+" +selectedPos, "贷款列表", "筛选栏各标签");
                        UabehaviorManager.getInstance().Build().uiContent(""+sortName).uiPosition("113000000010001+" + selectedPos).toClickData();
                        selectedSortCondition = opt;
                        pageIndex = FIRST_PAGE_INDEX;
                        refreshLayout.setEnableLoadMore(true);
                        Log.i("getSortConditionBOList","position"+selectedPos);
                        loadProducts(false);
                    }
                }, 500);

            }
        }
    }

    /**
     * Fetches filter options for the current location; the popup is built only on the first
     * success and later successes only pass new conditions to it.
     */
    private void loadFilterCondition() {
        String url = "https://api.host.example/mfabric/cspadve/product/credit/condition.json";
        HashMap<String,String> query=new HashMap<>();
        query.put("location", LoanMarketManager.getInstance().getDeviceId());
        HttpClient2.getRequest(mActivity, url, query, false, new HttpCallback() {

            @Override
            public void onSuccess(String responseData) throws JSONException {
                filterCondition = JsonParser.fromJson(responseData, LoanFillterCondition.class);
                if(filterPopup==null){
                    // The popup's top offset is the status-bar height plus 63 dp.
                    filterPopup = new LoanFilterPopup(mActivity, DensityUtil.getStatusBarHeight(mActivity) + DensityUtil.dp2px(mActivity, 63));
                    filterPopup.setOnFilterConfirmListener(new LoanFilterPopup.OnFilterConfirmListener() {
                        @Override
                        public void onConfirm(String category, int termMin, int termMax, int limitMin, int limitMax, List<LoanFillterCondition.LoanCategoryBOListBean> categoryList, List<LoanFillterCondition.LoanTermBOListBean> termList) {
                            // -1 term bounds become empty strings; the limit values are always
                            // stored as their decimal text.
                            categoryParam = category;
                            termMinParam = termMin == -1 ? "" : termMin + "";
                            termMaxParam = termMax == -1 ? "" : termMax + "";
                            limitMaxParam = limitMax + "";
                            limitMinParam = limitMin + "";
                            pageIndex = FIRST_PAGE_INDEX;
                            loadProducts(false);
                            refreshLayout.setEnableLoadMore(true);

                            // construct filter list below label
                            LoanMarketFragment.this.categoryList = categoryList;
                            LoanMarketFragment.this.termList = termList;

                            // The row appears when any category or term is chosen or either limit
                            // is non-zero, with the range chip first, such as "¥0~¥5000" for 0 and
                            // 5000, then categories, then terms.
                            if (!categoryList.isEmpty() || !termList.isEmpty() || limitMin != 0 || limitMax != 0) {
                                filterInfoLayout.setVisibility(View.VISIBLE);
                                List<Object> list = new ArrayList<>();
                                String limitRange = "¥" + limitMin + "~" + "¥" + limitMax;
                                list.add(limitRange);
                                for (int i = 0; i < categoryList.size(); i++)
                                    list.add(categoryList.get(i));
                                for (int i = 0; i < termList.size(); i++)
                                    list.add(termList.get(i));
                                filterAdapter.setItems(list);
                            } else {
                                filterInfoLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onReset() {
                            filterInfoLayout.setVisibility(View.GONE);
                            limitMinParam = "";
                            limitMaxParam = "";
                            categoryParam = "";
                            termMinParam = "";
                            termMaxParam = "";
                            pageIndex = FIRST_PAGE_INDEX;
                            loadProducts(false);
                        }
                    });
                }
                filterPopup.setCondition(filterCondition);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Builds the product query from fixed parameters, the current page, a page size of 20, the
     * optional sort option and the non-empty filter strings, then renders the response into the
     * list, footer and empty state.
     */
    private void loadProducts(final boolean isFirstload) {
        String url = "https://api.host.example/mfabric/cspadve/product/queryPage.json";
        HashMap<String,String> query=new HashMap<>();
        query.put("channelCode", LoanMarketManager.getInstance().getChannelCode());
        query.put("sceneCode", "LOAN_TAB");
        query.put("template", "NEW_CREDIT_LOAN_TAB_CORNER");
        query.put("pageIndex", pageIndex + "");
        query.put("location", LoanMarketManager.getInstance().getDeviceId()+"");
        query.put("pageSize","20");
        if (selectedSortCondition != null) {
            query.put("sortField", selectedSortCondition.getSortField());
            query.put("sortType", selectedSortCondition.getSortType());
        }
        query.put("addLoanRateTag", "false");
        query.put("simpleFormat", "false");
        query.put("formatLimitAmount", "100000");
        if (!TextUtils.isEmpty(categoryParam)) {
            query.put("category", categoryParam);
        }
        if (!TextUtils.isEmpty(termMinParam)) {
            query.put("loanTermMin", termMinParam);
        }
        if (!TextUtils.isEmpty(termMaxParam)) {
            query.put("loanTermMax", termMaxParam);
        }
        if (!TextUtils.isEmpty(limitMinParam)) {
            query.put("loanLimitMin", limitMinParam);
        }
        if (!TextUtils.isEmpty(limitMaxParam)) {
            query.put("loanLimitMax", limitMaxParam);
        }

        HttpClient2.getRequest(mActivity, url, query, false, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                // The response is read against the field pageIndex as it stands when the callback
                // runs, not the value that was sent.
                WealthListBean wealthListBean = GsonUtils.fromJson(responseData, WealthListBean.class);
                List<ProductMsgDetail> newProducts = wealthListBean.getPageBean().getResultObj();
                exposeProducts(newProducts);
                // A first page replaces the rows only when it has products, so an empty first page
                // leaves the old rows in the adapter, hidden behind the empty layout when
                // totalPage is 0.
                if (pageIndex == FIRST_PAGE_INDEX) {
                    if (newProducts != null && newProducts.size() > 0) {
                        productList = newProducts;
                        loanAdapter.setProducts(productList);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    if (newProducts != null && newProducts.size() > 0) {
                        productList.addAll(newProducts);
                        loanAdapter.setProducts(productList);
                        loanAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishLoadMore();
                }

                // The last page is reached when the response's zero-based index plus one equals
                // totalPage, or when there are no pages; with totalPage 3 and index 2, 2+1 = 3, so
                // the end footer is shown and load-more is disabled.
                if (wealthListBean.getPageBean().getPageIndex() + 1 == wealthListBean.getPageBean().getTotalPage() || wealthListBean.getPageBean().getTotalPage() == 0) {
                    loanAdapter.setFooterLayout(R.layout.lm_item_mian_loan_market_footview);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    loanAdapter.setFooterLayout(0);
                    refreshLayout.setEnableLoadMore(true);
                }
                // No pages means an empty result; the help-loan entry is filled from the config
                // response only if that response has already arrived.
                if (wealthListBean.getPageBean().getTotalPage() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    loanList.setVisibility(View.GONE);
                    if (proConfig != null && proConfig.getHelpLoanConfigBO() != null) {
                        ImageLoader2.loadImage(getActivity(), proConfig.getHelpLoanConfigBO().getIcon(), noDataLogo);
                        noDataName.setText(proConfig.getHelpLoanConfigBO().getTitle() + "");
                        helpLoanLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(proConfig.getHelpLoanConfigBO().getUrl())) {
                                    Intent i = new Intent(getActivity(), WebViewActivityForJfwk.class);
                                    i.putExtra("url", proConfig.getHelpLoanConfigBO().getUrl());
                                    startActivity(i);
                                }
                            }
                        });
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    loanList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error) {
                // Steps back a page advanced by load-more so that the next attempt asks for it
                // again; first-page failures leave the counter at zero.
                if (pageIndex > FIRST_PAGE_INDEX) {
                    pageIndex--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 产品曝光
     *
     * @param products 产品列表
     */
    private void exposeProducts(List<ProductMsgDetail> products) {
        if (products != null && !products.isEmpty()) {
            try {//USER_TRACK
                List<String> ids = new ArrayList<>();
                for (int i = 0, c = products.size(); i < c; i++) {
                    ProductMsgDetail item = products.get(i);
                    if (item != null) {
                        ids.add(item.getId());
                    }
                }
                UARecommend uaRecommend = new UARecommend();
                ExposeData exposeData = new ExposeData();
                exposeData.setProduct_list(ids);
                uaRecommend.setExpose_data(exposeData);

                String searchPond = "1089100000000";
                if (mIsVisible) {
                    UACountUtil.NewCountBtn(searchPond + "+贷款页+" + ids.size(), "首页优选贷款", "过滤", uaRecommend);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Fetches the screen configuration, then reloads the first page and fills the advert pager,
     * the classify grid and the promo banner from the response.
     */
    private void loadConfig() {
        String url = "https://api.host.example/mfabric/cspadve/loan_tab/config.json";
        Map<String, String> configCodeMap = new HashMap<>(16);
        // The value from getAppSecret is sent as phoneNumber, replaced by an empty string when it
        // is empty.
        String phone = LoanMarketManager.getInstance().getAppSecret();
        if (TextUtils.isEmpty(phone)) {
            configCodeMap.put("phoneNumber", "");
        } else {
            configCodeMap.put("phoneNumber", phone);
        }
        configCodeMap.put("channelCode", LoanMarketManager.getInstance().getChannelCode());
        configCodeMap.put("sceneCode", "LOAN_CONFIG");
        configCodeMap.put("specialAdveSceneCode", "SPECIAL_ADVE");
        configCodeMap.put("bannerSceneCode", "LOAN_TAB_TOP_ADS");
        configCodeMap.put("location", LoanMarketManager.getInstance().getDeviceId()+"");

        HttpClient2.getRequest(mActivity, url, configCodeMap, true, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {

                proConfig = JSONObject.parseObject(responseData, ProConfig.class);

                // Every successful config load restarts the product list at the first page, which
                // is how pull-to-refresh reloads products.
                pageIndex = FIRST_PAGE_INDEX;
                loadProducts(false);
                refreshLayout.setEnableLoadMore(true);

                final List<ProductMsgDetail> banners = proConfig.getAdveMsgAssembleBOList();
                if (banners != null && banners.size() != 0) {
                    advPager.setVisibility(View.VISIBLE);
                    bannerAdapter = new AdvertPagerAdapter(getActivity(), banners);
                    advPager.setAdapter(bannerAdapter);
                    // The offscreen limit equals the banner count, so every advert page stays
                    // attached while the pager auto-scrolls.
                    advPager.setOffscreenPageLimit(banners.size());
                    bannerAdapter.setOnAdvertClickListener(new AdvertPagerAdapter.OnAdvertClickListener() {
                        @Override
                        public void onAdvertClick(int position) {
                            ProductMsgDetail info = banners.get(position);
                            UACountUtil.NewCountBtn("1030700000000" + "+" + info.getMarking() + "+" + info.getId(), "", "banner（多个）(70)");
                            UabehaviorManager.getInstance().Build().uiContent("" + info.getUrl()).uiPosition("113000000010000+" + position).toClickData();
                            // A banner click always sends tracking but opens the detail page only
                            // when the banner has a URL.
                            if (!TextUtils.isEmpty(info.getUrl())) {
                                WealthUtil.openProductDetailByType(getActivity(), info, 30003);
                            }
                        }
                    });
                    advPager.startAutoScroll();
                    // The pager is built and started before it is hidden, so an isCheat flag that
                    // arrived earlier still hides it.
                    if(isCheat) {
                        advPager.setVisibility(View.GONE);
                    }
                } else {
                    advPager.setVisibility(View.GONE);
                }

                List<ProConfig.LexiconBOListBean> classifyItems = proConfig.getLexiconBOList();
                if (classifyItems != null && classifyItems.size() != 0) {
                    classifyList.setVisibility(View.VISIBLE);
                    classifyAdapter.setItems(classifyItems);
                } else {
                    classifyList.setVisibility(View.GONE);
                }

                // The promo banner is shown only when bslendBO has a non-blank picture URL, which
                // is loaded into topImage.
                bslendBO = proConfig.getBslendBO();
                if (bslendBO != null && !TextUtils2.isBlank(bslendBO.getPicUrl())) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(bslendBO.getPicUrl()).into(topImage);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }

                // The text picture is always hidden after a config load.
                textPicImage.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                // Only the refresh indicator is stopped; no product load happens on a config
                // failure.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (visitCount <= 1) {
            visitCount++;
        } else {
            if (!hidden) {
                UACountUtil.NewCountBtn("enter_page", "贷款TAB页", "贷款");
            } else {
                UACountUtil.NewCountBtn("leave_page", "贷款TAB页", "贷款");
            }
            super.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 12) {
            if (data != null) {
                // A chosen city is saved as JSON under "city_info", shown in the label, set as the
                // manager's device id (which later requests send as "location") and saved under
                // "city_now"; a null city removes "city_info". Products are not reloaded here.
                selectedCity = (City) data.getSerializableExtra("city");
                String btn_id = "1020811000000";
                UACountUtil.NewCountBtn(btn_id, "", "点击切换地域完成(10)");
                if (selectedCity != null) {
                    String cityString = new Gson().toJson(selectedCity);
                    SharedPrefs.put(getActivity(), "city_info", cityString);
                    cityText.setText(selectedCity.getName());
                    LoanMarketManager.getInstance().setDeviceId(selectedCity.getName());
                    SharedPrefs.put(getActivity(), "city_now", cityText.getText().toString());
                } else {
                    new City();
                    SharedPrefs.remove(getActivity(), "city_info");
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == loginRequestCode) {
            if (!TextUtils.isEmpty(bslendBO.getLinkUrl())) {
                Intent i = new Intent(mActivity, WebViewActivityForJfwk.class);
                i.putExtra("url", bslendBO.getLinkUrl());
                startActivity(i);
            }
        }
    }
    /**
     * Sends identifiers taken from LoanMarketManager with isLoanCheat set to 1; a response whose
     * isCheat is true hides the advert pager and sets the device id to the manager's remark value,
     * which later requests send as "location". A failure leaves isCheat false.
     */
    private void applyLoanCheat() {
        String url = "https://api.host.example/" + "/mapi/bsappconfig/appCheat/applyLoanCheat.json";
        Map<String, String> query = new HashMap<>();
        query.put("mobile", LoanMarketManager.getInstance().getAppSecret());
        query.put("appName", LoanMarketManager.getInstance().getOrderNo());
        query.put("appChannel", LoanMarketManager.getInstance().getUserId()+"");
        query.put("location", LoanMarketManager.getInstance().getRemark()+"");
        query.put("appVersion", LoanMarketManager.getInstance().getBrandName()+"");
        query.put("isLoanCheat", "1");
        HttpClient2.getRequest(getActivity(), url, query, true, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                Log.e("applyLoanCheat", "responseData:" + responseData);
                ApplyLoanCheatBean applyLoanCheatBean= JSON.parseObject(responseData,ApplyLoanCheatBean.class);
                if(applyLoanCheatBean!=null){
                    isCheat=applyLoanCheatBean.isCheat();
                    if(isCheat) {
                        advPager.setVisibility(View.GONE);
                        LoanMarketManager.getInstance().setDeviceId(LoanMarketManager.getInstance().getRemark());

                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
