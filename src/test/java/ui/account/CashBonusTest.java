package ui.account;

import com.lanmevel.module.xnpay.account.AccountCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.MainActivity;
import ui.activity.SelectBankCardActivity;
import ui.activity.WithdrawActivity;
import ui.activity.WithdrawConfirmActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 红包: the cash bonus, the withdrawal with a card chosen, its refusals, and binding a card. */
@RunWith(RobolectricTestRunner.class)
public class CashBonusTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        driver.installApk("standin");
    }

    private void openBonus() {
        Account.openMine(driver);
        driver.tap("tv_red_packet");
        assertTrue(driver.describe(), driver.current() instanceof WithdrawActivity);
    }

    @Test
    public void withdrawsToTheCardChosen() {
        Account.signIn();
        Store.addCashBonus(Account.PHONE, "58.00", "邀请好友奖励");
        Store.bindCard(Account.user(), "招商银行", "6225880012345678");
        // Only the second card is kept: the withdrawal must end up with its cardId, which shows
        // that picking it in the list replaced the first card the confirmation offered.
        Store.Card second = Store.bindCard(Account.user(), "建设银行", "6217000011112222");
        openBonus();
        assertTrue(driver.describe(), driver.waitForText("邀请好友奖励", 5000));
        assertEquals("58.00", driver.text("tv_available_amount"));
        driver.tap("tv_withdraw");
        assertTrue(driver.describe(), driver.current() instanceof WithdrawConfirmActivity);
        // Before any pick, the confirmation shows the first bound card.
        assertTrue(driver.describe(), driver.waitForText("招商银行", 5000));
        driver.tap("layout_select_card");
        assertTrue(driver.describe(), driver.current() instanceof SelectBankCardActivity);
        assertTrue(driver.describe(), driver.waitForText("建设银行", 5000));
        driver.tap("建设银行");
        assertTrue(driver.describe(), driver.current() instanceof WithdrawConfirmActivity);
        assertEquals("建设银行", driver.text("tv_card_name"));
        // 58.00 is available, so ¥20 goes through; the store then records amount "20" and the
        // bonus drops to 58.00 − 20 = 38.00.
        driver.tap("¥20");
        driver.tap("btn_withdraw");
        // A withdrawal that goes through returns to the main screen, so reaching MainActivity is
        // the sign of success.
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 5000));
        List<Store.Withdrawal> withdrawals = Store.withdrawals(Account.user());
        assertEquals(1, withdrawals.size());
        assertEquals(second.cardId, withdrawals.get(0).cardId);
        assertEquals("20", withdrawals.get(0).amount);
        assertEquals("38.00", Account.user().cashBonus);
        // Opening the bonus again from the main screen must list the new withdrawal as 提现（审核中）.
        driver.tap("tv_red_packet");
        assertTrue(driver.describe(), driver.waitForText("提现（审核中）", 5000));
    }

    @Test
    public void withdrawalsTheCodeRefuses() {
        Account.signIn();
        Store.addCashBonus(Account.PHONE, "5.00", "签到奖励");
        openBonus();
        // No card bound: the cashier's card page opens instead of the confirmation.
        driver.tap("tv_withdraw");
        assertTrue(driver.describe(), driver.current() instanceof AccountCenterActivity);
        // Binding a card here gets the next withdraw tap past the no-card check, so the refusal
        // that follows comes from the amount alone.
        Store.bindCard(Account.user(), "招商银行", "6225880012345678");
        driver.back();
        driver.waitFor(1000);
        // Exactly one 签到奖励 record may be visible after coming back, so returning to the screen
        // must not list its records twice.
        assertEquals(driver.describe(), 1, Collections.frequency(driver.visibleTexts(), "签到奖励"));
        // Below the minimum.
        driver.newToasts();
        driver.tap("tv_withdraw");
        // 5.00 is too little to withdraw, so the tap stays on WithdrawActivity and shows a toast.
        assertTrue(driver.newToasts().contains("您的提现金额不足"));
        assertTrue(driver.current() instanceof WithdrawActivity);

        // On the confirmation: no amount chosen, then more than is available.
        Store.addCashBonus(Account.PHONE, "10.00", "邀请好友奖励");
        // With the 10.00 just added, 15.00 is available, which is still less than ¥20; that is
        // what the second refusal below needs.
        driver.start(WithdrawConfirmActivity.class);
        assertTrue(driver.describe(), driver.waitForText("¥20", 5000));
        // Each newToasts call drops the toasts already shown, so the next call returns only those
        // raised by the tap between.
        driver.newToasts();
        driver.tap("btn_withdraw");
        assertTrue(driver.newToasts().contains("请选择提现金额"));
        driver.tap("¥20");
        driver.tap("btn_withdraw");
        assertTrue(driver.newToasts().contains("选择的提现金额大于了可提现金额"));
        // Neither refusal may reach the store.
        assertTrue(Store.withdrawals(Account.user()).isEmpty());
    }

    @Test
    public void withdrawalWithoutACardIsRefused() {
        Account.signIn();
        Store.addCashBonus(Account.PHONE, "30.00", "邀请好友奖励");
        driver.start(WithdrawConfirmActivity.class);
        assertTrue(driver.describe(), driver.waitForText("¥10", 5000));
        // The app's click guard ignores a click within 500 ms of the one before, in any screen.
        driver.waitFor(600);
        driver.newToasts();
        driver.tap("¥10");
        driver.tap("btn_withdraw");
        List<String> toasts = driver.newToasts();
        // A balance of 30.00 covers ¥10, so the only thing left to refuse is the missing card.
        assertTrue(toasts.toString(), toasts.contains("请选择银行卡"));
        assertTrue(Store.withdrawals(Account.user()).isEmpty());
    }

    @Test
    public void cardBoundOnTheCashierCardPageIsOffered() throws Exception {
        Account.signIn();
        Store.addCashBonus(Account.PHONE, "30.00", "邀请好友奖励");
        openBonus();
        driver.tap("tv_withdraw");
        assertTrue(driver.describe(), driver.current() instanceof AccountCenterActivity);
        // The page posts the card form with the token the app opened it with, then tells the app.
        assertTrue(driver.submit("/cashier/bindCard", "bankName=工商银行&cardNo=6212260000009999").contains("9999"));
        // exitApp with type CARD and status SUCCESS tells the app the card was bound; it must
        // answer with 绑卡成功 and come back to WithdrawActivity.
        driver.page("exitApp", "{\"type\":\"CARD\",\"status\":\"SUCCESS\"}");
        assertTrue(driver.newToasts().contains("绑卡成功"));
        assertTrue(driver.describe(), driver.current() instanceof WithdrawActivity);
        // The pause keeps the next tap out of the 500 ms click guard.
        driver.waitFor(1000);
        driver.tap("tv_withdraw");
        assertTrue(driver.describe(), driver.current() instanceof WithdrawConfirmActivity);
        // The card posted through the page is offered on the confirmation, so it reached the same
        // store the app reads.
        assertTrue(driver.describe(), driver.waitForText("工商银行", 5000));
    }
}
