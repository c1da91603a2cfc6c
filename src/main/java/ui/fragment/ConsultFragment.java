package ui.fragment;

import android.databinding.aa;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.c.e_2;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentConsultBinding;
import com.lanmevel.uamodule.util.UACountUtil;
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

/**
 * News list whose paging state is pageIndex. Load-more advances it, refresh resets it to 0, and
 * onVisible reloads it.
 */
public class ConsultFragment extends BaseFragment {
    private FragmentConsultBinding binding;
    private ConsultAdapter adapter;
    private int pageIndex = 0;
    private NewsPresenter presenter;
    private GifDrawable gifDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    public void bindViews(aa rootView) {
        binding = (FragmentConsultBinding) rootView;
        // viewTop is shown only where the status bar supports dark font.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            //支持状态栏字体颜色
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            //不支持状态栏字体颜色
            binding.viewTop.setVisibility(View.GONE);
        }
        presenter = new NewsPresenter(getActivity(), binding);
        adapter = presenter.setupRecycler(binding.recyclerView);
        binding.recyclerView.setNestedScrollingEnabled(false);

        initRefreshLayout();
    }

    private void initRefreshLayout() {
        binding.smartRefreshLayout.c(true);
        binding.smartRefreshLayout.j(false);
        binding.smartRefreshLayout.q(false);
        binding.smartRefreshLayout.b(true);
        binding.smartRefreshLayout.e(true);
        binding.smartRefreshLayout.l(true);
        binding.smartRefreshLayout.k(1.0f);
        binding.smartRefreshLayout.h(true);
        binding.smartRefreshLayout.p(true);
        binding.smartRefreshLayout.o(true);

        // A GIF load failure is only logged, and gifDrawable is left unset.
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
                // The second argument, named type, is used as the index into objects.
                presenter.openArticle((ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity) objects.get(type));
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int type, List objects) {

            }
        });

        binding.smartRefreshLayout.a(new SimpleHeaderListener() {
            @Override
            public void a(h header, float percent, int offset, int headerHeight, int extendHeight) {
                super.a(header, percent, offset, headerHeight, extendHeight);
                VLogUtils.d("请求", "onHeaderPulling----percent:" + percent + "------offset:" + offset + "-----headerHeight:" + headerHeight + "-----extendHeight:" + extendHeight);
                // The animation starts only when percent equals exactly 0.5.
                if (percent == 0.5) gifDrawable.start();

                gifDrawable.a(1.0f);
            }

            @Override
            public void b(h header, int headerHeight, int extendHeight) {
                super.b(header, headerHeight, extendHeight);
                if (headerHeight == extendHeight) {
                    gifDrawable.a(5.0f);
                }
            }
        });

        binding.smartRefreshLayout.a(new e_2() {

            @Override
            public void a(l refreshlayout) {
                // pageIndex is incremented before the request, whatever the request's outcome.
                pageIndex++;
                presenter.loadNewsPage(pageIndex, false);
            }

            @Override
            public void b(l refreshlayout) {
                // Paging restarts from page 0.
                pageIndex = 0;
                presenter.loadNewsPage(pageIndex, false);
            }
        });

    }

    @Override
    public void onVisible() {
        //初始化
        presenter.loadNewsPage(pageIndex, true);
        //埋点：资讯
        UACountUtil.NewCountBtn("8010280000000", "", "资讯");
    }

    @Override
    public void onInvisible() {
    }
}
