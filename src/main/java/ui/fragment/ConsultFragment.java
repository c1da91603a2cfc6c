/*
 * Shows a paged news list. NewsPresenter does the loading and opens articles; this fragment wires
 * a SmartRefreshLayout to it and plays a GIF while the footer is pulled. bindViews creates the
 * presenter, adapter and refresh settings, and initData then attaches listeners, so it needs
 * bindViews to have run first. pageIndex is the state the refresh, load-more and visibility
 * callbacks share.
 */
package ui.fragment;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentConsultBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.VLogUtils;

import java.util.List;

import listener.SimpleHeaderListener;
import model.ConsultListBean;
import pl.droidsonroids.gif.GifDrawable;
import app.home.NewsPresenter;
import ui.adapter.BaseAdapter2;
import ui.adapter.ConsultAdapter;
import ui.base.BaseFragment;
import ui.base.BaseViewHolder;

public class ConsultFragment extends BaseFragment {
    private FragmentConsultBinding binding;
    private ConsultAdapter adapter;
    /**
     * Zero-based page number: refresh sets it to 0, and load-more adds 1 before loading.
     */
    private int pageIndex = 0;
    private NewsPresenter presenter;
    private GifDrawable gifDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    public void bindViews(ViewDataBinding rootView) {
        binding = (FragmentConsultBinding) rootView;
        // The spacer view is shown only where the status bar can use dark text.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            //支持状态栏字体颜色
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            //不支持状态栏字体颜色
            binding.viewTop.setVisibility(View.GONE);
        }
        presenter = new NewsPresenter(getActivity(), binding);
        adapter = presenter.setupRecycler(binding.recyclerView);
        // Stops the RecyclerView from taking nested scroll events itself, so scrolling goes
        // through the refresh layout.
        binding.recyclerView.setNestedScrollingEnabled(false);

        initRefreshLayout();
    }

    private void initRefreshLayout() {
        binding.smartRefreshLayout.setEnableHeaderTranslationContent(true);
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.smartRefreshLayout.setDisableContentWhenLoading(false);
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setEnableAutoLoadMore(true);
        binding.smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // At 1.0, load-more triggers once the footer is pulled its full height.
        binding.smartRefreshLayout.setFooterTriggerRate(1.0f);
        binding.smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        binding.smartRefreshLayout.setDisableContentWhenRefresh(true);
        binding.smartRefreshLayout.setEnableNestedScroll(true);

        // If decoding the GIF fails, the error is only logged and no image is set.
        try {
            gifDrawable = new GifDrawable(getResources(), R.mipmap.ic_up_loading);
            binding.ivGif.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    @Override
    public void initData() {
        adapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int type, List objects) {
                // type is used as the clicked item's index into objects.
                presenter.openArticle((ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity) objects.get(type));
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int type, List objects) {

            }
        });

        binding.smartRefreshLayout.setOnMultiPurposeListener(new SimpleHeaderListener() {
            @Override
            public void onFooterPulling(RefreshFooter header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onFooterPulling(header, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset + "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
                // The animation starts once percent reaches 0.5.
                if (percent >= 0.5f && !gifDrawable.isRunning()) gifDrawable.start();

                // Reset to normal speed on every pull event, which undoes the fivefold speed set
                // when the footer animates.
                gifDrawable.setSpeed(1.0f);
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter header, int headerHeight, int extendHeight) {
                super.onFooterStartAnimator(header, headerHeight, extendHeight);
                // Speeds the GIF up fivefold when the footer animator starts with headerHeight
                // equal to extendHeight.
                if (headerHeight == extendHeight) {
                    gifDrawable.setSpeed(5.0f);
                }
            }
        });

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: from page 0, the first load-more requests page 1 and the next requests
                // page 2.
                pageIndex++;
                presenter.loadNewsPage(pageIndex, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always starts over from page 0.
                pageIndex = 0;
                presenter.loadNewsPage(pageIndex, false);
            }
        });

    }

    /**
     * Runs each time the fragment becomes visible. It reloads pageIndex as it stands, so after two
     * load-mores it asks for page 2, not page 0.
     */
    @Override
    public void onVisible() {
        //初始化
        presenter.loadNewsPage(pageIndex, true);
        //埋点：资讯
        UACountUtil.NewCountBtn("8010280000000", "", "资讯");
    }

    /**
     * Nothing is paused or saved when the fragment is hidden.
     */
    @Override
    public void onInvisible() {
    }
}
