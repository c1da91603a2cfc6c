package service;

import com.igexin.sdk.PushConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.JSBridgeWebActivity;
import ui.activity.MainActivity;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push messages as the push service delivers them to the app's intent service. */
@RunWith(RobolectricTestRunner.class)
public class CustomIntentServiceTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        PushConnection.reset();
    }

    @Test
    public void messageWithAUrlOpensItsPageAndTheDeviceIsTaggedAndBound() {
        // The stored phone is the alias the test expects afterwards; the second test stores no
        // phone and expects no alias.
        SharedPrefsUtils.put("app_user_phone", "13800138000");
        PushConnection.send(driver.app(), "{\"webUrl\":\"https://h5.app.example/cardCoupon/?isShowHeader=false\",\"webTitle\":\"福利\"}");
        // The assertions come only after the started services have run, so the screen they check
        // is the one the push led to.
        driver.runStartedServices();
        assertTrue(driver.describe(), driver.current() instanceof JSBridgeWebActivity);
        assertEquals("https://h5.app.example/cardCoupon/?isShowHeader=false", driver.current().getIntent().getStringExtra("url"));
        assertEquals("福利", driver.current().getIntent().getStringExtra("title"));
        assertEquals("13800138000", PushConnection.alias());
        assertEquals(PushConnection.clientId(), PushConnection.tags().get(0));
    }

    @Test
    public void messageWithoutAUrlOpensTheMainScreen() {
        PushConnection.send(driver.app(), "{\"webTitle\":\"通知\"}");
        driver.runStartedServices();
        assertTrue(driver.describe(), driver.current() instanceof MainActivity);
        assertEquals(null, PushConnection.alias());
    }
}
