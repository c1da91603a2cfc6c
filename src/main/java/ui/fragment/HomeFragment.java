/*
 * Shows the home screen in one of two modes picked by the stored isOpenCheat flag: a list (rv) or
 * the llCheat tool layout, with a banner above and either layoutBottomTwo or layoutBottomOne
 * below. bindViews sets the mode and creates HomeLoader. resetFlags has HomeLoader fill rv, and
 * only when its callback fires are layout listeners added to measure the banner, the host's bottom
 * tab bar, the visible content and layoutBottomTwo. Each measurement is stored in a field and then
 * calls updateLayoutVisibility, which decides only once all four heights are nonzero. Clicks on
 * the four tool entries open web pages, two of them only after login.
 */
package ui.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewTreeObserver;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentHomeBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.OnMultiClickListener;
import com.zh.androidtweak.utils.ScreenUtils;

import app.home.HomeLoader;

import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.activity.XYMainActivity;
import ui.base.BaseFragment;

import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * 底部两按钮Item高度
     */
    private int bottomTwoHeight;
    /**
     * 首页布局
     */
    private FragmentHomeBinding binding;
    /**
     * 首页辅助加载类
     */
    private HomeLoader homeLoader;
    /**
     * banner高度
     */
    private int bannerHeight;
    /**
     * 底部tab高度
     */
    private int bottomTabHeight;
    /**
     * 我要作弊layout或列表高度
     */
    private int cheatHeight;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void bindViews(ViewDataBinding viewBinding) {
        binding = (FragmentHomeBinding) viewBinding;
        // Defaults to false when the key is absent. Exactly one of rv and llCheat is shown, and
        // addLayoutListeners reads the same key to decide which of the two to measure.
        boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
        if (isOpenCheat) {
            binding.rv.setVisibility(View.GONE);
            binding.layoutCheat.llCheat.setVisibility(View.VISIBLE);
        } else {
            binding.rv.setVisibility(View.VISIBLE);
            binding.layoutCheat.llCheat.setVisibility(View.GONE);
        }
        // homeLoader is only assigned here, so resetFlags does nothing until bindViews has run.
        homeLoader = new HomeLoader(getActivity());
        homeLoader.loadBanner(binding.banner);
        // The token is refreshed only for a logged-in user; the banner loads either way.
        if (isUserLogin()) {
            homeLoader.refreshToken();
        }
    }

    /**
     * Registers one-shot global layout listeners. Each one reads a height after layout, then
     * removes itself so later layouts neither overwrite the value nor call back again, and then
     * asks updateLayoutVisibility to decide. The order in which they fire does not matter, because
     * the decision waits for all four heights.
     */
    private void addLayoutListeners() {
        //获取banner高度
        binding.banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = binding.banner.getHeight();
                binding.banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateLayoutVisibility();
            }
        });
        //获取底部tab高度
        ((XYMainActivity) getActivity()).getBottomTabBarView().getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomTabHeight = ((XYMainActivity) getActivity()).getBottomTabBarView().getHeight();
                ((XYMainActivity) getActivity()).getBottomTabBarView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateLayoutVisibility();
            }
        });
        //获取作弊布局或列表高度
        boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat", false);
        // cheatHeight measures whichever of llCheat and rv bindViews made visible. The other view
        // is GONE and would measure 0, which would keep updateLayoutVisibility from ever deciding.
        if (isOpenCheat) {
            binding.layoutCheat.llCheat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cheatHeight = binding.layoutCheat.llCheat.getHeight();
                    binding.layoutCheat.llCheat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateLayoutVisibility();
                }
            });
        } else {
            binding.rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cheatHeight = binding.rv.getHeight();
                    binding.rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateLayoutVisibility();
                }
            });
        }
        //底部两个layout高度控制
        binding.layoutBottomTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomTwoHeight = binding.layoutBottomTwo.getHeight();
                binding.layoutBottomTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateLayoutVisibility();
            }
        });
    }

    /**
     * Chooses between the two bottom layouts; after a decision exactly one of layoutBottomTwo and
     * layoutBottomOne is visible.
     */
    private void updateLayoutVisibility() {
        // A height that is still 0 means its listener has not fired yet, or the view laid out
        // empty. Nothing changes until all four heights are known.
        if (bannerHeight == 0 || bottomTabHeight == 0 || cheatHeight == 0 || bottomTwoHeight == 0) {
            return;
        }
        // Free space is the screen height minus the banner, the bottom tab, a 20dp margin and the
        // status bar. Example: 1920 - 500 - 150 - 60 (20dp at 3x density) - 72 = 1138. With
        // cheatHeight 900 and bottomTwoHeight 200, the sum of 1100 fits, so layoutBottomTwo shows.
        // With cheatHeight 1000, the sum of 1200 does not fit, so layoutBottomOne shows. A tie
        // also picks layoutBottomOne.
        if (ScreenUtils.getInstance(getActivity()).getHeight() - bannerHeight -
                bottomTabHeight - ScreenUtils.getInstance(getActivity()).dip2px(20) - SystemUtils.getStatusBarHeight(getActivity()) > (cheatHeight + bottomTwoHeight)) {
            binding.layoutBottomTwo.setVisibility(View.VISIBLE);
            binding.layoutBottomOne.setVisibility(View.GONE);
        } else {
            binding.layoutBottomTwo.setVisibility(View.GONE);
            binding.layoutBottomOne.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Only the llCheat entries get click handlers. All four share clickListener, which tells
        // them apart by view id.
        binding.layoutCheat.llCheatGjj.setOnClickListener(clickListener);
        binding.layoutCheat.llCheatSb.setOnClickListener(clickListener);
        binding.layoutCheat.llCheatThfx.setOnClickListener(clickListener);
        binding.layoutCheat.llCheatWdsq.setOnClickListener(clickListener);
    }

    @Override
    public void onInvisible() {
    }

    /**
     * Each call reports a page-load count event and reloads rv through homeLoader.
     * addLayoutListeners runs from the callback, so heights are measured after the list content is
     * set. Each call registers a fresh set of one-shot listeners.
     */
    @Override
    public void resetFlags() {
        if (homeLoader != null) {
            UACountUtil.NewCountBtn("8011000000000", "", "信用页面加载");
            homeLoader.loadCheckState(getActivity(), binding.rv, new HomeLoader.CheckStateCallback() {
                @Override
                public void onCheckStateLoaded() {
                    addLayoutListeners();
                }
            });
        }
    }

    OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                // The social security and housing fund pages open without a login check; their
                // URLs carry fixed query parameters.
                case R.id.ll_cheat_sb:
                    Intent shebao = new Intent(getActivity(), JSBridgeWebActivity.class);
                    shebao.putExtra("url", "https://www.partner-site.example/h5/newshebao/#/?channelId=query&appId=YOUR_SHEBAO_APP_ID&appUserId=YOUR_APP_USER_ID&secret=YOUR_SHEBAO_SECRET&isAuthen=true");
                    startActivity(shebao);
                    break;
                case R.id.ll_cheat_gjj:
                    Intent gjj = new Intent(getActivity(), JSBridgeWebActivity.class);
                    gjj.putExtra("url", "https://static.app-host.example/html/queryGjj/index.html#/?uid=YOUR_UID&appid=YOUR_GJJ_APP_ID&secret=YOUR_GJJ_SECRET&gjjLocationCid=\u00e6\u009d\u00ad\u00e5\u00b7\u009e&isShowHeader=false");
                    startActivity(gjj);
                    break;
                case R.id.ll_cheat_thfx:
                    // The call-risk and loan-record pages need a logged-in user: a count event is
                    // reported and the page is opened. Otherwise LoginActivity starts instead.
                    if (isUserLogin()) {
                        UACountUtil.NewCountBtn("8010220000000", "", "通话风险检测");
                        Intent thfx = new Intent(getActivity(), JSBridgeWebActivity.class);
                        thfx.putExtra("url", "https://h5.app-host.example/app/trcheck?cid=TR&isShowHeader=false&isApp=A");
                        startActivity(thfx);
                    } else {
                        startMyActivity(LoginActivity.class);
                    }
                    break;
                case R.id.ll_cheat_wdsq:
                    if (isUserLogin()) {
                        UACountUtil.NewCountBtn("8010210000000", "", "网贷申请记录");
                        Intent wdsq = new Intent(getActivity(), JSBridgeWebActivity.class);
                        wdsq.putExtra("url", "https://h5.app-host.example/app/wdcheck?cid=NL&isShowHeader=false&isApp=A");
                        startActivity(wdsq);
                    } else {
                        startMyActivity(LoginActivity.class);
                    }
                    break;
            }
        }
    };
}
