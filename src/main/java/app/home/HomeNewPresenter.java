/*
 * Loads and shows the newer home screen's data. loadHomePage posts the stored token and a
 * preference flag to the home-page endpoint, draws the returned banners through showBanners, then
 * passes the featured ad and the product configs to a HomePageCallback. resizeViewPager and
 * refreshToken behave like their HomeController counterparts and share the "app_user_token"
 * preference. The carousel fragment is looked up once in the constructor, so the layout holding it
 * must already be in place.
 */
package app.home;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentHomeNewBinding;
import com.zh.androidtweak.utils.NumberFormatterUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.RequestUtils2;
import model.HomeBean;
import model.TokenRefreshBean;

import ui.view.cycleviewpager.BaseViewPager;
import ui.view.cycleviewpager.CycleViewPager;

import utils.BannerImageLoader;
import utils.DeviceIdProvider;
import utils.SharedPrefsUtils;

public class HomeNewPresenter {
    private Activity activity;
    private CycleViewPager bannerPager;
    private FragmentHomeNewBinding binding;

    public HomeNewPresenter(Activity activity, FragmentHomeNewBinding homeBinding) {
        this.activity = activity;
        bannerPager = (CycleViewPager) activity.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        this.binding = homeBinding;
    }


    /**
     * 初始化ViewPager
     */
    public void resizeViewPager() {
        int screenW = ScreenUtils.getInstance(activity).getWidth();
        BaseViewPager viewPager = bannerPager.getViewPager();
        int viewPagerH = Integer.parseInt(NumberFormatterUtil.getInt(Math.floor(screenW * 0.3194444444)));
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(screenW, viewPagerH);
        viewPager.setLayoutParams(lps);
    }

    /**
     * 加载首页程序入口
     */
    public void loadHomePage(HomePageCallback cb, CycleViewPager.ImageCycleViewListener cb1, boolean isShowLoading) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Token and flag are read from shared preferences with defaults of an empty string and
        // false, so a user who never logged in still sends the request, with an empty token.
        paramsMap.put("token", SharedPrefsUtils.get("app_user_token", ""));
        paramsMap.put("isGodMode", (boolean) SharedPrefsUtils.get("isOpenCheat", false));
        // isShowLoading goes straight to RequestUtils2 as its show-loading flag. Only success is
        // overridden, so a failed request reaches neither the banners nor the callback.
        RequestUtils2.getInstance().sendRequest("https://gateway.example/appgateway/homePageV2", paramsMap, 1, isShowLoading, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                Log.i("requestHomePage", "data:" + result);
                HomeBean bean = JSON.parseObject(result, HomeBean.class);
                if (bean != null) {
                    // Banners are drawn before the callbacks run, and only when the advers list is
                    // present. An empty list still reaches showBanners, which then takes its else
                    // branch.
                    if (bean.getAdvers() != null) {
                        showBanners(bean.getAdvers(), cb1);
                    }
                    // For any non-null bean, onAdver and then onProductConfigs are called, and
                    // either value passed may be null.
                    cb.onAdver(bean.getAdver());
                    List<HomeBean.ProductConfigListBean> productConfigList = bean.getProductConfigList();
                    cb.onProductConfigs(productConfigList);
                }
            }
        });
    }

    /**
     * 刷新token值
     */
    public void refreshToken() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceNo", new DeviceIdProvider().getDeviceId());
        RequestUtils2.getInstance().sendRequest("https://gateway.example/base-user-gateway/refresh", paramsMap, 0, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                TokenRefreshBean tokenRefreshBean = JSON.parseObject(result, TokenRefreshBean.class);
                if (tokenRefreshBean != null && !StringUtils.isEmpty(tokenRefreshBean.getToken())) {
                    SharedPrefsUtils.put("app_user_token", tokenRefreshBean.getToken());
                }
            }
        });
    }

    /**
     * 展示首页广告位
     */
    public void showBanners(List<HomeBean.AdversBean> list, CycleViewPager.ImageCycleViewListener adCycleViewListener) {
        if (list != null && list.size() > 0) {
            List<ImageView> views = new ArrayList<>();
            // One ad gives a single view, and cycle and wheel are not set here. Two or more ads
            // are padded to n + 2 views, with the last ad first and the first ad last ([A, B]
            // gives [B, A, B, A]), and cycling and wheeling are switched on.
            switch (list.size()) {
                case 1:
                    views.add(BannerImageLoader.loadBanner(activity, list.get(0).getLogo()));
                    break;
                default:
                    views.add(BannerImageLoader.loadBanner(activity, list.get(list.size() - 1).getLogo()));
                    for (int i = 0, leg = list.size(); i < leg; i++) {
                        ImageView imageView = BannerImageLoader.loadBanner(activity, list.get(i).getLogo());
                        views.add(imageView);
                    }
                    views.add(BannerImageLoader.loadBanner(activity, list.get(0).getLogo()));
                    bannerPager.setCycle(true);
                    bannerPager.setWheel(true);
                    break;
            }
            // setData and the show, interval (5000) and centred-indicator settings run in both
            // cases, after any cycle flags have been set.
            bannerPager.setData(views, list, adCycleViewListener);
            bannerPager.setShow(true);
            bannerPager.setTime(5000);
            bannerPager.setIndicatorCenter();
        } else {
            // A null or empty list sets no data or views. The pager fragment's menu visibility is
            // turned off instead.
            bannerPager.setMenuVisibility(false);
        }
    }

    /**
     * 首页数据获取回调
     */
    public interface HomePageCallback {
        /**
         * Both methods run only from loadHomePage's success callback, with onAdver first; a failed
         * request calls neither.
         */
        void onProductConfigs(List<HomeBean.ProductConfigListBean> list);

        void onAdver(HomeBean.AdverBean adver);
    }
}
