/*
 * Loads the home screen's content over the network for one Activity: the ad banner, a token
 * refresh and the list of check products. Each loader posts to a gateway through RequestUtils2. In
 * the success callback it parses the body with fastjson and updates the views or the stored token.
 * Clicks on banners and products open JSBridgeWebActivity, RechargeActivity or LoginActivity.
 * Login state is read by casting the activity to BaseActivity, so the activity passed in must be
 * one. productAdapter is created by the first showProductList call and reused after that.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zh.androidtweak.utils.NoDoubleClickUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.RequestUtils2;
import model.HomBannerBean;
import model.HomeCheckState;
import model.TokenRefreshBean;

import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.base.BaseActivity;
import ui.activity.RechargeActivity;
import ui.adapter.BaseAdapter2;
import ui.adapter.HomeQueryAdapter;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

import utils.DensityUtils;
import utils.DeviceIdProvider;
import utils.SharedPrefsUtils;

public class HomeLoader {
    /**
     * Used for the login checks and activity starts on banner clicks; product clicks use the
     * activity passed to loadCheckState instead.
     */
    private Activity activity;
    /**
     * Null until the first showProductList; once set, the RecyclerView already has its layout
     * manager and adapter.
     */
    private HomeQueryAdapter productAdapter;

    public HomeLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 轮播广告页
     */
    public void loadBanner(Banner banner) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("channelCode", "XNXY");
        paramsMap.put("sceneCode", "XNXY_INDEX");
        // Only success is handled here, and an answer without a banner list leaves the banner as
        // it was.
        RequestUtils2.getInstance().sendRequest("https://gateway.example/mfabric/cspadve/adve/queryList.json", paramsMap, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                HomBannerBean bean = JSON.parseObject(result, HomBannerBean.class);
                if (bean != null && bean.getAdveMsgAssembleBOList() != null) {
                    // 按屏幕宽度设置高度
                    ViewGroup.LayoutParams lp = banner.getLayoutParams();
                    float screenWidth = DensityUtils.getScreenWidth(banner.getContext());
                    // The height is the screen width divided by 2.6: a width of 1080 gives 415.
                    lp.height = (int) (screenWidth / 2.6);
                    banner.setLayoutParams(lp);
                    banner.setBannerStyle(1);
                    List<HomBannerBean.AdveMsgAssembleBOListBean> adveMsgAssembleBOList = bean.getAdveMsgAssembleBOList();
                    List<String> images = new ArrayList<>();
                    // Image i is the logo of entry i, so a click position indexes the same list.
                    for (int i = 0; i < adveMsgAssembleBOList.size(); i++) {
                        images.add(adveMsgAssembleBOList.get(i).getLogo());
                    }
                    banner.setImages(images).setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, View imageView) {
                            loadImage(context, path, (ImageView) imageView);
                        }

                        public void loadImage(Context context, Object path, ImageView imageView) {
                            Glide.with(context).load(path).into(imageView);
                        }
                    });
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click is counted before the double-click guard, so a rapid
                            // second tap is still counted.
                            UACountUtil.NewCountBtn("8010190000000+" + adveMsgAssembleBOList.get(position).getMarking() + "+" + adveMsgAssembleBOList.get(position).getId(), "", "banner");
                            HomBannerBean.AdveMsgAssembleBOListBean bannerBean = adveMsgAssembleBOList.get(position);
                            if (bannerBean == null) {
                                return;
                            }
                            String twoKey = bannerBean.getTwoKey();
                            if (NoDoubleClickUtils.isDoubleClick()) {
                                return;
                            }
                            Intent intetn;
                            // A null twoKey is treated as empty, so it falls to default, which
                            // opens the entry's URL in the web activity.
                            switch (twoKey == null ? "" : twoKey) {
                                //我的额度
                                case "mycredits":
                                    // For these two keys a logged-out user is sent to login and nothing
                                    // else opens.
                                    if (!((BaseActivity) activity).isUserLogin()) {
                                        ((BaseActivity) activity).startMyActivity(LoginActivity.class);
                                        return;
                                    }
                                    ((BaseActivity) activity).startMyActivity(RechargeActivity.class);
                                    break;
                                //分享app
                                case "share":
                                    if (!((BaseActivity) activity).isUserLogin()) {
                                        ((BaseActivity) activity).startMyActivity(LoginActivity.class);
                                        return;
                                    }
                                    // The stored token goes into the invite page's query string;
                                    // refreshToken writes this same key.
                                    String token = (String) SharedPrefsUtils.get("app_user_token", "");
                                    intetn = new Intent(activity, JSBridgeWebActivity.class);
                                    intetn.putExtra("url", "https://h5.example/pages/invitecenter?token=" + token + "&isShowHeader=false&isAPP=A");
                                    activity.startActivity(intetn);
                                    break;
                                default:
                                    intetn = new Intent(activity, JSBridgeWebActivity.class);
                                    intetn.putExtra("url", bannerBean.getUrl());
                                    activity.startActivity(intetn);
                                    break;
                            }
                        }
                    });
                    // 运行轮播
                    banner.isAutoPlay(true)
                            .setDelayTime(3000)
                            .start();
                }
            }
        });
    }

    /**
     * 刷新token值
     */
    public void refreshToken() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The device id is the only parameter. A non-empty token in the answer replaces the stored
        // one; an empty or missing one leaves it as it is.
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
     * 加载首页检测产品列表
     */
    public void loadCheckState(final Activity activity, RecyclerView recyclerView, CheckStateCallback cb) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Sends no parameters. The callback runs only when the answer has a non-empty product
        // list, and only after that list is shown.
        RequestUtils2.getInstance().sendRequest("https://gateway.example/appgateway/index", paramsMap, 1, true, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                HomeCheckState bean = JSON.parseObject(result, HomeCheckState.class);
                if (bean != null) {
                    List<HomeCheckState.ProductConfigListBean> configList = bean.getProductConfigList();
                    if (configList != null && !configList.isEmpty()) {
                        showProductList(activity, recyclerView, bean.getProductConfigList());
                        cb.onCheckStateLoaded();
                    }
                }
            }
        });
    }

    /**
     * On the first call this sets the layout manager, adapter and click listener; later calls only
     * replace the data.
     */
    public void showProductList(Activity activity, RecyclerView recyclerView, List<HomeCheckState.ProductConfigListBean> list) {
        if (productAdapter == null) {
            productAdapter = new HomeQueryAdapter(recyclerView.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(productAdapter);
            productAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, int position, List list) {
                    // The click is dropped when the list or item is missing, or when the activity
                    // is null or finishing.
                    if (list == null || list.get(position) == null || activity == null || activity.isFinishing()) {
                        return;
                    }
                    // The product code picks the H5 check page. NB, TR and NL each count a click
                    // and open their page, and any other code shows an error toast. A logged-out
                    // user goes to login whatever the code.
                    String s = ((HomeCheckState.ProductConfigListBean) list.get(position)).getCode();
                    if (((BaseActivity) activity).isUserLogin()) {
                        Intent intent = new Intent(activity, JSBridgeWebActivity.class);
                        if ("NB".equals(s)) {
                            UACountUtil.NewCountBtn("8010200000000", "", "黑名单检测");
                            intent.putExtra("url", "https://h5.example/pages/whcheck?cid=NB&isShowHeader=false&isApp=A");
                            activity.startActivity(intent);
                        } else if ("TR".equals(s)) {
                            UACountUtil.NewCountBtn("8010220000000", "", "通话风险检测");
                            intent.putExtra("url", "https://h5.example/pages/trcheck?cid=TR&isShowHeader=false&isApp=A");
                            activity.startActivity(intent);
                        } else if ("NL".equals(s)) {
                            UACountUtil.NewCountBtn("8010210000000", "", "网贷申请记录");
                            intent.putExtra("url", "https://h5.example/pages/wdcheck?cid=NL&isShowHeader=false&isApp=A");
                            activity.startActivity(intent);
                        } else {
                            FollowIosToast.myToast("参数错误,没有对应值");
                        }
                    } else {
                        ((BaseActivity) activity).startMyActivity(LoginActivity.class);
                    }
                }

                @Override
                public void onItemLongClick(BaseViewHolder holder, int position, List list) {
                }
            });
        }
        // Runs on every call, so a later load replaces the rows shown.
        productAdapter.setData(list);
    }

    /**
     * Lets the caller react once products are shown; it is not called when the list is missing or
     * empty.
     */
    public interface CheckStateCallback {
        void onCheckStateLoaded();
    }
}
