package ui.activity;

import android.content.Intent;

import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebJsBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import host.BridgePage;
import server.StandInServer;
import server.Store;
import utils.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Articles and the H5 pages: the page opened, and the native handlers its script calls. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {
    private static final String PAGE = "https://h5.app.example/rhinocerosCredit/invitecenter?isShowHeader=false";
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        AppConstants.setCacheEnabled(true);
    }

    private void openPage() {
        driver.start(new Intent(driver.app(), JSBridgeWebActivity.class).putExtra("url", PAGE));
    }

    private String pageUrl() {
        return driver.current().getIntent().getStringExtra("url");
    }

    @Test
    public void articleOpensItsLink() {
        driver.start(MainActivity.class);
        if (driver.waitForActivity(LoginActivity.class, 3000)) {
            // signed out, a page's load may ask for sign-in first; back leaves it
            driver.back();
        }
        assertTrue(driver.describe(), driver.waitForText("资讯", 15000));
        driver.tap("资讯");
        assertTrue(driver.waitForText("信用课堂第2期：信用卡额度提升技巧", 5000));
        driver.tap("信用课堂第2期：信用卡额度提升技巧");
        assertTrue(driver.describe(), driver.waitForActivity(JSBridgeWebActivity.class, 5000));
        assertEquals("https://h5.app.example/article/detail?id=10002&isShowHeader=false",
                driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void goNativePageOpensRechargeOnlyWithAPayNo() {
        openPage();
        driver.page("goNativePage", "{}");
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        driver.page("goNativePage", "{\"payNo\":\"P1\"}");
        // signed out, the recharge page opens and its load asks for sign-in
        assertFalse(driver.describe(), driver.current() instanceof JSBridgeWebActivity);
    }

    @Test
    public void interceptedBackGoesToThePageOnce() {
        openPage();
        BridgePage.Call call = driver.page("isBackIntercept", "{\"isIntercept\":true}");
        driver.back();
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        assertTrue(call.answered);
        driver.back();
        assertTrue(driver.current() == null || !(driver.current() instanceof JSBridgeWebActivity));
    }

    @Test
    public void backNotInterceptedClosesThePage() {
        openPage();
        BridgePage.Call call = driver.page("isBackIntercept", "{\"isIntercept\":false}");
        driver.back();
        assertFalse(call.answered);
        assertTrue(driver.current() == null || !(driver.current() instanceof JSBridgeWebActivity));
    }

    @Test
    public void goNextOpensANewPageAndFinishWebClosesIt() {
        openPage();
        driver.page("goNext", "{\"url\":\"https://h5.app.example/article/detail?id=10001\",\"title\":\"资讯详情\"}");
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        assertEquals("资讯详情", driver.text("center"));
        assertEquals("https://h5.app.example/article/detail?id=10001", pageUrl());
        driver.page("finishWeb", null);
        assertEquals(PAGE, pageUrl());
    }

    @Test
    public void getLogDataAnswersTheSignedInUser() {
        utils.SharedPrefsUtils.put("app_user_phone", "13800138000");
        openPage();
        BridgePage.Call call = driver.page("getLogData", null);
        assertTrue(call.answered);
        assertTrue(call.answer, call.answer.contains("13800138000"));
    }

    @Test
    public void loanMarketPageBlocksBackWhileShielded() {
        driver.start(new Intent(driver.app(), WebJsBridgeActivity.class).putExtra("url", "https://h5.app.example/loan/apply.html?productId=1"));
        driver.page("backToFrontPageNativeCallBack", "{\"isShielded\":\"1\"}");
        driver.back();
        assertTrue(driver.current() instanceof WebJsBridgeActivity);
        driver.page("backToFrontPageNativeCallBack", "{\"isShielded\":\"0\"}");
        driver.page("closeNativePage", null);
        assertTrue(driver.current() == null || !(driver.current() instanceof WebJsBridgeActivity));
    }
}
