/*
 * Checks the order lists that HistoryReportActivity and the main screen's 报告 tab build from
 * Store's orders, and what tapping a row does. Each test signs one phone in and keeps its token.
 * The order helper adds an order at status "2" for that token, under a name that the tests then
 * find and tap on screen. A paid row opens the report in JSBridgeWebActivity and an unpaid one
 * goes to the cashier; an unpaid order near the end of its pay window counts down and closes; and
 * a list longer than one page needs a load-more to show the rest.
 */
package ui.activity;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import utils.AppConstants;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The report lists: HistoryReportActivity from the check forms, and the 报告 tab. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {
    private static final String PHONE = "13800138000";

    private final AppDriver driver = new AppDriver();
    /**
     * The sign-in token for the test's phone; every order the helper adds belongs to it.
     */
    private String token;

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        AppConstants.setCacheEnabled(true);
        token = Store.signIn(PHONE);
        SharedPrefsUtils.put("app_user_token", token);
    }

    private Store.Order order(String code, String name) {
        // Every order starts at status "2" under the same blacklist-check title; only the code and
        // the name vary.
        Store.Order order = Store.addOrder(token, code, "黑名单检测", "2");
        order.name = name;
        order.idCard = "110101199003074514";
        order.phone = PHONE;
        return order;
    }

    private RecyclerView list() {
        return (RecyclerView) driver.find("rv");
    }

    @Test
    public void historyListsTheOrdersAndOpensAFinishedReport() {
        Store.Order done = order("NB", "王五");
        // Marked paid, so its row reads 已完成 while the other row reads 待支付.
        Store.markPaid(done.orderId);
        order("NB", "张三");
        driver.start(BlacklistQueryActivity.class);
        driver.tap("历史报告");
        assertTrue(driver.describe(), driver.current() instanceof HistoryReportActivity);
        assertTrue(driver.describe(), driver.waitForText("张三", 5000));
        assertTrue(driver.visibleTexts().contains("待支付"));
        assertTrue(driver.visibleTexts().contains("已完成"));
        driver.tap("王五");
        assertTrue(driver.describe(), driver.current() instanceof JSBridgeWebActivity);
        assertEquals("https://h5.app-service.example/pages/whreport?orderId=" + done.orderId + "&code=NB&isShowHeader=false",
                driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void payingFromARowConfirmsTheOrderAndCallsTheCashier() throws Exception {
        Store.Order unpaid = order("NB", "张三");
        driver.installApk("standin");
        driver.start(BlacklistQueryActivity.class);
        driver.tap("历史报告");
        assertTrue(driver.describe(), driver.waitForText("张三", 5000));
        driver.newToasts();
        driver.tap("张三");
        driver.waitFor(500);
        // The tap confirms the order first, which gives it a prepayId in Store, and only then
        // opens the cashier activity.
        assertNotNull(Store.order(unpaid.orderId).prepayId);
        assertTrue(driver.describe(), driver.current() instanceof com.lanmevel.module.xnpay.pay.AccountPayActivity);
        // The cashier knows the pay number: unpaid, for the report's price.
        driver.page("getLogData", null);
        String answer = driver.submit("/cashier/pay", null);
        // The cashier's answer must show a pending payment of 19.90, the report price the pay page
        // also shows.
        assertTrue(answer, answer.contains("PENDING_PAY") && answer.contains("19.90"));
    }

    @Test
    public void reportsTabCountsDownAnUnpaidOrderAndClosesItAtZero() {
        Store.Order unpaid = order("TR", "张三");
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("我的", 5000));
        // 12 s of the stand-in's real time left when the tab asks for the list
        unpaid.createdAt = System.currentTimeMillis() - Store.PAY_WINDOW_MS + 12000;
        // createdAt is set after the main screen is up but before the tab loads its list, so about
        // 12 s remain; the text changes within 1200 ms and reaches 已关闭 well inside the 20000 ms
        // wait.
        driver.tap("报告");
        assertTrue(driver.describe(), driver.waitForText("待支付", 5000));
        String first = driver.text("tv_count_time");
        // The countdown text ends with 后自动关闭, after the time that is left.
        assertTrue(first, first.endsWith("后自动关闭"));
        driver.waitFor(1200);
        assertNotEquals(first, driver.text("tv_count_time"));
        assertTrue(driver.describe(), driver.waitForText("已关闭", 20000));
    }

    @Test
    public void loadMoreBringsTheSecondPage() {
        // 12 orders: a first page of 10 and 2 more on the second page.
        for (int i = 1; i <= 12; i++) {
            order("NB", "用户" + i);
        }
        driver.start(BlacklistQueryActivity.class);
        driver.tap("历史报告");
        // 用户12, the last order added, is already on the first page, so the list starts from the
        // latest orders.
        assertTrue(driver.describe(), driver.waitForText("用户12", 5000));
        assertEquals(10, list().getAdapter().getItemCount());
        // The list's end reached: the refresh layout asks for more, as it does when scrolled there.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) driver.find("smartRefreshLayout")).autoLoadMore();
        // 10 + 2 = 12 rows once the second page has loaded.
        assertTrue(driver.describe(), driver.waitUntil(() -> list().getAdapter().getItemCount() == 12, 5000));
        // The end-of-list footer shows once no further page is left.
        assertTrue(driver.describe(), driver.waitForText("已经到底了喔～", 5000));
    }
}
