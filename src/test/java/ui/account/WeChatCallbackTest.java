package ui.account;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.QueryPayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's answers to the app's entry activities (wxapi.WXPayEntryActivity, wxapi.WXEntryActivity) on a report's pay page. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    @Test
    public void payAndShareAnswersReachThePayPage() {
        String token = Account.signIn();
        Store.Order order = Store.addOrder(token, "NB", "黑名单检测", "2");
        driver.start(new Intent(driver.app(), QueryPayActivity.class).putExtra("orderId", order.orderId).putExtra("code", "NB"));
        assertTrue(driver.describe(), driver.waitForText("支付19.90元", 5000));
        driver.newToasts();

        // a pay result goes through the pay entry's onResp to the page: cancelled, then done,
        // which the page ignores as it started no WeChat payment
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        driver.weChatResponds(cancelled, "WXPayEntryActivity");
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.newToasts().contains("支付已取消"), 3000));
        PayResp done = new PayResp();
        done.errCode = 0;
        driver.weChatResponds(done, "WXPayEntryActivity");
        assertTrue(driver.describe(), driver.current() instanceof QueryPayActivity);
        assertEquals("2", Store.order(order.orderId).status);

        // a share answered done by WeChat reaches the share's listener: the report turns free
        driver.tap("ll_share");
        driver.tap("ll_wx_friend");
        driver.waitFor(500);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        driver.weChatResponds(shared, "WXEntryActivity");
        assertTrue(driver.describe(), driver.waitForText("支付0.00元", 5000));
        assertTrue(Store.order(order.orderId).shared);
    }
}
