/*
 * Shows the user's report orders in a paged list inside a pull-to-refresh layout. OrderPresenter
 * receives the binding, builds the list adapter and performs every page load, while this fragment
 * keeps the current page number in pageIndex. Refresh and resume reset that page to 1, and each
 * load-more advances it. Tapping a report acts on its status string: it starts or confirms
 * payment, opens the report page or shows a toast. A loading GIF follows the footer pull
 * callbacks, starting halfway through a pull and speeding up when the loading animation begins.
 */
package ui.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentReportBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.OrderPresenter;
import listener.SimpleHeaderListener;

import java.util.List;

import model.ReportHistoryBean;

import ui.adapter.BaseAdapter2;
import ui.adapter.ReportHistoryAdapter;
import ui.activity.JSBridgeWebActivity;
import ui.base.BaseFragment2;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

/**
 * description：我的报告
 */
public class ReportFragment extends BaseFragment2 {
    private FragmentReportBinding binding;

    private ReportHistoryAdapter reportAdapter;
    private OrderPresenter reportPresenter;

    private String statusFilter;
    /**
     * Page the last request asked for, starting at 1; load-more uses it as the base for the next
     * page.
     */
    private int pageIndex=1;
    /**
     * Created in initRefreshLayout; the footer callbacks drive its start and speed.
     */
    private pl.droidsonroids.gif.GifDrawable loadingGif;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_report;
    }

    @Override
    public void setupViews(ViewDataBinding dataBinding) {
        binding = (FragmentReportBinding) dataBinding;
        // The top view is shown only when the status bar can draw dark icons, the same check
        // MineFragment uses to make the bar transparent.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            binding.viewTop.setVisibility(View.GONE);
        }

        // The presenter builds and returns the list adapter, so the adapter exists only after this
        // call and bindListeners must run after setupViews.
        reportPresenter = new OrderPresenter(getActivity(), binding);

        reportAdapter = reportPresenter.setupAdapter(binding.rv);
        // The list itself does not take part in nested scrolling, and the refresh layout enables
        // nested scrolling instead in initRefreshLayout.
        binding.rv.setNestedScrollingEnabled(false);

        initRefreshLayout();
    }

    @Override
    public void bindListeners() {
        reportAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int postion, List data) {
                ReportHistoryBean reportBean = (ReportHistoryBean) data.get(postion);
                // Both events fire on every tap, before the null and status checks; the position
                // is appended after "+", so position 4 reports a value ending in "+4".
                UACountUtil.NewCountBtn("8040141100000", "", "某份报告");
                UabehaviorManager.getInstance().Build().uiPosition("114150000000001" + "+" + postion).toClickData();
                if (reportBean != null) {
                    String status = reportBean.getStatus();
                    if (!StringUtils.isEmpty(status)) {
                        // Status "-1" marks a closed order and is only logged. Status "2" pays,
                        // using the prepay id when present and otherwise asking the presenter to
                        // confirm payment by order id. Status "1" opens the detail page when it
                        // has an address and otherwise shows a toast that it cannot be viewed yet.
                        // Any other non-empty status does nothing.
                        switch (status) {
                            case "-1":
                                VLogUtils.e("订单已关闭");
                                break;
                            case "2":
                                if (!StringUtils.isEmpty(reportBean.getPrepayId())) {
                                    reportPresenter.startPay(getActivity(), reportBean.getPrepayId());
                                } else {
                                    reportPresenter.confirmPayment(getActivity(), reportBean.getOrderId());
                                }
                                break;
                            case "1":
                                if (!StringUtils.isEmpty(reportBean.getDetailUrl())) {
                                    Intent intent = new Intent(getActivity(), JSBridgeWebActivity.class);
                                    intent.putExtra("url", reportBean.getDetailUrl());
                                    getActivity().startActivity(intent);
                                } else {
                                    FollowIosToast.myToast("暂不可查看");
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        FollowIosToast.myToast("状态不能为空");
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int postion, List data) {

            }
        });


        binding.smartRefreshLayout.setOnMultiPurposeListener(new SimpleHeaderListener() {
            @Override
            public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader kernel, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderPulling(kernel, percent, offset, headerHeight, extendHeight);
                // Header pulling only logs its progress and does not touch the GIF.
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset +
                        "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
            }

            @Override
            public void onFooterPulling(com.scwang.smartrefresh.layout.api.RefreshFooter header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onFooterPulling(header, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset +
                        "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
                // start() runs once a pull callback's percent reaches 0.5.
                if (percent >= 0.5f) {
                    loadingGif.start();
                }
                // Speed is reset to normal on every footer pull callback, which undoes the
                // fivefold speed set in onFooterStartAnimator once the user pulls again.
                loadingGif.setSpeed(1.0f);
            }

            @Override
            public void onFooterStartAnimator(com.scwang.smartrefresh.layout.api.RefreshFooter header, int offset, int headerHeight) {
                super.onFooterStartAnimator(header, offset, headerHeight);
                // The speed rises fivefold only when the footer starts animating at exactly its
                // full height.
                if (offset == headerHeight) {
                    loadingGif.setSpeed(5.0f);
                }
            }
        });

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Each load-more asks for the next page: after a refresh loads page 1, two
                // load-mores request pages 2 and 3.
                pageIndex++;
                reportPresenter.loadOrdersFragment(statusFilter, pageIndex, false);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh starts the paging over at page 1.
                pageIndex = 1;
                reportPresenter.loadOrdersFragment(statusFilter, pageIndex, false);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // pageIndex is still 1 on the first lazy load unless a refresh or load-more ran before it.
        if (canLoadData()) {
            // The lazy load and resume pass an empty filter. A resume restarts from page 1, so
            // it does not ask for the last page reached after a load-more.
            reportPresenter.loadOrdersFragment("",pageIndex, true);
        }
    }

    @Override
    protected void onResumeRefresh() {
        super.onResumeRefresh();
        if (canLoadData()) {
            pageIndex = 1;
            reportPresenter.loadOrdersFragment("",pageIndex, true);
        }
    }

    /**
     * 初始化刷新头部控件
     */
    private void initRefreshLayout() {
        binding.smartRefreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more is not offered when the list does not fill the screen, and the content stays
        // touchable while loading more but not while refreshing.
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.smartRefreshLayout.setDisableContentWhenLoading(false);
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setEnableAutoLoadMore(true);
        binding.smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // The footer triggers a load once pulled to its full height, and auto load-more also fires
        // when the list is scrolled to its end.
        binding.smartRefreshLayout.setFooterTriggerRate(1.0f);
        binding.smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setEnableNestedScroll(true);

        // Loading animation shown in the refresh header
        try {
            // If the GIF resource cannot be decoded, the exception's message is only logged and
            // the image view is left without the animation.
            loadingGif = new pl.droidsonroids.gif.GifDrawable(getResources(), R.mipmap.ic_up_loading);
            binding.ivGif.setImageDrawable(loadingGif);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }
}
