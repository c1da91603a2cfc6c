/*
 * Drives the home screen. It finds the CycleViewPager fragment in the activity's layout, sizes and
 * fills its banner carousel, sets up a vertical product list, and makes network calls for the home
 * page, banners and token refresh. loadHomePage passes a non-empty product list to a
 * ProductCallback and then, on every successful reply, calls loadBanners, so banners are requested
 * only after the home page request succeeds. refreshToken stores a non-empty returned token in
 * shared preferences under app_user_token.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.NumberFormatterUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;

import model.HomBannerBean;
import model.HomeBean;
import model.HomeListBean;
import model.ProductConfigListEntity;
import model.TokenRefreshBean;

import ui.adapter.HomeListAdapter;
import ui.view.cycleviewpager.BaseViewPager;
import ui.view.cycleviewpager.CycleViewPager;

import utils.BannerImageLoader;
import utils.DeviceIdProvider;
import utils.SharedPrefsUtils;

import com.zh.networkframe.callback.HttpCallback;

/**
 * 功能描述：
 * 首页交互处理
 */

public class HomePresenter {

    private Activity activity;
    private CycleViewPager cycleViewPager;
    //首页交互类初始化

    public HomePresenter(Activity activity) {
        this.activity = activity;
        // Looked up once, so the activity's layout must already contain this fragment, because the
        // banner methods call it directly.
        this.cycleViewPager = (CycleViewPager) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
    }

    /**
     * 轮播条设置比例
     */
    public void adjustBannerSize() {
        int screenWidth = ScreenUtils.getInstance(activity).getWidth();
        BaseViewPager baseViewPager = cycleViewPager.getViewPager();
        // The banner height is the floor of 0.3194444444 times the screen width, turned into an
        // int through NumberFormatterUtil.getInt and Integer.parseInt. For a 1000 px screen the
        // floor is 319.0, and the width fills the screen.
        int parseInt=Integer.parseInt(NumberFormatterUtil.getInt(Double.valueOf(Math.floor(screenWidth * 0.3194444444))));
        baseViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, parseInt));
    }

    /**
     * 首页轮播banner
     */
    public void setupBanner(List<HomeBean.AdversBean> bannerList, CycleViewPager.ImageCycleViewListener mAdCycleViewListener) {
        // A null or empty list leaves the carousel untouched. Otherwise the view list is padded
        // with the last banner in front and the first banner at the end, so n banners become n + 2
        // views; A, B, C become C, A, B, C, A. bannerList itself goes to setData unpadded,
        // together with the padded list.
        if (bannerList != null && bannerList.size() > 0) {
            List banners = new ArrayList<>();
            banners.add(BannerImageLoader.loadBanner(activity, bannerList.get(bannerList.size() - 1).getLogo()));
            for (int i = 0, count = bannerList.size(); i < count; i++) {
                banners.add(BannerImageLoader.loadBanner(activity, bannerList.get(i).getLogo()));
            }
            banners.add(BannerImageLoader.loadBanner(activity, bannerList.get(0).getLogo()));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(banners, bannerList, mAdCycleViewListener);
            cycleViewPager.setWheel(true);
            cycleViewPager.setShow(true);
            cycleViewPager.setIndicatorCenter();
            cycleViewPager.setTime(5000);
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * 产品列表RecyclerView设置
     */
    public HomeListAdapter setupRecycler(RecyclerView rv) {
        // Sets a vertical linear layout and a new HomeListAdapter, and returns the adapter so the
        // product callback can fill it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        HomeListAdapter adapter = new HomeListAdapter(activity);
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * banner图请求
     */
    public void loadBanners(CycleViewPager.ImageCycleViewListener mAdCycleViewListener) {
        // Sends a fixed channel code and scene code, and parses the reply into a HomBannerBean.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("channelCode", "XNXY");
        map.put("sceneCode", "XNXY_INDEX");
        RequestUtils2.getInstance().sendRequest("https://api.app.example/mfabric/cspadve/adve/queryList.json", map, 1,
                false, new HttpCallback() {
                    @Override
                    public void success(String tag, String value) {
                        super.success(tag, value);
                        HomBannerBean homBannerBean = JSON.parseObject(value, HomBannerBean.class);
                        if (homBannerBean != null && homBannerBean.getAdveMsgAssembleBOList() == null) {
                        }
                    }
                });
    }

    public void refreshToken() {
        final HashMap<String, Object> map = new HashMap<>();
        // The device id is the only parameter. A reply that fails to parse or has an empty token
        // leaves the stored token as it was.
        DeviceIdProvider deviceIdProvider=new DeviceIdProvider();
        map.put("deviceNo",deviceIdProvider.getDeviceId());
        RequestUtils2.getInstance().sendRequest("https://api.app.example/base-user-gateway/refresh", map, 0,
                false, new HttpCallback() {
                    @Override
                    public void success(String tag, String value) {
                        super.success(tag, value);
                        TokenRefreshBean responseBean=JSON.parseObject(value,TokenRefreshBean.class);
                        if (responseBean != null && !StringUtils.isEmpty(responseBean.getToken())){
                            SharedPrefsUtils.put("app_user_token",responseBean.getToken());
                        }
                    }
                });
    }

    /**
     * 首页请求
     */

    public void loadHomePage(Activity activity, final ProductCallback productCallback, final CycleViewPager.ImageCycleViewListener mAdCycleViewListener) {
        // Posts an empty parameter map. Products are reported only for a non-empty list, but
        // banners are requested after every successful reply.
        final HashMap<String, Object> map = new HashMap<>();
        RequestUtils2.getInstance().sendRequest("https://api.app.example/xnxygateway/homePage", map, 1, true, new HttpCallback() {
            @Override
            public void success(String tag, String value) {
                super.success(tag, value);
                HomeListBean homBannerBean = JSON.parseObject(value, HomeListBean.class);
                if (homBannerBean != null && homBannerBean.getProductConfigList() != null && !homBannerBean.getProductConfigList().isEmpty()) {
                    productCallback.onProductsLoaded(homBannerBean.getProductConfigList());
                }
                loadBanners(mAdCycleViewListener);
            }
        });
    }

    /**
     * Receives the non-empty product list from the success path of loadHomePage.
     */
    public interface ProductCallback {
        void onProductsLoaded(List<ProductConfigListEntity> mList);
    }  //首页接口信息实体类接口

}
