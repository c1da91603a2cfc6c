/*
 * Shows a paged list of transaction records inside a pull-to-refresh layout that can also load
 * more. initView creates the binding and the BillListPresenter, hands the presenter the
 * RecyclerView, and sets up the refresh layout and its GIF loading image. initData and
 * initListener use that binding and presenter, so they depend on initView having run first. The
 * presenter loads page 0 on start. Pull-to-refresh resets the page to 0, and load-more requests
 * the next page. Footer pull callbacks start the GIF and set its playback speed.
 */
package ui.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import listener.SimpleHeaderListener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.BillActivityBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.BillListPresenter;

import pl.droidsonroids.gif.GifDrawable;

import ui.base.BaseActivity;

/**
 * 账单
 */
public class BillActivity extends BaseActivity {

    private BillActivityBinding binding;
    private BillListPresenter presenter;
    /**
     * initData loads page 0. Pull-to-refresh sets this to 0, and load-more adds 1 to the current
     * value, so the first load-more after opening asks for page 1.
     */
    private int pageIndex = 0;
    private GifDrawable gifDrawable;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.bill_activity);
        binding.actionbar.center.setText("交易记录");

        // The presenter gets both the activity and the whole binding, and setupList hands it the
        // RecyclerView that it fills with records.
        presenter = new BillListPresenter(this,binding);
        presenter.setupList(binding.recyclerView);

        // Nested scrolling is turned off on the list itself, while the refresh layout below turns
        // on its own nested scroll handling.
        binding.recyclerView.setNestedScrollingEnabled(false);

        setupRefreshLayout();
    }

    /**
     * 配置刷新控件
     */
    private void setupRefreshLayout() {

        binding.smartRefreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more is not offered while the content does not fill the screen, so a short first
        // page does not at once trigger a request for page 1.
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.smartRefreshLayout.setDisableContentWhenLoading(false);
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setEnableAutoLoadMore(true);
        binding.smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // A trigger rate of 1.0 means the footer must be pulled its full height before a load-more
        // starts.
        binding.smartRefreshLayout.setFooterTriggerRate(1.0F);
        binding.smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // The content is locked during a refresh but, per the earlier setting, stays usable during
        // a load-more.
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setEnableNestedScroll(true);

        // If the GIF resource cannot be decoded, the error is only logged and the image view gets
        // no drawable.
        try {
            gifDrawable = new GifDrawable(getResources(), R.mipmap.ic_loading);
            binding.ivGif.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    @Override
    public void initData() {
        UACountUtil.NewCountBtn("8040121210000","","页面加载");
        // Only this first load passes true; refresh and load-more both pass false.
        presenter.loadRecords(pageIndex, true);
    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.smartRefreshLayout.setOnMultiPurposeListener(new SimpleHeaderListener() {
            @Override
            public void onFooterPulling(RefreshFooter header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onFooterPulling(header, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset +
                        "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
                // The animation starts once the footer is pulled at least half way, for example at
                // percent 0.6, and only if it is not already running. Every pull event resets the
                // speed to normal.
                if (percent >= 0.5 && !gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
                gifDrawable.setSpeed(1f);
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter header, int offset, int headerHeight) {
                super.onFooterStartAnimator(header, offset, headerHeight);
                // When the footer animates to exactly its full height, the GIF plays five times
                // faster while loading.
                if (offset == headerHeight) {
                    gifDrawable.setSpeed(5f);
                }
            }

        });
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                // The page number goes up before the request, so after page 2 the next load-more
                // asks for page 3.
                pageIndex += 1;
                presenter.loadRecords(pageIndex, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                // Refresh always restarts from page 0 whatever page was last loaded.
                pageIndex = 0;
                presenter.loadRecords(pageIndex, false);
            }
        });
    }
}
