package com.lanmevel.module.loanmarket.fqd.activity.wealth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.sybetro.pubmodle.AppConfig;

/**
 * Where a product leads once the market has decided not to show its detail page.
 */
public class ProductJumper {

    /**
     * Opens the product's own page in the web screen.
     */
    public static void openProduct(Context context, ProductMsgDetail p) {
        if (TextUtils.isEmpty(p.getUrl())) {
            ToastUtil.show(context, "产品链接为空");
            return;
        }
        Intent intent = new Intent(context, WebViewActivityForJfwk.class);
        intent.putExtra("url", p.getUrl());
        intent.putExtra("title", p.getName());
        context.startActivity(intent);
    }

    /**
     * Starts the apply flow of the product module: productOriented is its product, productId the
     * market's. The module's requests name the user from AppConfig (RequestParams sends remark as
     * appUserId, remarkText as token, cityCode as mobile): the market hands over its signed-in user.
     */
    public static void startApply(String name, String productOriented, Context context, String productId) {
        AppConfig.getInstance().setCustomTitle(name);
        AppConfig.getInstance().setRemark(LoanMarketManager.getInstance().getAppId());
        AppConfig.getInstance().setRemarkText(LoanMarketManager.getInstance().getAccessKey());
        AppConfig.getInstance().setCityCode(LoanMarketManager.getInstance().getAppSecret());
        AppConfig.getInstance().openProductDetail(context, productOriented, productId);
    }
}
