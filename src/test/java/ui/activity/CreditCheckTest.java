/*
 * Runs the blacklist, online-loan and call-risk checks end to end: signedIn puts a Store token
 * into SharedPrefsUtils, the form is filled through fill and sent, and the test follows the app to
 * QueryPayActivity or to an end page. ID_IN_TABLE and ID_NOT_IN_TABLE decide whether the backend
 * holds records, which selects between the pay page and the change-password page. On failed or
 * cancelled paths the Store is read afterwards to prove no order was made. The last test checks
 * the order in which fields are validated and the sign-in gate that follows them.
 */
package ui.activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The three credit checks, from their forms to the pay page, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CreditCheckTest {
    /**
     * PHONE is both the signed-in user's number and the one typed into the forms, so
     * Store.lastSmsCode(PHONE) finds the code the call-risk check sends.
     */
    private static final String PHONE = "13800138000";
    /** In the stand-in's table: blacklist entries and online-loan records. */
    private static final String ID_IN_TABLE = "110101199003074514";
    private static final String ID_NOT_IN_TABLE = "440301199201010011";

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    /** Signed in, with the newcomer coupons received. */
    private void signedIn() {
        String token = Store.signIn(PHONE);
        // The flag is set on the Store's user record before any screen opens; the token then goes
        // under app_user_token, the key LoginTest reads a real sign-in from.
        Store.user(token).newcomerCouponsReceived = true;
        SharedPrefsUtils.put("app_user_token", token);
    }

    private void fill(String name, String idCard, String phone) {
        driver.type("et_username", name);
        driver.type("et_idcard", idCard);
        driver.type("et_phone", phone);
    }

    /** Signed in, the online-loan or call-risk form filled with the service password and sent. */
    private void submitPasswordCheck(Class<? extends android.app.Activity> form, String button, String name, String idCard, String phone) {
        // Sign-in must come first: a signed-out commit is refused and sent to LoginActivity, as
        // the last test shows.
        signedIn();
        driver.start(form);
        // These forms first show advice with a continue button; the fields are filled only after
        // tapping past it.
        continuePast(button);
        fill(name, idCard, phone);
        // Only these two forms have the service password field, so it is typed here rather than in
        // fill.
        driver.type("et_password", "123456");
        driver.tap("ll_commit");
    }

    /** The other checks advise a blacklist check first while the user has none. */
    private void continuePast(String button) {
        // If the button does not appear within five seconds, the failure message is describe's
        // dump of the current screen.
        assertTrue(driver.describe(), driver.waitForText(button, 5000));
        driver.tap(button);
    }

    @Test
    public void blacklistCheckReachesThePayPageWithPriceAndCoupon() {
        signedIn();
        driver.start(BlacklistQueryActivity.class);
        fill("张三", ID_IN_TABLE, PHONE);
        driver.tap("ll_commit");
        assertTrue(driver.describe(), driver.waitForActivity(QueryPayActivity.class, 5000));
        // A list price of 19.90 less the 5.00 newcomer coupon gives the 14.90 waited for here and
        // shown on the pay button.
        assertTrue(driver.describe(), driver.waitForText("¥14.90", 5000));
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains("黑名单检测"));
        assertTrue(texts.toString(), texts.contains("¥19.90"));
        assertTrue(texts.toString(), texts.contains("新人专享现金券"));
        assertTrue(texts.toString(), texts.contains("¥ -5.00"));
        assertTrue(texts.toString(), texts.contains("支付14.90元"));
    }

    @Test
    public void netLoanCheckRunsItsProgressToThePayPage() {
        submitPasswordCheck(NetLoanQueryActivity.class, "继续网贷申请记录", "张三", ID_IN_TABLE, PHONE);
        assertTrue(driver.describe(), driver.current() instanceof CheckNetworkLoansActivity);
        // The progress screen runs before handing over to the pay page, hence the 20-second wait.
        assertTrue(driver.describe(), driver.waitForActivity(QueryPayActivity.class, 20000));
        assertTrue(driver.describe(), driver.waitForText("网贷申请记录", 5000));
        assertTrue(driver.describe(), driver.waitForText("¥24.90", 5000));
    }

    @Test
    public void netLoanCheckWithoutRecordsEndsOnTheChangePasswordPage() {
        submitPasswordCheck(NetLoanQueryActivity.class, "继续网贷申请记录", "李四", ID_NOT_IN_TABLE, "13900139000");
        assertTrue(driver.describe(), driver.waitForActivity(NetLoanEmptyChangePwdActivity.class, 20000));
        // The token is read back from prefs because signedIn keeps its own copy local; an empty NL
        // order list shows the no-records path created no order.
        assertTrue(Store.orders(Store.user((String) SharedPrefsUtils.get("app_user_token", "")), "NL").isEmpty());
    }

    @Test
    public void callRiskCheckTakesTheSmsCodeAndReachesThePayPage() {
        submitPasswordCheck(CallRiskQueryActivity.class, "继续通话风险", "张三", ID_IN_TABLE, PHONE);
        assertTrue(driver.describe(), driver.current() instanceof PhoneRiskActivity);
        assertTrue(driver.describe(), driver.waitForText("短信验证码", 8000));
        // The code is taken from the Store's record of what was sent to PHONE and typed in as the
        // user would.
        driver.type("et_sms_code", Store.lastSmsCode(PHONE));
        driver.tap("确定");
        assertTrue(driver.describe(), driver.waitForActivity(QueryPayActivity.class, 30000));
        assertTrue(driver.describe(), driver.waitForText("通话风险检测", 5000));
        assertTrue(driver.describe(), driver.waitForText("¥4.90", 5000));
    }

    @Test
    public void callRiskCheckAsksAgainForAWrongCodeAndEndsWhenCancelled() {
        submitPasswordCheck(CallRiskQueryActivity.class, "继续通话风险", "张三", ID_IN_TABLE, PHONE);
        assertTrue(driver.describe(), driver.waitForText("短信验证码", 8000));
        String code = Store.lastSmsCode(PHONE);
        // Chooses a six-digit code sure to differ from the one sent: 000000, unless that was the
        // real code, then 111111.
        driver.type("et_sms_code", code.equals("000000") ? "111111" : "000000");
        driver.tap("确定");
        // A wrong code brings the code prompt back instead of moving on to payment.
        assertTrue(driver.describe(), driver.waitForText("短信验证码", 8000));
        assertTrue(driver.current() instanceof PhoneRiskActivity);
        driver.tap("取消");
        assertTrue(driver.describe(), driver.current() instanceof CallRiskQueryActivity);
        // An empty TR order list shows that cancelling after a wrong code created no order.
        assertTrue(Store.orders(Store.user((String) SharedPrefsUtils.get("app_user_token", "")), "TR").isEmpty());
    }

    @Test
    public void emptyFieldsAndASignedOutUserAreRefused() {
        // There is no signedIn call here, so once every field is valid the sign-in gate is the
        // last check left.
        driver.start(CallRiskQueryActivity.class);
        // This first call drains any toasts from opening the screen, so each later call lists only
        // the toast raised by the tap before it.
        driver.newToasts();
        driver.tap("ll_commit");
        // Validation runs name, ID card, phone, service password, then sign-in; each step types
        // one more field and expects the next message.
        assertEquals("[请输入您的真实姓名]", driver.newToasts().toString());
        driver.type("et_username", "张三");
        driver.tap("ll_commit");
        assertEquals("[请输入正确的身份证]", driver.newToasts().toString());
        driver.type("et_idcard", ID_IN_TABLE);
        driver.tap("ll_commit");
        assertEquals("[请输入正确的手机号]", driver.newToasts().toString());
        driver.type("et_phone", PHONE);
        driver.tap("ll_commit");
        assertEquals("[请输入正确的服务密码]", driver.newToasts().toString());
        driver.type("et_password", "123456");
        driver.tap("ll_commit");
        assertEquals("[请先登录]", driver.newToasts().toString());
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        // The Store holds no order under the empty token, so the refused commit reached no order.
        assertEquals(0, Store.orderCount(""));
    }
}
