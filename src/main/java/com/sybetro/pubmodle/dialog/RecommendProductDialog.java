/*
 * Shows a dialog with a title, a vertical list of the products passed in and up to two
 * advertisement images fetched after the layout is built. onCreate sizes the dialog to 80 percent
 * of the screen width and scales the image row from that width. It then wires the list and close
 * button to the listener and starts the ad request through the ActionHandler held by AppConfig.
 * Product and close taps are only reported to the listener; the dialog never dismisses itself, so
 * the listener decides what happens. Ad taps are logged and handed back to the same ActionHandler
 * as JSON.
 */
package com.sybetro.pubmodle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.loanproductbean.LoanMarketBottomBananerBean;
import com.sybetro.pubmodle.ProductModel.adapters.RecommendProductAdapter;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.newdetail.ProductMsgDetailBOBean;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.utils.ActionHandler;
import com.sybetro.pubmodle.utils.ResultCallback;
import com.google.gson.Gson;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 黑名单弹框推荐产品dialog
 */
public class RecommendProductDialog extends Dialog {

    private Activity activity;
    private RecommendDialogListener listener;
    private ImageView firstImage, secondImage;
    private TextView titleView;
    private RecyclerView productList;
    private RelativeLayout closeLayout;
    private final String title;
    private List<ProductMsgDetailBOBean> products;
    private RecommendProductAdapter adapter;
    private LinearLayout imageContainer;

    public RecommendProductDialog(Activity activity, int themeResId, String title, List<ProductMsgDetailBOBean> products) {
        super(activity, themeResId);
        this.activity = activity;
        this.title = title;
        this.products = products;
        // Touches outside do not close it, so closing relies on the listener.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssd_dialog_recommend_product);
        firstImage = (ImageView) findViewById(R.id.iv_1);
        secondImage = (ImageView) findViewById(R.id.iv_2);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        productList = (RecyclerView) findViewById(R.id.dialog_rec_product);
        closeLayout = (RelativeLayout) findViewById(R.id.dialog_rl_close);
        RelativeLayout rlTotal = (RelativeLayout) findViewById(R.id.rl_total);
        // For example, a 1080 px wide screen gives 864.
        int width = (int) (getScreenWidth(activity) * 0.8);
        ViewGroup.LayoutParams linearParams = rlTotal.getLayoutParams();
        linearParams.width = width;
        rlTotal.setLayoutParams(linearParams);

        imageContainer = (LinearLayout) findViewById(R.id.ll_iv);
        ViewGroup.LayoutParams containerLp = imageContainer.getLayoutParams();
        // Each of the two side-by-side images is (width − 28dp)/2 wide and the row is 0.58 of
        // that; with width 864 and density 3, 28dp is 84 px, (864 − 84)/2 = 390 and the height is
        // 226.
        containerLp.height = (int) (0.58 * ((width - dpToPx(activity, 28)) / 2));//广告的高度随着屏幕宽度而动态改变--等比
        imageContainer.setLayoutParams(containerLp);

        titleView.setText(title);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listener is told, so without one the close button does nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        productList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new RecommendProductAdapter(products);
        productList.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendProductAdapter.RecommendClickListener() {
            @Override
            public void onItemClick(List<ProductMsgDetailBOBean> data, int position) {
                // Null data or a null entry is ignored; otherwise the listener gets the entry at
                // the tapped position.
                if (listener != null && data != null && data.get(position) != null) {
                    listener.onProductClick(data.get(position));
                }
            }
        });
        loadAdvertisements();
    }

    private void loadAdvertisements() {
        final ActionHandler picker = AppConfig.getInstance().getPicker();
        // Without an ActionHandler no ad request is sent and the image row is not touched.
        if (picker == null) return;
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("channelCode", "XNXY");
        requestParam.put("sceneCode", "PRODUCT_DETAIL_BLACK");//产品详情黑名单弹框广告
        // Requests the ad list for the blacklist popup scene; the reply comes back through the
        // ResultCallback.
        picker.launchWithParams(activity, ApiUrls.ADVE_LIST_URL, requestParam, false, new ResultCallback() {
            @Override
            public void onSuccess(String content) {
                // The reply can arrive after the activity has closed; it is dropped then, so Glide
                // and the views are not used.
                if (activity == null || activity.isFinishing()) return;
                LoanMarketBottomBananerBean bean = new Gson().fromJson(content, LoanMarketBottomBananerBean.class);
                // A missing or empty ad list hides the row; otherwise only the first two entries
                // are shown and any others are ignored.
                if (bean != null && bean.getAdveMsgAssembleBOList() != null && bean.getAdveMsgAssembleBOList().size() > 0) {
                    imageContainer.setVisibility(View.VISIBLE);
                    final List<ProductMsgDetailBOBean> list = bean.getAdveMsgAssembleBOList();
                    final ProductMsgDetailBOBean detail0 = bean.getAdveMsgAssembleBOList().get(0);
                    // A null entry leaves its image without a picture or a click handler.
                    if (detail0 != null) {
                        Glide.with(activity).load(detail0.getLogo()).into(firstImage);
                        firstImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onAdClicked(activity, picker, detail0, 0);
                            }
                        });
                    }
                    if (list.size() >= 2) {
                        final ProductMsgDetailBOBean detail1 = bean.getAdveMsgAssembleBOList().get(1);
                        if (detail1 != null) {
                            Glide.with(activity).load(detail1.getLogo()).into(secondImage);
                            secondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onAdClicked(activity, picker, detail1, 1);
                                }
                            });
                        }
                    }
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
            }

            // A failed request changes nothing, so the row keeps whatever visibility it had.
            @Override
            public void onFailure(String message) {

            }
        });

    }

    private void onAdClicked(Activity context, ActionHandler picker, ProductMsgDetailBOBean detail, int postion) {
        // Logs the tap with the ad's marking, id and slot (0 or 1) joined by '+', then passes the
        // ad as JSON to the ActionHandler.
        UACountUtil.NewCountBtn("1077405000000+" + detail.getMarking() + "+" + detail.getId() + "+" + postion, "黑名单弹窗", "广告");
        picker.launch(context, new Gson().toJson(detail));
    }

    /**
     * The listener is read at tap time, so setting it after show still takes effect.
     */
    public void setListener(RecommendDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Width in physical pixels from the current display metrics.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * dip转换px
     */
    public static final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 7dp at density 1.5 is
        // 10.5, which becomes 11.
        return (int) (dp * scale + 0.5f);
    }

    public interface RecommendDialogListener {
        void onProductClick(ProductMsgDetailBOBean data);

        void onClose();
    }
}
