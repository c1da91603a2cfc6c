package ui.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import listener.SimpleHeaderListener;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.l;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.BillActivityBinding;
import com.lanmevel.uamodule.util.UACountUtil;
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
     * initData loads page 0. Pull-to-refresh sets this to 1, and load-more adds 1 to the current
     * value, so the first load-more after opening asks for page 1.
     */
    private int pageIndex = 0;
    private GifDrawable gifDrawable;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.bill_activity);
        binding.actionbar.center.setText("交易记录");

        presenter = new BillListPresenter(this,binding);
        presenter.setupList(binding.recyclerView);

        // The RecyclerView stops dispatching nested scroll events to its parents.
        binding.recyclerView.setNestedScrollingEnabled(false);

        setupRefreshLayout();
    }

    /**
     * 配置刷新控件
     */
    private void setupRefreshLayout() {

        binding.smartRefreshLayout.c(true);
        binding.smartRefreshLayout.j(false);
        binding.smartRefreshLayout.q(false);
        binding.smartRefreshLayout.b(true);
        binding.smartRefreshLayout.e(true);
        binding.smartRefreshLayout.l(true);
        binding.smartRefreshLayout.k(1.0F);
        binding.smartRefreshLayout.h(true);
        binding.smartRefreshLayout.p(true);
        binding.smartRefreshLayout.o(true);

        // A decoding failure is only logged and leaves gifDrawable null.
        try {
            gifDrawable = new GifDrawable(getResources(), R.mipmap.ic_loading);
            binding.ivGif.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    @Override
    public void initData() {
        // The page-load event is recorded before the first request.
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
        binding.smartRefreshLayout.a(new SimpleHeaderListener() {
            @Override
            public void a(h header, float percent, int offset, int headerHeight, int extendHeight) {
                super.a(header, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset +
                        "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
                if (percent == 0.5) {
                    gifDrawable.start();
                }
                gifDrawable.a(1f);
            }

            @Override
            public void b(h header, int offset, int headerHeight) {
                super.b(header, offset, headerHeight);
                // This holds when the header is pulled out exactly to its own height.
                if (offset == headerHeight) {
                    gifDrawable.a(5f);
                }
            }

        });
        binding.smartRefreshLayout.a(new com.scwang.smartrefresh.layout.c.e_2() {

            @Override
            public void a(l refreshLayout) {//加载更多
                pageIndex += 1;
                presenter.loadRecords(pageIndex, false);
            }

            @Override
            public void b(l refreshLayout) {//下拉刷新
                // Refresh always restarts from page 1 whatever page was last loaded.
                pageIndex = 1;
                presenter.loadRecords(pageIndex, false);
            }
        });
    }
}
