/*
 * Drives MainActivity under Robolectric against a backend whose data each test sets through Store,
 * then checks what the tabs, the pop-ups and the back key show. Each test starts from the @Before
 * state: the server started, Store reset and caching on. Tests that need a user first save a Store
 * sign-in token into shared preferences. Store settings such as the article count, the review flag
 * and the upgrade are made before openMain, or, for the pull-to-refresh case, between the first
 * load and the swipe.
 */
package ui.activity;

import android.view.View;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The main screen: its tabs from the backend, each tab's first content, the pop-ups and the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and no screen
     * state carries over through this field.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        // Runs after the server start on every test, so the article counts, review flag and
        // upgrade that tests below set begin again from Store's reset values.
        Store.reset();
        AppConstants.setCacheEnabled(true);
    }

    private void signedIn() {
        // Tests that skip this run signed out, which the login-redirect test depends on.
        SharedPrefsUtils.put("app_user_token", Store.signIn("13800138000"));
    }

    private void closeAd() {
        closeAd(driver);
    }

    /** Closes the main screen's pop-up ad once it shows (it covers the page a swipe drags). */
    static void closeAd(final AppDriver driver) {
        assertTrue(driver.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return driver.find("iv_close") != null;
            }
        }, 5000));
        driver.tap("iv_close");
    }

    private void openMain() {
        driver.start(MainActivity.class);
        // driver.describe() is the failure message, so a failed wait prints the screen's state;
        // the 我的 tab label is the sign that the main screen has built its tabs.
        assertTrue(driver.describe(), driver.waitForText("我的", 5000));
    }

    @Test
    public void homeTabShowsTheChecksAndTheNews() {
        openMain();
        assertTrue(driver.describe(), driver.waitForText("黑名单检测", 5000));
        assertTrue(driver.describe(), driver.waitForText("信用课堂第1期：征信报告怎么看", 5000));
    }

    @Test
    public void newsTabShowsTheArticles() {
        openMain();
        driver.tap("资讯");
        // Switching to this tab keeps the app in MainActivity, unlike the 福利 tab below, which
        // opens JSBridgeWebActivity.
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.describe(), driver.waitForText("信用课堂第2期：信用卡额度提升技巧", 5000));
    }

    @Test
    public void pullingTheNewsDownReloadsThem() {
        // One article to start with, so the second title's absence before the swipe shows that
        // only a reload can bring it.
        Store.setArticleCount(1);
        openMain();
        // Without this the swipe would drag the ad instead of the news list.
        closeAd();
        driver.tap("资讯");
        assertTrue(driver.waitForText("信用课堂第1期：征信报告怎么看", 5000));
        assertNull(driver.findByText("信用课堂第2期：信用卡额度提升技巧"));
        // Raised only after the first load has been checked, so the second article can appear only
        // through the reload the swipe starts.
        Store.setArticleCount(2);
        driver.swipe("down");
        assertTrue(driver.describe(), driver.waitForText("信用课堂第2期：信用卡额度提升技巧", 5000));
    }

    @Test
    public void reportsTabShowsItsEmptyStateWithoutOrders() {
        // Signed in but with no order added, so the report list has nothing to show and its empty
        // layout appears.
        signedIn();
        openMain();
        driver.tap("报告");
        assertTrue(driver.describe(), driver.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                View empty = driver.find("layout_ll_empty");
                return empty != null;
            }
        }, 5000));
    }

    @Test
    public void mineTabShowsTheUser() {
        signedIn();
        openMain();
        driver.tap("我的");
        assertTrue(driver.current() instanceof MainActivity);
        // The signed-in phone number appears with its middle four digits masked.
        assertTrue(driver.describe(), driver.waitForText("138****8000", 5000));
    }

    @Test
    public void marketTabShowsTheProducts() {
        signedIn();
        openMain();
        driver.tap("贷款");
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.describe(), driver.waitForText("安心贷", 5000));
    }

    @Test
    public void webTabOpensItsPage() {
        openMain();
        driver.tap("福利");
        // Checked right after the tap with no wait: the tab opens the web activity at once.
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
    }

    @Test
    public void signedOutUserIsSentToLoginAndBackToTheFirstPage() {
        // No token is saved here, so the reports tab meets a signed-out user and opens
        // LoginActivity.
        openMain();
        // Moves the pager off index 0 first, so landing on index 0 at the end shows the main
        // screen went back to its first page rather than staying on 资讯.
        driver.tap("资讯");
        driver.tap("报告");
        assertTrue(driver.current() instanceof LoginActivity);
        // The report page's own load also meets the missing sign-in and opens a second login.
        while (driver.current() instanceof LoginActivity) {
            // Backs out of each login screen, however many opened, until MainActivity is current
            // again.
            driver.back();
        }
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(0, ((android.support.v4.view.ViewPager) driver.find("view_pager")).getCurrentItem());
    }

    @Test
    public void popUpAdShowsOutsideReviewMode() {
        openMain();
        assertTrue(driver.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return driver.find("iv_show_ad_img") != null;
            }
        }, 5000));
    }

    @Test
    public void reviewModeHidesTheAdAndTheMarketTab() {
        // Both the backend's review flag and the local isOpenCheat preference are set, so the test
        // checks their combined effect, not either one alone.
        Store.setReview(true);
        SharedPrefsUtils.put("isOpenCheat", true);
        openMain();
        // A fixed wait, since an absence cannot be waited for; 1500 ms gives the ad time to show
        // if it were going to.
        driver.waitFor(1500);
        assertNull(driver.find("iv_show_ad_img"));
        assertNull(driver.findByText("贷款"));
        // The 资讯 label is still present, so the missing 贷款 tab is hidden, not an unbuilt tab bar.
        assertNotNull(driver.findByText("资讯"));
    }

    @Test
    public void upgradeIsOfferedOnlyToAnOlderVersion() {
        // 9.9.9 is above 1.0.0, which the next test treats as the app's own version, so the
        // upgrade dialog shows with its description text.
        Store.setUpgrade("9.9.9", "1", "修复已知问题", "https://api.lender.example/standin/app.apk");
        openMain();
        assertTrue(driver.describe(), driver.waitForText("修复已知问题", 5000));
    }

    @Test
    public void sameVersionGetsNoUpgrade() {
        Store.setUpgrade("1.0.0", "1", "修复已知问题", "https://api.lender.example/standin/app.apk");
        openMain();
        // Same fixed wait as for the ad: the dialog's absence can only be checked after giving it
        // time.
        driver.waitFor(1500);
        assertNull(driver.findByText("修复已知问题"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        openMain();
        closeAd();
        // The first back press only shows the exit toast.
        driver.back();
        assertTrue(driver.newToasts().contains("再按一次退出程序"));
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and shows the toast instead of exiting.
        driver.waitFor(2100);
        driver.back();
        assertTrue(driver.newToasts().contains("再按一次退出程序"));
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so System.exit is stopped before the test JVM ends and its status can
        // be checked. checkPermission is emptied, so the manager refuses nothing else the test
        // does.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            driver.back();
            // Reached only if the third press did not try to exit.
            fail("the second back should end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(previous);
        }
        // Lets pending main-thread work run before checking that no activity is current.
        driver.settle();
        assertNull(driver.current());
    }
}
