/*
 * Gathers the network calls and view styling for a product detail screen and reports results
 * through DetailCallback. Three calls go through the ActionHandler held by AppConfig and do
 * nothing at all when it is null. Three others go through HttpHelper with a map holding only the
 * product id. Responses are JSON strings parsed with one shared Gson instance; JSON errors and
 * ActionHandler failures are dropped without calling back. bindScrollTint ties a title bar's
 * background alpha to scroll distance and blocks touches on the scroll view while
 * setScrollEnabled(false) is in force.
 */
package com.sybetro.pubmodle.newdetail;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.detail.LibProductDetailBean;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.utils.ActionHandler;
import com.sybetro.pubmodle.utils.ResultCallback;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.utils.WebPageLauncher;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.sybetro.pubmodle.utils.network.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data and styling for the institution product detail screen. Market-side calls (product detail,
 * recommendations, authorisation record) go through the host's ActionHandler; the product's own
 * state (agreements, verification, submit) through HttpHelper.
 */
public class ProductDetailHelper {

    /**
     * Each load method calls only its own member of this interface.
     */
    public interface DetailCallback {
        void onDetailTopDataCallBack(ProductMsgDetailBOBean productDetail);

        void onAgreementList(List<LibProductDetailBean.DataBean.AgreementBean> agreements);

        void onVerifyDataCallBack(LibProductDetailBean.DataBean data, boolean needsSubmit);

        void onRecommendDataCallBack(List<ProductMsgDetailBOBean> products);
    }

    private final Gson gson = new Gson();
    /**
     * Read by the touch listener set in bindScrollTint; when false, that listener consumes every
     * touch.
     */
    private boolean scrollEnabled = true;

    public void tintSeekBar(SeekBar seekBar, int color) {
        // SRC_IN recolours the progress drawable and thumb in the given colour while keeping their
        // shapes.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (seekBar.getThumb() != null) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setCircleBackground(ImageView imageView, int color) {
        // A new drawable is made on each call, so styled views never share one instance.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        imageView.setBackgroundDrawable(circle);
    }

    public void setTextViewBackground(TextView textView, int color) {
        GradientDrawable shape = new GradientDrawable();
        // Corners of 24 dp, 72 px at a density of 3, which makes short labels pill-shaped.
        shape.setCornerRadius(24 * textView.getResources().getDisplayMetrics().density);
        shape.setColor(color);
        textView.setBackgroundDrawable(shape);
    }

    /**
     * The title bar turns from transparent to white over the first title-bar height of scrolling;
     * while scrolling is disabled the content does not move.
     */
    public void bindScrollTint(NestedScrollView scrollView, final View titleBar) {
        final ColorDrawable background = new ColorDrawable(Color.WHITE);
        // Starts fully transparent; the same drawable instance is then updated on each scroll.
        background.setAlpha(0);
        titleBar.setBackgroundDrawable(background);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At least 1, so the division below works before the title bar is laid out.
                int height = Math.max(titleBar.getHeight(), 1);
                // Alpha rises linearly and stops at 255: with a 150 px bar, a scrollY of 75 gives
                // 127, and 150 or more gives 255.
                background.setAlpha(Math.min(255, scrollY * 255 / height));
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the content does not move; false lets
                // normal scrolling run.
                return !scrollEnabled;
            }
        });
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * The market's product record; its answer holds it under productMsgDetailBO.
     */
    public void loadProductDetail(String appProductId, Activity activity, final DetailCallback callback) {
        ActionHandler picker = AppConfig.getInstance().getPicker();
        // With no handler registered there is no request and no callback.
        if (picker == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", appProductId);
        picker.requestWithParams(activity, params, new ResultCallback() {
            @Override
            public void onSuccess(String resultText) {
                try {
                    // A missing productMsgDetailBO or malformed JSON ends the call without calling
                    // back.
                    JSONObject detail = new JSONObject(resultText).optJSONObject("productMsgDetailBO");
                    if (detail != null) {
                        callback.onDetailTopDataCallBack(gson.fromJson(detail.toString(), ProductMsgDetailBOBean.class));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String resultText) {
            }
        });
    }

    /**
     * Hands over the product's agreements; null when there are none or they could not be loaded.
     */
    public void loadAgreements(String libProductId, Activity activity, final DetailCallback callback) {
        // Passes false in the slot where verifyProduct passes needsSubmit and submitProduct passes
        // true.
        HttpHelper.getParsed(activity, ApiUrls.LIB_PRODUCT_AGREEMENT_URL, productParams(libProductId), false, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The result text is read as a JSON array of agreements.
                List<LibProductDetailBean.DataBean.AgreementBean> agreements = gson.fromJson(result,
                        new TypeToken<List<LibProductDetailBean.DataBean.AgreementBean>>() {
                        }.getType());
                callback.onAgreementList(agreements);
            }

            @Override
            public void onEmpty(String result) {
                // An empty answer and an error both reach the caller as null.
                callback.onAgreementList(null);
            }

            @Override
            public void onError() {
                callback.onAgreementList(null);
            }
        });
    }

    /**
     * The user's verification state for the product; needsSubmit is passed back unchanged.
     */
    public void verifyProduct(String libProductId, Activity activity, final DetailCallback callback, final boolean needsSubmit) {
        // needsSubmit goes to HttpHelper and also comes back unchanged in onVerifyDataCallBack, so
        // the caller can tell the two kinds of request apart.
        HttpHelper.getParsed(activity, ApiUrls.LIB_PRODUCT_VERIFY_URL, productParams(libProductId), needsSubmit, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only this override calls the DetailCallback, so other outcomes never reach it.
                callback.onVerifyDataCallBack(gson.fromJson(result, LibProductDetailBean.DataBean.class), needsSubmit);
            }
        });
    }

    /**
     * Submits the application; the answer's url, when given, is the page that continues it.
     */
    public void submitProduct(String libProductId, final Activity activity) {
        HttpHelper.postParsed(activity, ApiUrls.LIB_PRODUCT_SUBMIT_URL, productParams(libProductId), true, new HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // optString gives "" when url is absent, which shows a toast instead of opening a
                // page.
                String url = new JSONObject(result).optString("url");
                if (TextUtils.isEmpty(url)) {
                    SingleToast.show(activity, "申请已提交");
                } else {
                    WebPageLauncher.openWebPage(activity, url);
                }
            }
        });
    }

    /**
     * Records on the market side whether the user may now submit the product.
     */
    public void authProduct(Activity activity, boolean canSubmit, String productId, String productOriented) {
        ActionHandler picker = AppConfig.getInstance().getPicker();
        if (picker == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productOriented", productOriented);
        // canSubmit is sent as the text "true" or "false".
        params.put("canSubmitOrder", String.valueOf(canSubmit));
        // Both outcomes are ignored; the caller learns nothing of the result.
        picker.requestWithFlag(activity, params, false, new ResultCallback() {
            @Override
            public void onSuccess(String resultText) {
            }

            @Override
            public void onFailure(String resultText) {
            }
        });
    }

    /**
     * Products the user has not applied for, from the market's paged list (pageBean.resultObj).
     */
    public void loadRecommendProducts(Activity activity, final DetailCallback callback) {
        ActionHandler picker = AppConfig.getInstance().getPicker();
        if (picker == null) {
            return;
        }
        // Sent with an empty parameter map.
        picker.submit(activity, new HashMap<String, String>(), new ResultCallback() {
            @Override
            public void onSuccess(String resultText) {
                try {
                    JSONObject page = new JSONObject(resultText).optJSONObject("pageBean");
                    // Calls back only when pageBean exists and its resultObj is an array.
                    if (page != null && page.optJSONArray("resultObj") != null) {
                        List<ProductMsgDetailBOBean> products = gson.fromJson(page.optJSONArray("resultObj").toString(),
                                new TypeToken<List<ProductMsgDetailBOBean>>() {
                                }.getType());
                        callback.onRecommendDataCallBack(products);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String resultText) {
            }
        });
    }

    /**
     * Builds a new map on each call, holding only productId.
     */
    private static Map<String, String> productParams(String libProductId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", libProductId);
        return params;
    }
}
