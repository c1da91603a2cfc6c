/*
 * Drives the home screen's banner carousel and product list from the host Activity. The
 * constructor finds the CycleViewPager fragment once, resizeViewPager sizes it from the screen
 * width, and showBanners fills it with image views. loadProductConfig hands a fixed local product
 * list to its callback and then starts the banner ad request. refreshToken trades the device id
 * for a new token kept in shared preferences under "app_user_token". Every call that touches the
 * pager needs the constructor to have found the fragment.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.NumberFormatterUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.RequestUtils2;
import model.HomBannerBean;
import model.HomeBean;
import model.ProductConfigListEntity;
import model.TokenRefreshBean;

import ui.adapter.HomeListAdapter;
import ui.view.cycleviewpager.BaseViewPager;
import ui.view.cycleviewpager.CycleViewPager;

import utils.BannerImageLoader;
import utils.DeviceIdProvider;
import utils.SharedPrefsUtils;

public class HomeController {
    private Activity activity;
    /**
     * Carousel fragment looked up once in the constructor and used directly by resizeViewPager and
     * showBanners, so it must be non-null before either of them runs.
     */
    private CycleViewPager bannerPager;

    public HomeController(Activity activity) {
        this.activity = activity;
        // The activity's layout must already contain a CycleViewPager fragment with this id when
        // the controller is built. A missing fragment leaves bannerPager null, and a fragment of
        // another type makes the cast throw ClassCastException.
        bannerPager = (CycleViewPager) this.activity.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
    }

    /**
     * 初始化ViewPager
     */
    public void resizeViewPager() {
        int screenW = ScreenUtils.getInstance(activity).getWidth();
        BaseViewPager viewPager = bannerPager.getViewPager();
        // Height is a fixed fraction of the width, rounded down: a 1080-pixel-wide screen gives
        // floor(1080 × 0.3194444444) = floor(344.99999995) = 344. The value goes through
        // NumberFormatterUtil.getInt and is parsed back with Integer.parseInt, so that helper must
        // return a plain integer string.
        int viewPagerH = Integer.parseInt(NumberFormatterUtil.getInt(Math.floor(screenW * 0.3194444444)));
        // The pager gets full screen width and the computed height as RelativeLayout params,
        // replacing whatever params it had before.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(screenW, viewPagerH);
        viewPager.setLayoutParams(lps);
    }

    /**
     * 展示首页广告位
     */
    public void showBanners(List<HomeBean.AdversBean> list, CycleViewPager.ImageCycleViewListener adCycleViewListener) {
        // A null or empty list returns without touching the pager, so any banners already set stay
        // in place.
        if (list != null && list.size() > 0) {
            List<ImageView> views = new ArrayList<>();
            // The view list is padded to n + 2 entries, with the last ad placed before the rest
            // and the first ad after them: ads [A, B, C] give views [C, A, B, C, A]. This
            // wrap-around list goes to setData together with setCycle(true), while the ad list
            // itself is passed unpadded.
            views.add(BannerImageLoader.loadBanner(activity, list.get(list.size() - 1).getLogo()));
            for (int i = 0, leg = list.size(); i < leg; i++) {
                ImageView imageView = BannerImageLoader.loadBanner(activity, list.get(i).getLogo());
                views.add(imageView);
            }
            views.add(BannerImageLoader.loadBanner(activity, list.get(0).getLogo()));
            // The cycle, wheel, show, interval (5000) and centred-indicator settings are applied
            // for every non-empty list, even a single ad, which then yields three views of the
            // same image: [A] gives [A, A, A].
            bannerPager.setCycle(true);
            bannerPager.setData(views, list, adCycleViewListener);
            bannerPager.setWheel(true);
            bannerPager.setShow(true);
            bannerPager.setTime(5000);
            bannerPager.setIndicatorCenter();
        }
    }

    /**
     * 设置首页产品列表
     */
    public HomeListAdapter setupProductList(RecyclerView homeProductList) {
        // Each call installs a fresh vertical LinearLayoutManager and a new HomeListAdapter on the
        // RecyclerView, replacing any previous ones. The caller keeps the returned adapter to
        // supply its data.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeProductList.setLayoutManager(linearLayoutManager);
        HomeListAdapter homeListAdapter = new HomeListAdapter(activity);
        homeProductList.setAdapter(homeListAdapter);
        return homeListAdapter;
    }

    /**
     * 加载首页广告数据
     */
    public void loadBannerAds(CycleViewPager.ImageCycleViewListener cb) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Same channel and scene codes as HomeLoader.loadBanner; change both together.
        paramsMap.put("channelCode", "XNXY");
        paramsMap.put("sceneCode", "XNXY_INDEX");
        // The fourth argument is the show-loading flag (HomeNewPresenter passes its isShowLoading
        // there), so this request runs without a loading indicator. Only success is overridden, so
        // errors and no-network cases get HttpCallback's own handling.
        RequestUtils2.getInstance().sendRequest("https://gateway.example/mfabric/cspadve/adve/queryList.json", paramsMap, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                HomBannerBean bean = JSON.parseObject(result, HomBannerBean.class);
                if (bean != null) {
                    List<HomBannerBean.AdveMsgAssembleBOListBean> adveMsgAssembleBOList = bean.getAdveMsgAssembleBOList();
                    if (adveMsgAssembleBOList == null) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * 刷新token值
     */
    public void refreshToken() {
        // Only the device id is sent, and no loading indicator is shown for the refresh.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceNo", new DeviceIdProvider().getDeviceId());
        RequestUtils2.getInstance().sendRequest("https://gateway.example/base-user-gateway/refresh", paramsMap, 0, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                TokenRefreshBean tokenRefreshBean = JSON.parseObject(result, TokenRefreshBean.class);
                // Only a parsed response with a non-empty token overwrites "app_user_token", the
                // key LoginPresenter writes after login and HomeNewPresenter reads for the home
                // page request. A null parse or an empty token keeps the stored one.
                if (tokenRefreshBean != null && !StringUtils.isEmpty(tokenRefreshBean.getToken())) {
                    SharedPrefsUtils.put("app_user_token", tokenRefreshBean.getToken());
                }
            }
        });
    }

    /**
     * 加载首页产品数据
     */
    public void loadProductConfig(Activity activity, ProductConfigCallback cb, CycleViewPager.ImageCycleViewListener cb1) {
        // The product list is built locally rather than fetched: four fixed entries, two of them
        // referencing app image resources and two carrying H5 page URLs.
        List<ProductConfigListEntity> list = new ArrayList<ProductConfigListEntity>();
        list.add(new ProductConfigListEntity("公积金贷款计算器", "轻松计算公积金贷款", R.mipmap.hot, "", "", "", true));
        // These two pages match the NL and TR entries in HomeLoader.showProductList; keep the
        // URLs in step.
        list.add(new ProductConfigListEntity("网贷申请记录", "注册/借贷记录，深度检测", "", "https://h5.example/pages/wdcheck?cid=NL&isShowHeader=false&isApp=A", "", "", true));
        list.add(new ProductConfigListEntity("通话风险检测", "", "", "https://h5.example/pages/trcheck?cid=TR&isShowHeader=false&isApp=A", "", "", true));
        list.add(new ProductConfigListEntity("商业贷款计算器", "多种方式计算商业贷款", "", "", "", R.mipmap.ic_jietiaodate_ty, true));
        // The callback gets the list synchronously, on the calling thread, before the banner
        // request is sent, so products appear without waiting for the network. cb1 is only
        // forwarded to loadBannerAds.
        cb.onProductsLoaded(list);
        loadBannerAds(cb1);
    }

    /**
     * 产品接口回调
     */
    public interface ProductConfigCallback {
        /**
         * Receives the four-entry list from loadProductConfig before that method returns.
         */
        void onProductsLoaded(List<ProductConfigListEntity> list);
    }
}
