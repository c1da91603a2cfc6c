/*
 * Shows a loan category page whose content comes from one product-list request. The title and the
 * three template values arrive as intent extras. Each resume with all four present logs page entry
 * and reloads the list. The parsed response is kept in classifyBean and drives an ad banner, a
 * growing bind prompt sized from the screen width, and the product list. List and banner clicks
 * store the tapped product in selectedProduct and open its detail under productRequestCode. A
 * RESULT_OK return for that code opens the same product once more.
 */
package com.lanmevel.module.loanmarket.fqd.activity;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.lanmevel.module.loanmarket.core.AppResources;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.base.BaseFragmentActivity;
import com.lanmevel.module.loanmarket.fqd.activity.wealth.WealthUtil;
import com.lanmevel.module.loanmarket.fqd.adapter.ProductListAdapter;
import com.lanmevel.module.loanmarket.fqd.bean.LoanClassifyBean;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.util.DensityUtil;
import com.lanmevel.module.loanmarket.util.ImageLoader2;
import com.lanmevel.module.loanmarket.fqd.view.AutoHeightListview;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.bean.output.UARecommend;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 贷款主体页面
 */
public class LoanClassifyActivity extends BaseFragmentActivity {

    // 请求码：默认
    private final int productRequestCode = 30004;
    // 常量请求码
    private final int requestCodeBindQuery = 30006;
    /**
     * Of the request codes declared here, onActivityResult matches only productRequestCode; a
     * result under any other code reaches the default branch and does nothing.
     */
    private final int requestCodeBindAuth = 30007;
    private final int requestCodeRepay = 30008;
    private final int requestCodeCredit = 30009;
    private final int requestCodeProfile = 30010;
    // 控件
    TextView backButton;
    TextView titleView;
    AutoHeightListview classifyList;
    RelativeLayout bindInfoLayout;
    ImageView bindInfoImage;
    Banner bannerView;
    // 数据
    private Activity activity = null;
    private Context context = null;
    /**
     * Replaced on every successful load, even by a null parse. Both showProducts and the
     * bind-image click read whatever was stored last.
     */
    private LoanClassifyBean classifyBean = null; // 贷款主题数据
    private ProductListAdapter productAdapter = null; // 贷款主体列表适配器
    // 点击数据
    private ProductMsgDetail selectedProduct = null; // 当前点击的产品
    private String title = "";
    // 模板渲染参数
    private String lexiconId = "";
    private String channelCode = "";
    private String sceneCode = "";
    // 绑定提示框高度
    private int bannerHeight = 0;

    @Override
    public int getLayoutId() {
        return AppResources.layout.lm_activity_loan_classify;
    }

    @Override
    public void initViews() {
        // Runs before the intent is read, because titleView must already be bound when the title
        // is set below.
        bindViews();
        activity = this;
        context = this;
        // Absent extras leave these fields null. TextUtils.isEmpty treats null as empty, so
        // onResume then skips both tracking and loading.
        if (getIntent() != null) {
            // 标题
            title = getIntent().getStringExtra("title");
            // 模板渲染参数
            lexiconId = getIntent().getStringExtra("lexiconId");
            channelCode = getIntent().getStringExtra("channelCode");
            sceneCode = getIntent().getStringExtra("sceneCode");
        }
        titleView.setText(title);
    }

    private void bindViews() {
        backButton = findViewById(AppResources.id.back);
        titleView = findViewById(AppResources.id.center);
        classifyList = findViewById(AppResources.id.loan_classify_listview);
        bindInfoLayout = findViewById(AppResources.id.rl_binding_info);
        bannerView = findViewById(AppResources.id.view_banner);
        bindInfoImage = findViewById(AppResources.id.iv_bind_info);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All four extras are required. The data is reloaded on every resume, so coming back from
        // a product detail refreshes the list.
        if (!TextUtils.isEmpty(lexiconId) && !TextUtils.isEmpty(channelCode) && !TextUtils.isEmpty(sceneCode) && !TextUtils.isEmpty(title)) {
            // The tag joins a fixed prefix with lexiconId, so lexiconId "abc" gives "贷款主体页+abc".
            // leave_page in onPause uses the same tag.
            UACountUtil.NewCountBtn("enter_page", "贷款主体页+" + lexiconId, "顶部贷款主题");
            UabehaviorManager.getInstance().setPageName(title).setPageId("1132000000").Build().toPageData();
            // 请求贷款主体数据
            loadClassifyData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // leave_page needs only lexiconId, so it can be logged without a matching enter_page.
        if (!TextUtils.isEmpty(lexiconId)) {
            UACountUtil.NewCountBtn("leave_page", "贷款主体页+" + lexiconId, "顶部贷款主题");
        }
    }

    @Override
    public void addListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 绑定
        bindInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the bind config from the most recently loaded response held in
                // classifyBean.
                if (classifyBean == null || classifyBean.getBindQueryConfigBO() == null) {
                    return;
                }
                // When the manager is configured, the click only logs an event whose tag ends in
                // the bind type; type "T" gives "1030711100000+T".
                if (LoanMarketManager.getInstance().isConfigured()) {
                    UACountUtil.NewCountBtn("1030711100000+" + classifyBean.getBindQueryConfigBO().getType(), "", "绑定指定数据(11)");
                } else {
                    switch (classifyBean.getBindQueryConfigBO().getType()) {
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 请求贷款主体数据
     */
    private void loadClassifyData() {
        // The three template extras go out with fixed string flags. location carries the device id
        // from LoanMarketManager rather than a place.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("lexiconId", lexiconId);
        map.put("channelCode", channelCode);
        map.put("sceneCode", sceneCode);
        map.put("addLoanRateTag", "true");
        map.put("simpleFormat", "false");
        map.put("formatLimitAmount", "100000");
        map.put("location", LoanMarketManager.getInstance().getDeviceId());
        map.put("template", "NEW_CREDIT_LOAN_TAB_CORNER");

        HttpClient2.getRequest(LoanClassifyActivity.this, "https://api.loanmarket.example/mfabric/cspadve/product/queryClassifyList.json", map, true, new HttpCallback() {

            @Override
            public void onSuccess(String s) throws JSONException {
                // Parsed with fastjson into LoanClassifyBean. A null result makes showProducts
                // return at once and also makes later bind-image clicks return early.
                classifyBean = com.alibaba.fastjson.JSONObject.parseObject(s, LoanClassifyBean.class);
                showProducts();
            }

            // A failed request changes nothing, so any banner, prompt and list from an earlier
            // load stay on screen.
            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * 展示产品列表
     */
    private void showProducts() {
        // The response may parse to null, in which case the banner, prompt and list are all left
        // as they are.
        if (classifyBean == null) {
            return;
        }

        // 广告
        showBanner();
        // 生成提示框
        LoanClassifyBean.BindQueryConfigBOBean bindQueryConfigBOBean = classifyBean.getBindQueryConfigBO();
        // The prompt is shown only when the config exists and names a non-empty type. Otherwise
        // the whole layout is hidden.
        if (bindQueryConfigBOBean == null || TextUtils.isEmpty(bindQueryConfigBOBean.getType())) {
            bindInfoLayout.setVisibility(View.GONE);
        } else {
            // 给绑定提示框的长宽度和图片赋值
            int screenWidth = DensityUtil.getScreenWidth(activity);
            int bindWidth = screenWidth;
            // Height is the screen width divided by 3.47, so a 1080 px screen gives 311 px, with
            // the fraction dropped by the int cast.
            int bindHeight = (int) (screenWidth / 3.47);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bindWidth, bindHeight);
            bindInfoImage.setLayoutParams(lp);
            ImageLoader2.loadImage(context, bindQueryConfigBOBean.getIcon(), bindInfoImage);
            bindInfoLayout.setVisibility(View.VISIBLE);
            // Unspecified measuring gives the natural height of the layout before the animation
            // starts shrinking it.
            bindInfoLayout.measure(0, 0);
            bannerHeight = bindInfoLayout.getMeasuredHeight();

            // 显示动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(bindInfoLayout, "rotation", 0f, 0f);
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Below a fraction of 0.1 the height is left alone. From 0.1 on, the height is
                    // bannerHeight times the fraction, so 300 px at 0.5 gives 150 px. Returning
                    // the input unchanged keeps the timing linear.
                    if (input >= 0.1) {
                        ViewGroup.LayoutParams lp = bindInfoLayout.getLayoutParams();
                        lp.height = (int) (bannerHeight * input);
                        bindInfoLayout.setLayoutParams(lp);
                        bindInfoLayout.setVisibility(View.VISIBLE);
                    }
                    return input;
                }
            });
            animator.setDuration(500);
            animator.start();
        }

        // A new adapter replaces the previous one on each load, so the list always reflects the
        // latest response.
        if (classifyBean.getProductMsgBOList() != null) {
            productAdapter = new ProductListAdapter(context, classifyBean.getProductMsgBOList(), AppResources.layout.lm_item_loan_view);
            classifyList.setAdapter(productAdapter);
            classifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Kept in a field so onActivityResult can reopen the same product.
                    selectedProduct = (ProductMsgDetail) productAdapter.getItem(position);
                    UARecommend uaRecommend = new UARecommend();
                    uaRecommend.setRecommend_id(selectedProduct.getRecommendId());
                    String str = "none";
                    if (selectedProduct.isMember()) {
                        str = "member";
                    } else if (selectedProduct.isCompensate()) {
                        str = "compensate";
                    }
                    // The tag is marking+id+kind+position. Kind is "member" before "compensate",
                    // and "none" if neither applies.
                    UACountUtil.NewCountBtn("1030711200000+" + selectedProduct.getMarking() + "+" +
                            selectedProduct.getId() + "+" + str + "+" + position, "", "贷款产品(12)", uaRecommend);
                    // Opening with productRequestCode routes the detail's result back to
                    // onActivityResult.
                    WealthUtil.openProductDetailByType(activity, selectedProduct, productRequestCode);

                    // 行为数据-点击上报
                    UabehaviorManager.getInstance().Build().uiContent(selectedProduct.getMarking() + "+" + selectedProduct.getId())
                            .uiPosition("113200000000001+" + position).toClickData();
                }
            });
        }
    }

    /**
     * 显示贷款主体页的轮播
     */
    private void showBanner() {
        // Declared final so the banner click listener can index into the same list after setup.
        final List<ProductMsgDetail> advertList = classifyBean.getAdveMsgAssembleBOList();
        if (advertList == null || advertList.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            int screenWidth = DensityUtil.getScreenWidth(activity);
            // The banner height is screen width / 3.11, for example 1080 px gives 347 px.
            int height = (int) (screenWidth / 3.11);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            bannerView.setLayoutParams(lp);
            // 轮播
            bannerView.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, View imageView) {
                    loadBannerImage(context, o, (ImageView) imageView);
                }

                public void loadBannerImage(Context context, Object o, ImageView imageView) {
                    // An empty image address leaves the view without loading anything.
                    if (o != null && !TextUtils.isEmpty(o.toString())) {
                        ImageLoader2.loadImage(context, o.toString(), imageView);
                    }
                }
            });

            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The click index matches advertList because images are added in the same
                    // order below.
                    selectedProduct = advertList.get(i);
                    UACountUtil.NewCountBtn("1030711000000+" + selectedProduct.getMarking() + "+" +
                            selectedProduct.getId(), "xygj-shouye", "banner（多个）(10)");
                    WealthUtil.openProductDetailByType(context, selectedProduct, productRequestCode);
                }
            });
            // 圆点指示器，居中
            bannerView.setBannerStyle(1);
            bannerView.setIndicatorGravity(6);
            int count = advertList.size();
            // A single image does not auto-scroll.
            if (count == 1) {
                bannerView.isAutoPlay(false);
            }
            List<String> images = new ArrayList<String>();
            for (int index = 0; index < count; index++) {
                ProductMsgDetail advert = advertList.get(index);
                // A null entry ends setup before setImages and start, so the banner is not started
                // at all.
                if (advert == null) {
                    return;
                }
                images.add(advert.getLogo());
            }
            bannerView.setImages(images);
            // Pages change every 3000 ms, but only when auto-play has not been switched off for a
            // single image.
            bannerView.setDelayTime(3000);
            bannerView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bindInfoLayout.clearAnimation();
        bindInfoImage.clearAnimation();
    }

    /**
     * 返回的参数
     */
    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent data) {
        super.onActivityResult(_requestCode, _resultCode, data);
        // Only RESULT_OK is acted on. Returning from a product detail reopens the same product
        // with request code 0.
        if (_resultCode == RESULT_OK) {
            // selectedProduct was set by the click that launched the detail, so it refers to the
            // product the user returned from.
            switch (_requestCode) {
                case productRequestCode:
                    // Request code 0 does not match productRequestCode, so a RESULT_OK from this
                    // second detail falls to the default branch. The product is reopened only
                    // once, not in a loop.
                    WealthUtil.openProductDetailByType(activity, selectedProduct, 0);
                    break;
                default:
                    break;
            }
        }
    }

}
