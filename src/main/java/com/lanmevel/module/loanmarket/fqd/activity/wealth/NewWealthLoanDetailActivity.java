/*
 * Shows one loan product on a fixed layout: its name, amount range, term range, rate, tags and
 * logo. The apply button passes the product to ProductJumper.openProduct. A Serializable
 * "wealthDetail" extra is shown at once; without one, the product is requested by the "productId"
 * extra. show() is the only place that fills the views and records the product, so the apply
 * button does nothing until show() has run.
 */
package com.lanmevel.module.loanmarket.fqd.activity.wealth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.bean.wealth.NewLoanDetailBean;
import com.lanmevel.module.loanmarket.fqd.http.ApiUrls;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.util.ImageLoader2;
import com.sybetro.pubmodle.utils.network.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Native product detail: loads the product by "productId" (or shows the one passed as
 * "wealthDetail") and applies through ProductJumper.
 */
public class NewWealthLoanDetailActivity extends AppCompatActivity {
    /**
     * Only show() assigns this field, and the apply handler checks it for null. Taps made before
     * data arrives are ignored.
     */
    private ProductMsgDetail product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_product_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product != null) {
                    ProductJumper.openProduct(NewWealthLoanDetailActivity.this, product);
                }
            }
        });
        Object passed = getIntent().getSerializableExtra("wealthDetail");
        // instanceof is false for a missing extra (null) too, so that case falls through to the
        // network load.
        if (passed instanceof ProductMsgDetail) {
            show((ProductMsgDetail) passed);
        } else {
            // The id is taken from the intent as it is, and it is null when the extra is absent.
            load(getIntent().getStringExtra("productId"));
        }
    }

    private void load(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("template", "CREDIT_LOAN_DETAIL_CORNER");
        HttpClient2.getRequest(this, ApiUrls.PRODUCT_DETAIL_URL, params, false, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                NewLoanDetailBean detail = new Gson().fromJson(result, NewLoanDetailBean.class);
                // A response without a product body leaves the views unfilled and product null.
                if (detail != null && detail.getProductMsgDetailBO() != null) {
                    show(detail.getProductMsgDetailBO());
                }
            }
        });
    }

    private void show(ProductMsgDetail p) {
        product = p;
        ((TextView) findViewById(R.id.center)).setText(p.getName());
        ((TextView) findViewById(R.id.tv_title)).setText(p.getName());
        ((TextView) findViewById(R.id.tv_money)).setText(p.getLoanMinAmount() + "-" + p.getLoanMaxAmount() + p.getLoanMaxAmountUnit() + "元");
        ((TextView) findViewById(R.id.tv_term)).setText(p.getLoanTermMin() + "-" + p.getLoanTermMax());
        ((TextView) findViewById(R.id.tv_rate)).setText(p.getInterestRate() + p.getInterestRateUnit());
        ((TextView) findViewById(R.id.tv_tags)).setText(TextUtils.join("  ", p.getLoanTagList()));
        ImageLoader2.loadImage(this, p.getLogo(), (ImageView) findViewById(R.id.iv_icon));
    }
}
