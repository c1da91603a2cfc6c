/*
 * Robolectric tests that drive the app through AppDriver against StandInServer and check what it
 * reports in the background: the cached location fix and the city the loan market then shows, the
 * analytics events Store records, and the channel reports after a first launch. Each test starts
 * the server and resets Store first. Background work is never assumed finished; conditions are
 * polled for up to five seconds.
 */
package app.common;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.networkframe.params.LocationInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.account.Account;
import ui.activity.GuideActivity;
import ui.activity.XYMainActivity;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background reports: the location fix and the market's city, the analytics events, the channel reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReportsTest {
    /** 成都市's centre. */
    private static final double LAT = 30.573;
    private static final double LNG = 104.066;

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    /**
     * Polls condition through the driver for up to 5000 ms; the result is whether it became true
     * in time, which callers assert.
     */
    private boolean waitFor(Callable<Boolean> condition) {
        return driver.waitUntil(condition, 5000);
    }

    /**
     * Reads the fix cached as JSON under bd_location_key; an empty cache yields 0, which never
     * equals LAT, so waits on it keep polling until a fix is stored.
     */
    private static double cachedLatitude() {
        String cached = (String) SharedPrefsUtils.get("bd_location_key", "");
        return cached.isEmpty() ? 0 : JSON.parseObject(cached, LocationInfo2.class).getLatitude();
    }

    private void locationAllowed() {
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void theDeviceLocationIsTheMarketCity() {
        locationAllowed();
        driver.location(LAT, LNG);
        // The fix has to be cached before sign-in and the main screen, since the market's city is
        // then expected to read 成都市.
        assertTrue(waitFor(() -> cachedLatitude() == LAT));
        Account.signIn();
        driver.start(XYMainActivity.class);
        driver.tap("贷款");
        assertTrue(driver.describe(), driver.waitForText("成都市", 5000));
    }

    @Test
    public void anEmptyCachedFixRestartsTheLocationClient() {
        locationAllowed();
        driver.location(LAT, LNG);
        LocationInfo2 empty = new LocationInfo2();
        // Double.MIN_VALUE marks the cached fix as empty: getCachedLocation is expected to return
        // null for it and restart the location client.
        empty.setLatitude(Double.MIN_VALUE);
        SharedPrefsUtils.put("bd_location_key", JSON.toJSON(empty).toString());
        assertNull(CityLocationListener.getCachedLocation());
        // The restarted client reads the device's fix again and caches it.
        assertTrue(waitFor(() -> cachedLatitude() == LAT));
        assertEquals(LAT, CityLocationListener.getCachedLocation().getLatitude(), 0);
    }

    @Test
    public void aTabTapIsCountedByTheAnalytics() {
        Account.signIn();
        driver.start(XYMainActivity.class);
        driver.tap("贷款");
        assertTrue(waitFor(() -> Store.uaEvents().contains("element/element_click 8020000000000")));
    }

    @Test
    public void eachKindOfEventIsUploadedWithItsLevelAndTypeAndOneWithoutPositionIsNot() {
        new UACountUtil().uiPosition("9000000000001").toClickData();
        new UACountUtil().uiPosition("9000000000002").uiContent("13800138000").toEdtInputData(4);
        new UACountUtil().uiPosition("9000000000003").toEdtFocusData(false);
        new UACountUtil().uiPosition("9000000000004").toPageData();
        new UACountUtil().toClickData();
        List<String> expected = Arrays.asList("element/element_click 9000000000001", "cursor/cursor_input 9000000000002",
                "cursor/cursor_out 9000000000003", "page/page_load 9000000000004");
        assertTrue(String.valueOf(Store.uaEvents()), waitFor(() -> Store.uaEvents().containsAll(expected)));
        // Once the four expected events arrive, another 500 ms gives a late upload of the click
        // without a position time to show up, so the exact count of 4 proves it was not sent.
        driver.waitFor(500);
        assertEquals(String.valueOf(Store.uaEvents()), 4, Store.uaEvents().size());
    }

    @Test
    public void theLaunchReportsTheActivationToTheChannel() {
        // A first launch passes the agreement (同意), a confirm dialog (确定) and the permission
        // prompt before the guide screen; active and inform must then both reach the channel
        // reports.
        driver.launch();
        driver.tap("同意");
        driver.tap("确定");
        driver.grant();
        assertTrue(driver.waitForActivity(GuideActivity.class, 5000));
        assertTrue(String.valueOf(Store.channelReports()),
                waitFor(() -> Store.channelReports().containsAll(Arrays.asList("active", "inform"))));
    }
}
