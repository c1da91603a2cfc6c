package ui.account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.LoginActivity;
import ui.activity.LoginOutActivity;
import ui.activity.MainActivity;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The personal info page and sign-out, and the token refresh the home runs. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    @Test
    public void signOutReturnsToTheSignedOutMine() {
        Account.signIn();
        Account.openMine(driver);
        driver.tap("rl_personal_info");
        assertTrue(driver.describe(), driver.current() instanceof LoginOutActivity);
        assertEquals(Account.PHONE, driver.text("tv_phone_number"));
        driver.tap("btn_login_out");
        driver.tap("确认");
        // Sign-out must clear the token while keeping the guide_activity flag true.
        assertEquals("", SharedPrefsUtils.get("app_user_token", ""));
        assertEquals(true, SharedPrefsUtils.get("guide_activity", false));
        driver.waitFor(1500);
        // The new main screen's own loads, signed out, may already have asked for sign-in.
        if (driver.current() instanceof LoginActivity) {
            driver.back();
        }
        assertTrue(driver.describe(), driver.current() instanceof MainActivity);
        driver.tap("我的");
        // Signed out, 我的 must lead to sign-in.
        assertTrue(driver.describe(), driver.waitForActivity(LoginActivity.class, 3000));
    }

    @Test
    public void homeRefreshesAKnownToken() {
        String token = Account.signIn();
        driver.start(MainActivity.class);
        // The home replaces the stored token; the test polls until it differs from the one signed
        // in with.
        assertTrue(driver.describe(), driver.waitUntil(() -> !token.equals(SharedPrefsUtils.get("app_user_token", "")), 5000));
        String fresh = (String) SharedPrefsUtils.get("app_user_token", "");
        assertNotEquals("", fresh);
        // assertSame on the store's user objects shows that the old and the new token belong to
        // the same account.
        assertSame(Store.user(token), Store.user(fresh));
    }

    @Test
    public void unknownTokenIsRefusedAndSignInOpens() {
        SharedPrefsUtils.put("app_user_token", "not-a-token");
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForActivity(LoginActivity.class, 5000));
        // A refused token opens sign-in but stays in the prefs unchanged.
        assertEquals("not-a-token", SharedPrefsUtils.get("app_user_token", ""));
    }
}
