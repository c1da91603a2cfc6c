/*
 * Puts the "productName" extra into the title view and makes the back view finish the screen. It
 * then binds three views through openOnClick so each one starts its own activity.
 * BaseActivity.onCreate sets this layout before calling initViews, so the lookups find the views.
 */
package com.sybetro.pubmodle.ProductModel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.View.BaseActivity;

/**
 * Native detail screen of a product ("productName" extra): the steps of its application, each
 * opening its own screen (identity, carrier, loan).
 */
public class ProductDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // The layout must contain center, back and the three tv_product ids. Otherwise
        // findViewById returns null and initViews throws a NullPointerException.
        return R.layout.ssd_activity_product_detail;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.center)).setText(getIntent().getStringExtra("productName"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        openOnClick(R.id.tv_product_identity, ProductPhotoActivity.class);
        openOnClick(R.id.tv_product_phone, ProductPhoneActivity.class);
        openOnClick(R.id.tv_product_loan, ProductLoanActivity.class);
    }

    /**
     * Each tap builds a fresh explicit Intent with no extras, so the opened screen receives
     * nothing from this screen's intent, including the product name.
     */
    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, screen));
            }
        });
    }
}
