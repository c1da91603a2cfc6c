/*
 * Starts the device-info screen and checks what it opens, what it shows and what it toasts for
 * each answer to the phone-state permission. Starting it lands on a web activity first, so each
 * test goes back before reaching the screen itself; grant and deny then answer the permission.
 */
package ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.JSBridgeWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device-info screen: its identifiers, the phone-state permission's two answers, the web page over it. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    @Test
    public void showsTheIdentifiersOpensItsPageAndToastsThemWhenAllowed() {
        driver.start(TestActivity.class);
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        // The page opened over the screen gets this address in its url extra.
        assertEquals("http://promo.example/landpage/index.html?p=PAGE_ID", driver.current().getIntent().getStringExtra("url"));
        driver.back();
        assertTrue(driver.current() instanceof TestActivity);
        String shown = driver.text("txtv_test");
        assertTrue(shown, shown.contains("android_id:3f6a1c9e52b7d084"));
        // The expected phoneId is read from getUuid rather than written out, so the check holds
        // for whatever value that method returns.
        assertTrue(shown, shown.contains("phoneId:" + TestActivity.getUuid()));
        driver.grant();
        // String.valueOf makes one string of all the new toasts, so contains matches part of any
        // toast; the refusal test instead needs a toast equal to its text.
        String toast = String.valueOf(driver.newToasts());
        assertTrue(toast, toast.contains("android_id:3f6a1c9e52b7d084"));
    }

    @Test
    public void refusedPermissionIsToldInAToast() {
        driver.start(TestActivity.class);
        driver.back();
        driver.deny();
        assertTrue(driver.newToasts().contains("READ_PHONE_STATE 授权失败"));
    }
}
