/*
 * Builds a home screen from three parts. HomeNewPresenter drives the top area: banner pager,
 * corner ad and product entries. The stored isOpenCheat flag chooses between a tool area and a
 * product list. NewsPresenter drives a paged news list inside a SmartRefreshLayout. bindData
 * creates the presenters and adapters, and bindClickListeners relies on them already existing.
 * loadHomeData runs on show, resume and pull-to-refresh; it reports page analytics, asks the
 * presenter for home data and reloads the news page at pageIndex. Product configs come back
 * through a callback that keeps switched-on items and splits them between a three-column grid and
 * a vertical list. Most click handlers open web pages or native screens after a login check.
 */
package ui.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentHomeNewBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.OnMultiClickListener;
import com.zh.androidtweak.utils.VLogUtils;

import java.util.ArrayList;
import java.util.List;

import listener.SimpleHeaderListener;

import model.ConsultListBean;
import model.HomeBean;

import pl.droidsonroids.gif.GifDrawable;

import app.home.HomeNewPresenter;
import app.home.NewsPresenter;

import ui.activity.CalculateGJJActivity;
import ui.activity.CalculateSYActivity;
import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.activity.MainActivity;
import ui.activity.RechargeActivity;
import ui.adapter.BaseAdapter2;
import ui.adapter.ConsultAdapter;
import ui.adapter.HomeTypeHorAdapter;
import ui.adapter.HomeTypeVerAdapter;
import ui.base.BaseFragment2;
import ui.base.BaseViewHolder;
import ui.view.cycleviewpager.CycleViewPager;

import utils.SharedPrefsUtils;

/**
 * 首页
 */
public class HomeNewFragment extends BaseFragment2 {


    /**
     * enabledProducts holds the products whose switch is on, in the order received.
     * firstRowProducts holds the first three of them and extraProducts the rest, and all are
     * rebuilt by onProductConfigs. The vertical click handler also reads the size of
     * enabledProducts to offset positions.
     */
    List<HomeBean.ProductConfigListBean> enabledProducts;
    List<HomeBean.ProductConfigListBean> firstRowProducts;
    List<HomeBean.ProductConfigListBean> extraProducts;
    /**
     * 首页布局
     */
    private FragmentHomeNewBinding binding;
    /**
     * 首页上半部分辅助加载类
     */
    private HomeNewPresenter layoutHelper;
    /**
     * The last corner ad received in onAdver; the two top image views open its URL when clicked.
     * It stays null until the first non-null ad arrives.
     */
    private HomeBean.AdverBean topAdver;
    private HomeTypeHorAdapter horizontalAdapter;//横排适配器
    private HomeTypeVerAdapter verticalAdapter;//竖排适配器
    private ConsultAdapter newsAdapter;
    private NewsPresenter newsHelper;
    private GifDrawable gifDrawable;

    /**
     * Zero-based news page index. It is reset to 0 on refresh and on page resume, incremented by
     * load-more, and passed to NewsPresenter on each load.
     */
    private int pageIndex=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void bindData(ViewDataBinding viewBinding) {
        binding = (FragmentHomeNewBinding) viewBinding;
        // Defaults to false when the key is absent. It shows either the product list or the tool
        // layout, never both.
        boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
        if (isOpenCheat) {
            binding.llayoutHomeList.setVisibility(View.GONE);
            binding.llayoutHomeCheat.llayoutHomeCheatChild.setVisibility(View.VISIBLE);
        } else {
            binding.llayoutHomeList.setVisibility(View.VISIBLE);
            binding.llayoutHomeCheat.llayoutHomeCheatChild.setVisibility(View.GONE);
        }
        // layoutHelper is only assigned here, and loadHomeData skips all data loading while it is
        // null.
        layoutHelper = new HomeNewPresenter(getActivity(), binding);
        layoutHelper.resizeViewPager();
        if (isUserLogin()) {
            layoutHelper.refreshToken();
        }

        // The adapters must exist before bindClickListeners attaches item listeners to
        // horizontalAdapter, verticalAdapter and newsAdapter.
        initRecyclerViews();
        initRefresh();
        initNews();
    }

    private void initRecyclerViews() {
        //第一horizontal的recycleview
        LinearLayoutManager layoutManagerZero = new LinearLayoutManager(getActivity());
        layoutManagerZero.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The grid has three columns, and onProductConfigs never gives rvHor more than three
        // items, so it holds at most a single row.
        GridLayoutManager layoutManagerOne = new GridLayoutManager(getActivity(), 3);
        binding.rvHor.setLayoutManager(layoutManagerOne);
        horizontalAdapter = new HomeTypeHorAdapter(getActivity());
        binding.rvHor.setAdapter(horizontalAdapter);
        //第一vertical的RecycView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvVer.setLayoutManager(layoutManager);
        verticalAdapter = new HomeTypeVerAdapter(getActivity());
        binding.rvVer.setAdapter(verticalAdapter);
    }

    private void initRefresh() {
        //刷新控件配置
        binding.smartRefreshLayout.setEnableHeaderTranslationContent(true);
        // Refresh and load-more are both enabled. Load-more starts automatically but not when the
        // content does not fill the view. Content is blocked during refresh but not during
        // load-more.
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.smartRefreshLayout.setDisableContentWhenLoading(false);
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setEnableAutoLoadMore(true);
        binding.smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        binding.smartRefreshLayout.setFooterTriggerRate(1f);
        binding.smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setEnableNestedScroll(true);
        try {
            // The gif shown in ivGif is the footer animation that the multi-purpose listener
            // starts and speeds up. If decoding throws, the message is logged and ivGif is left
            // without a drawable.
            gifDrawable = new GifDrawable(getResources(), R.mipmap.ic_up_loading);
            binding.ivGif.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    private void initNews() {
        newsHelper = new NewsPresenter(getActivity(), binding);
        // NewsPresenter configures the list and supplies its adapter. Nested scrolling is turned
        // off so the enclosing layout handles the list's scrolling.
        newsAdapter = newsHelper.setupRecycler(binding.rvHomeNewsList);
        binding.rvHomeNewsList.setAdapter(newsAdapter);
        binding.rvHomeNewsList.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindClickListeners() {
        binding.llayoutHomeCheat.rlayoutZbGjj.setOnClickListener(clickListener);
        binding.llayoutHomeCheat.rlayoutZbSy.setOnClickListener(clickListener);
        binding.llayoutHomeCheat.rlayoutZbThfx.setOnClickListener(clickListener);
        binding.ivTopGif.setOnClickListener(clickListener);
        binding.imgTopGif.setOnClickListener(clickListener);
        horizontalAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int position, List list) {
                // Logged-in users open the product URL in the web activity, and the click is
                // reported as 112000000000002 plus the item position. Guests go to LoginActivity
                // instead.
                if (isUserLogin()) {
                    HomeBean.ProductConfigListBean homeItemBean = (HomeBean.ProductConfigListBean) list.get(position);
                    Intent h5Intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                    h5Intent.putExtra("url", homeItemBean.getUrl());
                    startActivity(h5Intent);
                    UabehaviorManager.getInstance().Build().uiPosition("112000000000002+" + position).uiContent(homeItemBean.getCode()).toClickData();
                } else {
                    startMyActivity(LoginActivity.class);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int position, List list) {

            }
        });
        verticalAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int position, List list) {
                if (isUserLogin()) {
                    HomeBean.ProductConfigListBean homeItemBean = (HomeBean.ProductConfigListBean) list.get(position);
                    Intent h5Intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                    h5Intent.putExtra("url", homeItemBean.getUrl());
                    startActivity(h5Intent);
                    // The vertical list holds products from index 3 onward, so its position is
                    // shifted to the product's index in enabledProducts. For example, vertical
                    // position 0 with 5 enabled products is reported as 3. With 3 or fewer
                    // products rvVer is hidden and no shift applies.
                    int position_1 = (enabledProducts != null && enabledProducts.size() > 3) ? position + 3 : position;
                    UabehaviorManager.getInstance().Build().uiPosition("112000000000002+" + position_1).uiContent(homeItemBean.getCode()).toClickData();
                } else {
                    startMyActivity(LoginActivity.class);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int position, List list) {

            }
        });
        newsAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int position, List list) {
                // Articles open without a login check; the click is reported with the position and
                // the article id.
                ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity info = (ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity) list.get(position);
                newsHelper.openArticle(info);
                UabehaviorManager.getInstance().Build().uiPosition("112000000000003+" + position).uiContent(info.getId() + "").toClickData();
            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int position, List list) {

            }
        });
        binding.smartRefreshLayout.setOnMultiPurposeListener(new SimpleHeaderListener() {
            @Override
            public void onFooterPulling(com.scwang.smartrefresh.layout.api.RefreshFooter refreshLayout, float percent, int offset, int headerHeight, int extendHeight) {
                super.onFooterPulling(refreshLayout, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset + "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
                // The gif starts once the footer pull reaches half of its trigger distance, and it
                // plays at normal speed while pulling.
                if (percent >= 0.5) {
                    gifDrawable.start();
                }
                gifDrawable.setSpeed(1.0f);
            }

            @Override
            public void onFooterStartAnimator(com.scwang.smartrefresh.layout.api.RefreshFooter refreshLayout, int offset, int headerHeight) {
                super.onFooterStartAnimator(refreshLayout, offset, headerHeight);
                // When the footer animation starts with offset equal to headerHeight, the gif
                // plays at five times normal speed.
                if (offset == headerHeight) {
                    gifDrawable.setSpeed(5);
                }
            }
        });
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more fetches the next news page. pageIndex is advanced before the call, so
                // the first load-more after a refresh requests page 1.
                pageIndex++;
                newsHelper.loadHomeNewsPage(pageIndex, false);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Refresh restarts news at page 0 and reloads home data with isBackground false.
                // loadHomeData also requests news at pageIndex, so page 0 is requested here with
                // false and again inside loadHomeData with true.
                pageIndex =0;
                newsHelper.loadHomeNewsPage(pageIndex, false);
                loadHomeData(false);
            }
        });
    }

    OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                // The two calculator screens and the call-risk page need a logged-in user;
                // otherwise LoginActivity opens instead.
                case R.id.rlayout_zb_sy:
                    if (isUserLogin()) {
                        Intent sy = new Intent(getActivity(), CalculateSYActivity.class);
                        startActivity(sy);
                    } else {
                        startMyActivity(LoginActivity.class);
                    }
                    break;
                case R.id.rlayout_zb_gjj:
                    if (isUserLogin()) {
                        Intent gjj = new Intent(getActivity(), CalculateGJJActivity.class);
                        startActivity(gjj);
                    } else {
                        startMyActivity(LoginActivity.class);
                    }
                    break;
                case R.id.rlayout_zb_thfx:
                    if (isUserLogin()) {
                        Intent thfx = new Intent(getActivity(), JSBridgeWebActivity.class);
                        thfx.putExtra("url", "https://h5.app-host.example/app/trcheck?cid=TR&isShowHeader=false&isApp=A");
                        startActivity(thfx);
                    } else {
                        startMyActivity(LoginActivity.class);
                    }
                    break;
                // Both top image views share one action, since onAdver shows only one of them at a
                // time. Nothing happens until an ad with a non-empty URL has been received.
                case R.id.iv_top_gif:
                case R.id.img_top_gif:
                    if (topAdver != null && !TextUtils.isEmpty(topAdver.getUrl())) {
                        Intent h5Intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                        h5Intent.putExtra("url", topAdver.getUrl());
                        startActivity(h5Intent);
                        UabehaviorManager.getInstance().Build().uiPosition("112000000000004+0").uiContent("右上角广告位").toClickData();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onShow() {
        // Showing the page reloads home data at the current pageIndex without resetting it, then
        // moves the refresh layout's top edge back to 0.
        super.onShow();
        loadHomeData(true);
        binding.smartRefreshLayout.setTop(0);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Resume restarts news at page 0 before reloading.
        pageIndex = 0;
        loadHomeData(true);
    }

    private void loadHomeData(boolean isBackground) {
        // Every call reports a page view and a count event before any data is requested, even when
        // layoutHelper is still null.
        UabehaviorManager.getInstance().setPageId("1120000000").setPageName("首页").Build().toPageData();
        UACountUtil.NewCountBtn("8011000000000", "", "信用页面加载");
        if (layoutHelper != null) {
            layoutHelper.loadHomePage(new HomeNewPresenter.HomePageCallback() {
                @Override
                public void onAdver(HomeBean.AdverBean bean) {
                    // A non-null ad is stored for the click handler. Icons whose URL ends in gif
                    // or GIF go to ivTopGif, and any other icon, including an empty one, goes to
                    // imgTopGif. Glide loads the icon into whichever view is visible. A null ad
                    // hides ivTopGif.
                    if (bean != null) {
                        binding.ivTopGif.setVisibility(View.VISIBLE);
                        topAdver = bean;
                        if (!TextUtils.isEmpty(topAdver.getIcon()) && (topAdver.getIcon().endsWith("gif") || topAdver.getIcon().endsWith("GIF"))) {
                            binding.imgTopGif.setVisibility(View.GONE);
                            binding.ivTopGif.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(getActivity()).load(topAdver.getIcon()).into(binding.ivTopGif);
                        } else {
                            binding.imgTopGif.setVisibility(View.VISIBLE);
                            binding.ivTopGif.setVisibility(View.GONE);
                            com.bumptech.glide.Glide.with(getActivity()).load(topAdver.getIcon()).into(binding.imgTopGif);
                        }
                    } else {
                        binding.ivTopGif.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProductConfigs(List<HomeBean.ProductConfigListBean> list) {
                    // enabledProducts is replaced on every call. When the list is null or empty,
                    // the adapters and rvVer's visibility keep their previous state.
                    enabledProducts = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            HomeBean.ProductConfigListBean productItems = list.get(i);
                            //只保留开关已开启的产品
                            if (productItems.isOpenSwitch()) {
                                enabledProducts.add(productItems);
                            }
                        }
                        // Up to three enabled products fill the grid and rvVer is hidden. Beyond
                        // three, the first three fill the grid and the rest go to rvVer. Example:
                        // 5 enabled products give 3 grid items and 2 vertical items, while 0
                        // enabled products give an empty grid.
                        if (enabledProducts.size() <= 3) {
                            firstRowProducts = new ArrayList<>();
                            binding.rvVer.setVisibility(View.GONE);
                            firstRowProducts.addAll(enabledProducts);
                            horizontalAdapter.setData(firstRowProducts);
                        } else {
                            firstRowProducts = new ArrayList<>();
                            extraProducts = new ArrayList<>();
                            binding.rvVer.setVisibility(View.VISIBLE);
                            for (int i = 0; i < enabledProducts.size(); i++) {
                                if (i < 3) {
                                    firstRowProducts.add(enabledProducts.get(i));
                                } else {
                                    extraProducts.add(enabledProducts.get(i));
                                }
                            }
                            horizontalAdapter.setData(firstRowProducts);
                            verticalAdapter.setData(extraProducts);
                        }
                    }
                }
            }, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(HomeBean.AdversBean advers, int position, View imageView) {
                    // Banner clicks report a count event with the ad's marking and id, plus a
                    // click event with its position. twoKey chooses the action; a null twoKey is
                    // treated as empty and so falls to the default URL case.
                    if (advers != null) {
                        UACountUtil.NewCountBtn("8010190000000+" + advers.getMarking() + "+" + advers.getId(), "", "banner");
                        UabehaviorManager.getInstance().Build().uiContent(advers.getLogo()).uiPosition("112000000000001+" + position).toClickData();
                        switch (advers.getTwoKey() == null ? "" : advers.getTwoKey()) {
                            case "share": {//验证登录权限
                                // The share and mycredits branches cast the host to MainActivity,
                                // so this fragment must be hosted by it. Guests go to
                                // LoginActivity. The invite page gets the saved user token
                                // appended, which is empty if none is stored.
                                if (!((MainActivity) getActivity()).isUserLogin()) {
                                    ((MainActivity) getActivity()).startMyActivity(LoginActivity.class);
                                } else {
                                    String token = (String) SharedPrefsUtils.get("app_user_token", "");
                                    Intent myIntent = new Intent(getActivity(), JSBridgeWebActivity.class);
                                    myIntent.putExtra("url", "https://h5.app-host.example/app/invitecenter?token=" + token + "&isShowHeader=false&isAPP=A");
                                    getActivity().startActivity(myIntent);
                                }
                                break;
                            }
                            case "mycredits": {
                                //额度跳转
                                if (!((MainActivity) getActivity()).isUserLogin()) {
                                    ((MainActivity) getActivity()).startMyActivity(LoginActivity.class);
                                } else {
                                    ((MainActivity) getActivity()).startMyActivity(RechargeActivity.class);
                                }
                                break;
                            }
                            default:
                                Intent utlIntent = new Intent(getActivity(), JSBridgeWebActivity.class);
                                utlIntent.putExtra("url", advers.getUrl());
                                getActivity().startActivity(utlIntent);
                                break;
                        }
                    }
                }
            }, isBackground);
            // The news reload uses the current pageIndex and runs only when layoutHelper exists,
            // right after the home page request is issued.
            newsHelper.loadHomeNewsPage(pageIndex, true);
        }
    }

}
