package com.sybetro.pubmodle.newdetail;

import android.content.Intent;

import com.sybetro.pubmodle.ProductModuleSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppDriver;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The library product's detail screen, reached from the loan market through WealthUtil,
 * ProductJumper and AppConfig.openProductDetail, with its data through the market's
 * ProductService.
 */
@RunWith(RobolectricTestRunner.class)
public class LibProductDetailTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        ProductModuleSession.openMarket(driver);
    }

    /** As AppConfig.openProductDetail starts it, for products further down the list. */
    private void openDetail(String marketId) {
        driver.start(new Intent(driver.app(), LibProductDetailActivity.class)
                .putExtra(LibProductDetailActivity.LIB_PRODUCTID_KEY, "LIB" + marketId)
                .putExtra(LibProductDetailActivity.APP_PRODUCTID_KEY, marketId));
        assertTrue(driver.describe(), driver.waitForText("立即申请", 5000));
        driver.waitFor(500);
    }

    @Test
    public void productTapOpensDetailAndApplyAsksForTheMissingVerifications() {
        driver.tap("易借贷");
        assertTrue(driver.describe(), driver.waitForActivity(LibProductDetailActivity.class, 5000));
        assertTrue(driver.describe(), driver.waitForText("实名认证", 5000));
        // 1003: 3000-75000, 1.7%/月, first term 3 months; starts at the maximum.
        assertEquals("75000", driver.text("tv_amount_e"));
        assertEquals("3个月", driver.text("tv_period_value"));
        assertEquals("预计每期还款：26275.00元", driver.text("tv_month_pay"));
        android.widget.LinearLayout agreements = driver.current().findViewById(com.sybetro.pubmodle.AppResources.Id.ll_agreement);
        assertTrue(driver.waitUntil(() -> agreements.getChildCount() == 2, 5000));
        assertEquals("《借款协议》", ((android.widget.TextView) agreements.getChildAt(0)).getText().toString());

        driver.tap("tv_submit");
        assertTrue(driver.newToasts().contains("请先完成认证"));
        assertTrue(driver.describe(), driver.visibleTexts().contains("未认证"));
        // The verification reached the market through the picker.
        assertEquals("false", Store.pushedAuth("1003"));
        // The sheet's 实名认证 opens its link in the screen that the manifest gives the action WEB_VIEW.
        driver.touch("实名认证");
        assertTrue(driver.describe(), driver.waitForActivity(com.sybetro.pubmodle.web.SSDWebViewForProductActivity.class, 5000));
        assertEquals("https://h5.app.example/libproduct/auth/authentication.html", driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void amountMovesInStepsOfTheMaximumAndTheEstimateFollows() {
        // 1003: max 75000 steps by 5000 from a base of 0, clamped to the minimum 3000.
        driver.tap("易借贷");
        assertTrue(driver.describe(), driver.waitForText("实名认证", 5000));
        driver.slide("seekbar", 0.5);
        assertEquals("40000", driver.text("tv_amount_e"));
        assertEquals("预计每期还款：14013.33元", driver.text("tv_month_pay"));
        driver.slide("seekbar", 0);
        assertEquals("3000", driver.text("tv_amount_e"));
        assertEquals("预计每期还款：1051.00元", driver.text("tv_month_pay"));
        driver.back();

        // 1013: max 25000 steps by 1000 from a base of 2000; 1.2%/月 over 3 months.
        openDetail("1013");
        assertEquals("25000", driver.text("tv_amount_e"));
        driver.slide("seekbar", 0.5);
        assertEquals("14000", driver.text("tv_amount_e"));
        assertEquals("预计每期还款：4834.67元", driver.text("tv_month_pay"));
        driver.back();

        // 1023 lends by the day: 0.7% a day over 7 days, paid at once with the principal.
        openDetail("1023");
        assertEquals("7天", driver.text("tv_period_value"));
        String max = driver.text("tv_amount_e");
        assertEquals(String.format("预计每期还款：%.2f元", Integer.parseInt(max) * 0.007 * 7 + Integer.parseInt(max)), driver.text("tv_month_pay"));
    }

    @Test
    public void userFilteredOutIsOfferedOtherProducts() {
        // An identity whose ID number shows a 16-year-old: below the 20 years 1003 lends to.
        int year = java.time.LocalDate.now().getYear() - 16;
        String id = "11010" + "1" + year + "0101" + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        Store.productRecord("identity").put("idCardNO", id + "10X98765432".charAt(sum % 11));
        Store.productRecord("identity").put("realName", "张三");

        driver.tap("易借贷");
        assertTrue(driver.describe(), driver.waitForText("很抱歉，该产品仅面向20周岁以上用户，为您推荐以下产品", 5000));
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains("安心贷"));
        assertTrue(texts.toString(), !texts.contains("易借花"));
    }
}
