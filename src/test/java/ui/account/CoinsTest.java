package ui.account;

import android.support.v7.widget.RecyclerView;

import com.lanmevel.module.xnpay.pay.AccountPayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import host.BridgePage;
import server.StandInServer;
import server.Store;
import ui.activity.BillActivity;
import ui.activity.MainActivity;
import ui.activity.RechargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的信用币: the items and balance, a recharge through the XnPay cashier, and the coin bill. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        driver.installApk("standin");
    }

    /** Buys a package from 我的 and returns the cashier's payNo, read by the page as its script does. */
    private String openCashier(String item) throws Exception {
        Account.openMine(driver);
        driver.tap("tv_coin");
        assertTrue(driver.describe(), driver.waitForText(item, 5000));
        driver.tap(item);
        driver.tap("btn_commit");
        assertTrue(driver.describe(), driver.waitForActivity(AccountPayActivity.class, 5000));
        BridgePage.Call call = driver.page("getLogData", null);
        // The call's answered flag is polled for up to 3 s, and only after that is its answer
        // parsed as JSON.
        assertTrue(driver.describe(), driver.waitUntil(() -> call.answered, 3000));
        return new JSONObject(call.answer).getString("payNo");
    }

    @Test
    public void rechargeOpensTheCashierForTheChosenPackage() throws Exception {
        Account.signIn();
        Store.addCoinRecord(Account.PHONE, 1, "30", "邀请奖励");
        // The balance is set on the store's user directly, next to a matching bill record, so the
        // screen's 30 and the bill's 邀请奖励 each have a source.
        Account.user().currency = "30";
        String payNo = openCashier("100信用币");
        // The 100-coin package must be recorded under the page's payNo with price 9.00.
        assertEquals(100, Store.recharge(payNo).coins);
        assertEquals("9.00", Store.recharge(payNo).price);

        // The cashier's pay confirmation answers unpaid; leaving it keeps the balance.
        assertTrue(driver.submit("/cashier/pay", null).contains("PENDING_PAY"));
        driver.back();
        assertTrue(driver.current() instanceof RechargeActivity);
        // The pay answered PENDING_PAY, so the balance must still read 30.
        assertEquals("30", driver.text("tv_coin"));
        driver.tap("tv_recharge");
        assertTrue(driver.current() instanceof BillActivity);
        assertTrue(driver.describe(), driver.waitForText("邀请奖励", 5000));
    }

    @Test
    public void paidRechargeClosesTheCashierAndRaisesTheBalance() throws Exception {
        Account.signIn();
        String payNo = openCashier("50信用币");
        // The recharge is marked paid before the pay form is sent, which is what makes the cashier
        // answer SUCCESS.
        Store.markRechargePaid(payNo);
        assertTrue(driver.submit("/cashier/pay", null).contains("SUCCESS"));
        driver.page("exitApp", "{\"type\":\"PAY\",\"status\":\"SUCCESS\"}");
        // The pay page's listener closes the recharge page too.
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 3000));
        driver.tap("tv_coin");
        // No starting coins are set in this test, so after the paid 50-coin package the balance
        // must read exactly 50; it is polled until the screen shows it.
        assertTrue(driver.describe(), driver.waitUntil(() -> "50".equals(driver.text("tv_coin")), 5000));
    }

    @Test
    public void billWithoutRecordsShowsTheEmptyState() {
        Account.signIn();
        driver.start(BillActivity.class);
        // The empty state is reached when layout_no_data appears; the list view must be gone.
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.find("layout_no_data") != null, 5000));
        assertFalse(driver.find("recyclerView") != null);
    }

    @Test
    public void billPagesFromZeroUntilTheEnd() {
        Account.signIn();
        // Fifteen records with two types: i % 2 + 1 gives 2 for odd i and 1 for even i.
        for (int i = 1; i <= 15; i++) {
            Store.addCoinRecord(Account.PHONE, i % 2 + 1, String.valueOf(i), "记录" + i);
        }
        driver.start(BillActivity.class);
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        // The first page holds 10 records and includes 记录15, the last one added.
        assertTrue(driver.describe(), driver.waitUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        assertTrue(driver.visibleTexts().contains("记录15"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) driver.find("smartRefreshLayout");
        // The next load adds the remaining 5, making 10 + 5 = 15.
        refresh.autoLoadMore();
        assertTrue(driver.describe(), driver.waitUntil(() -> list.getAdapter().getItemCount() == 15, 5000));
        // A third load finds nothing more: the end text shows and the count stays at 15.
        refresh.autoLoadMore();
        assertTrue(driver.describe(), driver.waitForText("已经到底了喔～", 5000));
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
