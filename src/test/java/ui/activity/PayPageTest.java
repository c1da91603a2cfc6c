/*
 * Opens QueryPayActivity for an order that Store holds, and PayCounterActivity for a recharge item
 * built in the test, then drives the pay choices and checks both the screen and the order as Store
 * records it. @Before signs one phone in, saves the token where the app reads it, and adds an NB
 * order with the name, ID card and phone filled in. Tests change the coin balance in Store, or the
 * share outcome through ShareAction, before tapping. The WeChat tests expect the install-WeChat
 * prompt toast.
 */
package ui.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import model.RechargeListBean;
import server.StandInServer;
import server.Store;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pay page of a report (QueryPayActivity) and the pay counter of a coin recharge (PayCounterActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
    private static final String PHONE = "13800138000";

    private final AppDriver driver = new AppDriver();
    private Store.Order order;

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        String token = Store.signIn(PHONE);
        SharedPrefsUtils.put("app_user_token", token);
        // The order starts at status "2"; the WeChat test expects it to stay there, and a coin
        // payment turns it to "1".
        order = Store.addOrder(token, "NB", "黑名单检测", "2");
        order.name = "张三";
        order.idCard = "110101199003074514";
        order.phone = PHONE;
    }

    /** The pay page as the blacklist check opens it. */
    private void openPayPage() {
        driver.start(new Intent(driver.app(), QueryPayActivity.class).putExtra("orderId", order.orderId).putExtra("code", "NB"));
        // The page counts as loaded once the 19.90 price shows on its pay button.
        assertTrue(driver.describe(), driver.waitForText("支付19.90元", 5000));
    }

    @Test
    public void weChatPayMeetsNoWeChatAndLeavesTheOrderUnpaid() {
        openPayPage();
        // Drains the toasts shown so far, so the wait below only sees toasts raised by the pay
        // tap.
        driver.newToasts();
        driver.tap("btn_pay");
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.newToasts().contains("请先安装微信app"), 5000));
        assertTrue(driver.current() instanceof QueryPayActivity);
        assertEquals("2", Store.order(order.orderId).status);
    }

    @Test
    public void coinsShortOfThePriceDisablePayAndOfferARecharge() {
        openPayPage();
        // With the balance Store.reset leaves, the coin option reads as short and shows 0
        // available coins.
        driver.tap("rl_credit_coin");
        assertTrue(driver.visibleTexts().contains("信用币支付(余额不足)"));
        assertTrue(driver.visibleTexts().contains("可用信用币:0币"));
        assertFalse(driver.find("btn_pay").isEnabled());
        assertEquals(View.VISIBLE, driver.find("ll_xyb_not_enough").getVisibility());
        // The recharge link in the not-enough row opens RechargeActivity.
        driver.tap("去充值");
        assertTrue(driver.describe(), driver.current() instanceof RechargeActivity);
    }

    @Test
    public void coinsCoveringThePricePayAndOpenTheReport() {
        // 200 coins against a price of 199, so pay is enabled and 200 − 199 = 1 coin remains,
        // which the last assertion reads as currency "1".
        Store.addCoins(PHONE, 200);
        openPayPage();
        driver.tap("rl_credit_coin");
        assertTrue(driver.visibleTexts().contains("支付199信用币"));
        driver.tap("btn_pay");
        assertTrue(driver.describe(), driver.waitForText("您即将消耗199个信用币，获取检测报告？", 5000));
        driver.tap("确定");
        assertTrue(driver.describe(), driver.waitForActivity(JSBridgeWebActivity.class, 5000));
        // The report link is built from the order's id and code NB.
        assertEquals("https://h5.app-service.example/pages/whreport?orderId=" + order.orderId + "&code=NB&isShowHeader=false",
                driver.current().getIntent().getStringExtra("url"));
        assertEquals("1", Store.order(order.orderId).status);
        // Finds the user by the token that @Before saved.
        assertEquals("1", Store.user((String) SharedPrefsUtils.get("app_user_token", "")).currency);
    }

    @Test
    public void onlyAFinishedShareMakesTheReportFree() {
        openPayPage();
        // A share that is not marked to finish: the price stays 19.90 and the order stays
        // unshared.
        driver.tap("ll_share");
        driver.tap("ll_wx_friend");
        driver.waitFor(500);
        assertTrue(driver.visibleTexts().contains("支付19.90元"));
        assertFalse(Store.order(order.orderId).shared);

        // Only the next share is marked to finish, so the second share, to WeChat Moments, makes
        // the report free.
        ShareAction.finishNextShare();
        driver.tap("ll_share");
        driver.tap("ll_wx_circle");
        assertTrue(driver.describe(), driver.waitForText("支付0.00元", 5000));
        assertTrue(driver.visibleTexts().contains("分享免费"));
        // A removed share row and a hidden one both count as GONE.
        assertEquals(View.GONE, driver.find("ll_share") == null ? View.GONE : driver.find("ll_share").getVisibility());
    }

    @Test
    public void payCounterShowsTheRechargeItemAndPaysByWeChat() {
        RechargeListBean item = new RechargeListBean();
        item.setItemId("3");
        item.setVirtualCurrency("100");
        item.setPrice("10.00");
        item.setDiscountPrice("9.90");
        item.setDeductAmount("0.10");
        item.setDiscountDesc("限时优惠");
        // The item is passed whole as an intent extra; the page shows its coin amount, discount
        // price and description, not the full 10.00 price.
        driver.start(new Intent(driver.app(), PayCounterActivity.class).putExtra("rechargeItem", item));
        assertTrue(driver.visibleTexts().contains("100信用币"));
        assertTrue(driver.visibleTexts().contains("¥9.90"));
        assertTrue(driver.visibleTexts().contains("限时优惠"));
        // Drains earlier toasts so that only the pay tap's toast is counted.
        driver.newToasts();
        driver.tap("btn_pay");
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.newToasts().contains("请先安装微信app"), 5000));
    }
}
