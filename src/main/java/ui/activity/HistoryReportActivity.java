/*
 * Shows a paged list of past report orders for one report type and lets the user open or pay for
 * an entry. initView builds the binding, an OrderPresenter with its adapter, and the refresh
 * layout. initData reads the type from the launching Intent and loads page 1. initListener wires
 * item taps, the footer GIF animation and refresh/load-more, all of which reuse the reportType and
 * pageIndex fields, and it needs the adapter and binding that initView creates.
 */
package ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityHistoryReportBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.OrderPresenter;

import java.util.List;

import listener.SimpleHeaderListener;

import model.ReportHistoryBean;

import pl.droidsonroids.gif.GifDrawable;

import ui.adapter.BaseAdapter2;
import ui.adapter.ReportHistoryAdapter;
import ui.base.BaseActivity;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

/**
 * 查看历史报告
 */
public class HistoryReportActivity extends BaseActivity{

    private ActivityHistoryReportBinding binding;
    /**
     * Intent extra key under which callers put the report type; initData passes whatever it finds,
     * possibly null, to the presenter.
     */
    public static final String REPORT_TYPE = "REPORT_TYPE";
    private String reportType;
    /**
     * Page number sent with each load, starting at 1. Load-more increments it and refresh resets
     * it, so after two load-mores it is 3 and a refresh sends 1 again.
     */
    private int pageIndex = 1;
    private OrderPresenter presenter;
    private ReportHistoryAdapter adapter;
    /**
     * Animated drawable shown in ivGif; stays null if decoding the resource throws.
     */
    private GifDrawable loadingGif;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history_report);
        binding.layoutTitleWhite.center.setText("历史报告");
        // The presenter gets both the activity and the binding and creates the list adapter, so it
        // must exist before setupAdapter and before initListener uses the adapter.
        presenter = new OrderPresenter(this, binding);
        adapter = presenter.setupAdapter(binding.rv);
        binding.rv.setNestedScrollingEnabled(false);
        initRefreshLayout();
    }
    /**
     * init refreshlayout
     */
    private void initRefreshLayout() {
        binding.smartRefreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more is not offered while the list does not fill the screen; once it does, reaching
        // the end triggers onLoadMore automatically.
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.smartRefreshLayout.setDisableContentWhenLoading(false);
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setEnableAutoLoadMore(true);
        binding.smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        binding.smartRefreshLayout.setFooterTriggerRate(1.0f);
        binding.smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // Content is disabled while refreshing but stays usable during load-more.
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setEnableNestedScroll(true);
        try {
            //加载gif
            loadingGif = new GifDrawable(getResources(), R.mipmap.ic_loading);
            binding.ivGif.setImageDrawable(loadingGif);
        } catch (Exception ex) {
            VLogUtils.e(ex.getMessage());
        }
    }

    @Override
    public void initData() {
        reportType = getIntent().getStringExtra(REPORT_TYPE);
        // The first load asks for page 1 with the flag true, while both refresh callbacks pass
        // false.
        presenter.loadOrders(reportType, pageIndex, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view with the page name and id on every resume, not only on creation.
        UabehaviorManager.getInstance().setPageName("历史报告页面").setPageId("1141500000").Build().toPageData();
    }

    @Override
    public void initListener() {
        binding.layoutTitleWhite.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, List list) {
                ReportHistoryBean item = (ReportHistoryBean) list.get(position);
                UACountUtil.NewCountBtn("8040141100000", "", "某份报告");
                // The row position is appended after a plus sign, so position 3 gives
                // "114150000000001+3".
                UabehaviorManager.getInstance().Build().uiPosition("114150000000001+"+position).toClickData();
                // A null item is ignored silently, while an empty status shows a toast.
                if (item != null) {
                    String status = item.getStatus();
                    if (!StringUtils.isEmpty(status)) {
                        // Only statuses "-1", "1" and "2" are handled; any other value does
                        // nothing beyond the analytics events above.
                        switch (status) {
                            // Closed orders are only logged, and the user sees no feedback.
                            case "-1":
                                VLogUtils.e("订单已关闭");
                                break;
                            case "1":
                                if (!StringUtils.isEmpty(item.getDetailUrl())) {
                                    //报告详情
                                    Intent intent = new Intent(HistoryReportActivity.this, JSBridgeWebActivity.class);
                                    intent.putExtra("url", item.getDetailUrl());
                                    startActivity(intent);
                                } else {
                                    FollowIosToast.myToast("暂不可查看");
                                }
                                break;
                            // For an unpaid order with a prepay id, payment starts directly;
                            // otherwise the presenter first confirms the payment by order id.
                            case "2":
                                //未支付
                                if (!StringUtils.isEmpty(item.getPrepayId())) {
                                    presenter.startPay(HistoryReportActivity.this, item.getPrepayId());
                                } else {
                                    //先付款
                                    presenter.confirmPayment(HistoryReportActivity.this, item.getOrderId());
                                }
                                break;
                        }
                    } else {
                        FollowIosToast.myToast("状态不能为空");
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, List list) {

            }
        });

        binding.smartRefreshLayout.setOnMultiPurposeListener(new SimpleHeaderListener() {

            @Override
            public void onFooterPulling(RefreshFooter refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
                super.onFooterPulling(refreshHeader, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求","onHeaderPulling----percent:"+percent+"------offset:"+offset+"-----headerHeight:"+headerHeight+"-----extendHeight:"+extendHeight);
                // The GIF starts once the footer is pulled at least halfway, and its speed is
                // reset to normal on every pull callback.
                if (percent >= 0.5) {
                    loadingGif.start();
                }
                loadingGif.setSpeed(1f);
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter refreshHeader, int headerHeight, int maxDragHeight) {
                super.onFooterStartAnimator(refreshHeader, headerHeight, maxDragHeight);
                // When the footer animates to its full drag height, the GIF plays five times
                // faster.
                if (headerHeight == maxDragHeight) {
                    loadingGif.setSpeed(5f);
                }
            }
        });

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before requesting, so the next page is fetched rather than the
                // current one.
                pageIndex++;
                presenter.loadOrders(reportType, pageIndex, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads from the first page, and later load-mores continue from page 2.
                pageIndex = 1;
                presenter.loadOrders(reportType, pageIndex, false);
            }
        });
    }

}
