package ui.fragment;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import host.FragmentHost;
import server.StandInServer;
import server.Store;
import ui.account.Account;
import ui.activity.JSBridgeWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home pages nothing in the app creates, hosted as the app's tabs host theirs, with their data. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    private void host(Class<?> page) {
        driver.start(new Intent(driver.app(), FragmentHost.class).putExtra(FragmentHost.EXTRA_FRAGMENT, page.getName()));
    }

    @Test
    public void homeLoaderPageShowsTheCheckStatesAndOpensACheck() {
        Store.addOrder(Account.signIn(), "NB", "黑名单检测", "2");
        host(HomeFragment.class);
        assertTrue(driver.describe(), driver.waitForText("待支付", 5000));
        driver.tap("黑名单检测");
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        assertEquals("https://h5.example/pages/whcheck?cid=NB&isShowHeader=false&isApp=A",
                driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void homePresenterPageShowsTheProductCardsAndOpensOne() {
        Account.signIn();
        host(HomeAFragment.class);
        assertTrue(driver.describe(), driver.waitForText("通话风险检测", 5000));
        driver.tap("通话风险检测");
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        assertEquals("https://h5.example/pages/trcheck?cid=TR&isShowHeader=false&isApp=A",
                driver.current().getIntent().getStringExtra("url"));
    }
}
