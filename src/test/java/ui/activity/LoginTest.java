/*
 * Signs in through the real screens: requestCode opens MainActivity, taps 贷款 to reach
 * LoginActivity, types the phone and solves the slide check from the gap the Store reports. The
 * Store's outbox then supplies the SMS code. One test completes sign-in and checks the stored
 * token, the ad-channel report and the masked phone on 我的; the other types a wrong code and checks
 * that nothing is stored.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-in as a user does it: phone, the slide check, the SMS code, 登录. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    /** Types the phone, asks for a code and lays the slide check's piece on the gap. */
    private void requestCode() {
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("贷款", 5000));
        driver.tap("贷款");
        assertTrue(driver.current() instanceof LoginActivity);
        driver.type("et_content", PHONE);
        driver.tap("获取验证码");
        // The check's pictures are found once they have loaded and been laid out.
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.find("sb_progress") != null
                && driver.find("image_big") != null && driver.find("image_small") != null, 5000));
        int big = driver.find("image_big").getWidth();
        int piece = driver.find("image_small").getWidth();
        // The gap is divided by 100, then scaled by the image width over the travel left after the
        // piece; a gap of 5000 with an image 300 wide and a piece 60 wide gives 50 × 300 / 240,
        // about 62.
        driver.slide("sb_progress", Store.lastSlideGap() / 100 * big / (big - piece));
        // A non-empty outbox shows the slide was accepted and a code was sent.
        assertTrue(driver.describe(), driver.waitUntil(() -> !Store.outbox().isEmpty(), 5000));
    }

    @Test
    public void signsInWithTheCodeSentToThePhone() {
        requestCode();
        List<Store.Sms> outbox = Store.outbox();
        assertEquals(PHONE, outbox.get(0).phone);
        // The last message is used, since the newest code is the one to match if more than one was
        // sent.
        driver.type("et_sms_code", outbox.get(outbox.size() - 1).code);
        // The privacy agreement box is ticked before 登录, as a user must.
        driver.tap("我已阅读并同意《隐私协议》");
        driver.tap("登录");
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 5000));

        String token = (String) SharedPrefsUtils.get("app_user_token", "");
        assertNotNull(Store.user(token));
        assertEquals(PHONE, Store.user(token).phone);
        // The sign-in is reported to the ad channel.
        assertTrue(driver.waitUntil(() -> Store.channelReports().contains("login"), 5000));

        driver.tap("我的");
        assertTrue(driver.current() instanceof MainActivity);
        // The 我的 tab shows the phone masked to its first three and last four digits.
        assertTrue(driver.describe(), driver.waitForText("138****8000", 5000));
    }

    @Test
    public void wrongCodeIsRefused() {
        requestCode();
        String code = Store.outbox().get(0).code;
        // Chooses a six-digit code sure to differ from the one sent.
        driver.type("et_sms_code", code.equals("000000") ? "111111" : "000000");
        driver.tap("我已阅读并同意《隐私协议》");
        driver.tap("登录");
        // The one-second wait gives the server's answer time to raise its toast before the toasts
        // are read.
        driver.waitFor(1000);
        List<String> toasts = driver.newToasts();
        assertTrue(toasts.toString(), toasts.contains("验证码错误"));
        assertFalse(toasts.contains("登录成功"));
        assertTrue(driver.current() instanceof LoginActivity);
        // After a refused code, no token has been written under app_user_token.
        assertEquals("", SharedPrefsUtils.get("app_user_token", ""));
    }
}
