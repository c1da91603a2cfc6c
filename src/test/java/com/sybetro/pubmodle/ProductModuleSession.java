package com.sybetro.pubmodle;

import java.util.List;

import host.AppDriver;
import server.Store;
import ui.activity.MainActivity;

import static org.junit.Assert.assertTrue;

/**
 * The way into the product module for its tests, as a user takes it: signs in from the 贷款 tab
 * and opens the loan market, whose start-up sets the module up (AppConfig.init and the picker).
 */
public class ProductModuleSession {
    public static final String PHONE = "13800138000";

    public static void openMarket(AppDriver driver) {
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("贷款", 5000));
        driver.tap("贷款");
        driver.type("et_content", PHONE);
        driver.tap("获取验证码");
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.find("sb_progress") != null
                && driver.find("image_big") != null && driver.find("image_small") != null
                && driver.find("image_big").getWidth() > 0 && driver.find("image_small").getWidth() > 0, 5000));
        int big = driver.find("image_big").getWidth();
        int piece = driver.find("image_small").getWidth();
        driver.slide("sb_progress", Store.lastSlideGap() / 100 * big / (big - piece));
        assertTrue(driver.describe(), driver.waitUntil(() -> !Store.outbox().isEmpty(), 5000));
        List<Store.Sms> outbox = Store.outbox();
        driver.type("et_sms_code", outbox.get(outbox.size() - 1).code);
        driver.tap("我已阅读并同意《隐私协议》");
        driver.tap("登录");
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 5000));
        driver.tap("贷款");
        assertTrue(driver.describe(), driver.waitForText("综合排序", 5000));
        assertTrue(AppConfig.getInstance().getPicker() != null);
    }
}
