/*
 * Drives the app's launch through AppDriver against a StandInServer backend whose Store is reset
 * before each test, and checks both the screens reached and the flags SharedPrefsUtils holds
 * afterwards. The first-launch test walks the agreement, the permission dialog, the system grant,
 * the guide pages and the main tabs. The other tests cover a recreation while the permission
 * dialog is up, declining the agreement, and a relaunch with every flag and permission already in
 * place.
 */
package ui.activity;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from the launcher: privacy agreement, permissions, guide, main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AppDriver driver = new AppDriver();

    /**
     * The server is started and the Store reset before every test, so accounts, orders and codes
     * from one test cannot carry into the next.
     */
    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    @Test
    public void firstLaunchAgreesGrantsPagesTheGuideAndOpensTheTabs() {
        driver.launch();
        assertNotNull(driver.findByText("不同意"));
        driver.tap("同意");
        // The default of true passed to get means this only passes if agreeing actually wrote
        // false under isShowPriDialog.
        assertEquals(false, SharedPrefsUtils.get("isShowPriDialog", true));
        driver.tap("确定");
        driver.grant();
        assertTrue(driver.waitForActivity(GuideActivity.class, 5000));
        // With a default of true, this passes only if isOpenCheat was actually written as false by
        // the time the guide shows.
        assertEquals(false, SharedPrefsUtils.get("isOpenCheat", true));
        // Two left swipes bring the guide to its last page, the one holding 立即体验.
        driver.swipe("left");
        driver.swipe("left");
        driver.tap("立即体验");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(true, SharedPrefsUtils.get("guide_activity", false));
        assertTrue(driver.waitForText("资讯", 5000));
        assertNotNull(driver.findByText("贷款"));
        assertNotNull(driver.findByText("我的"));
    }

    @Test
    public void aPermissionDialogThatARotationRecreatedClosesOnConfirm() {
        driver.launch();
        driver.tap("同意");
        // The activity is rebuilt as a rotation would rebuild it, while the permission dialog is
        // on screen.
        driver.recreate();
        // The new activity asks again ("去设置"); the dialog the system restored has no listener.
        assertNotNull(driver.describe(), driver.findByText("去设置"));
        driver.tap("确定");
        // No 确定 text is left, so the tap closed the dialog instead of leaving it stuck on screen.
        assertEquals(null, driver.findByText("确定"));
        assertTrue(driver.current() instanceof WelcomeActivity);
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndAsksAgainNextTime() {
        driver.launch();
        driver.tap("不同意");
        // A null current activity means declining finished the app rather than leaving a screen
        // open.
        assertEquals(null, driver.current());
        assertEquals(true, SharedPrefsUtils.get("isShowPriDialog", true));
    }

    @Test
    public void secondLaunchGoesStraightToTheMainScreen() {
        SharedPrefsUtils.put("isShowPriDialog", false);
        SharedPrefsUtils.put("guide_activity", true);
        // All five permissions are granted before launch, so no permission dialog stands between
        // the welcome screen and MainActivity.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch();
        assertEquals(null, driver.findByText("不同意"));
        assertTrue(driver.waitForActivity(MainActivity.class, 5000));
    }
}
