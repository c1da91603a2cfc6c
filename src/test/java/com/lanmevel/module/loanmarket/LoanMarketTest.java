/*
 * Robolectric tests of the loan market module driven through AppDriver against StandInServer, with
 * Store both seeding data (browses, orders, verification records) and recording what the app
 * sends. Before each test a user is signed in at Store, their token, id and phone go into shared
 * preferences, and LoanMarketManager is set up for that user with no city; the list expectations
 * are those of 杭州市. Tests open the market through the 贷款 tab or start an activity directly, act on
 * views by text or id name, and check screens, activity results and Store records.
 */
package com.lanmevel.module.loanmarket;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.LoanClassifyActivity;
import com.lanmevel.module.loanmarket.fqd.activity.city.CityActivity;
import com.lanmevel.module.loanmarket.fqd.activity.order.LoanRecordActivity;
import com.lanmevel.module.loanmarket.fqd.activity.order.MyOrderActivity;
import com.lanmevel.module.loanmarket.fqd.activity.wealth.NewWealthLoanDetailActivity;
import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;
import com.lanmevel.module.loanmarket.fqd.bean.City;
import com.lanmevel.module.loanmarket.fqd.bean.CityInfo;
import com.sybetro.pubmodle.newdetail.LibProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.MainActivity;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loan market module from the 贷款 tab and the mine page: sort, filter, city, theme page,
 * product taps and the browsing records they leave, loan orders.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanMarketTest {
    private static final String PHONE = "13800138000";
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Store's id for the signed-in user, used to read back the browses and orders recorded for
     * them.
     */
    private String userId;

    @Before
    public void signedIn() throws Exception {
        StandInServer.start();
        Store.reset();
        String token = Store.signIn(PHONE);
        userId = Store.user(token).userId;
        SharedPrefsUtils.put("app_user_token", token);
        SharedPrefsUtils.put("app_user_id", userId);
        SharedPrefsUtils.put("app_user_phone", PHONE);
        // What LoginPresenter hands the module after a sign-in with no located city.
        LoanMarketManager.getInstance().setOrderNo("xnxy").setDeviceId("杭州市").setAppId(userId)
                .setProductCode(userId).setAccessKey(token).setAppSecret(PHONE).setCityInfo(null);
    }

    /**
     * 安心贷 heads the default list, so waiting for it means the list has loaded, not just the tab.
     */
    private void openMarket() {
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("贷款", 5000));
        driver.tap("贷款");
        assertTrue(driver.describe(), driver.waitForText("安心贷", 5000));
    }

    /** The product names on screen, in their order. */
    private String firstProductAfter(String before) {
        // Returns the visible text right after before; if before is missing, indexOf gives -1 and
        // the first visible text comes back, and if before is the last text, get throws.
        List<String> texts = driver.visibleTexts();
        return texts.get(texts.indexOf(before) + 1);
    }

    @Test
    public void sortTabsReorderTheList() {
        openMarket();
        assertEquals("安心贷", firstProductAfter("筛选"));
        // 额度最高 puts 速达花 first; 利率最低 brings 安心贷 back to the top with 福满花 below it.
        driver.tap("额度最高");
        assertTrue(driver.describe(), driver.waitForText("速达花", 3000));
        assertEquals("速达花", firstProductAfter("筛选"));
        assertTrue(driver.visibleTexts().contains("19"));
        driver.tap("利率最低");
        driver.waitFor(1500);
        List<String> texts = driver.visibleTexts();
        assertEquals(driver.describe(), "安心贷", firstProductAfter("筛选"));
        assertTrue(driver.describe(), texts.indexOf("福满花") > texts.indexOf("安心贷"));
        // The first return from another page loads the market's set-up once more; after that,
        // a return keeps the tab chosen shown as chosen.
        for (int trip = 0; trip < 2; trip++) {
            // Each trip leaves through the city label and comes back with back; only the first
            // trip taps 利率最低 again, so the second return must keep it chosen on its own.
            driver.tap("tv_position_new_home");
            driver.back();
            assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 3000));
            driver.waitFor(1000);
            if (trip == 0) {
                driver.tap("利率最低");
                driver.waitFor(1000);
            }
        }
        // Chosen is checked as the tab's text color being the module's theme_color.
        assertEquals(driver.app().getColor(com.lanmevel.module.loanmarket.core.R.color.theme_color),
                ((TextView) driver.findByText("利率最低")).getCurrentTextColor());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openMarket();
        // 22 products lend in Hangzhou: 20 a page, the last two (随心借, 宜家借) on the second.
        assertNull(driver.findByText("随心借"));
        // Up to four swipes, stopping as soon as 随心借 shows; then the second page's 宜家借 is awaited
        // and the first page's 惠民借 must still be found.
        for (int swipe = 0; swipe < 4 && driver.findByText("随心借") == null; swipe++) {
            // Across the list itself: the home page's pop-up ad may lie over the window.
            driver.swipe("up", "refresh_layout", 0.6);
        }
        assertTrue(driver.describe(), driver.waitForText("宜家借", 3000));
        assertNotNull(driver.findByText("惠民借"));
    }

    @Test
    public void filterNarrowsTheListAndClearingRestoresIt() {
        openMarket();
        // Picks the 大额贷 kind and the 12个月以上 term in the filter panel and confirms with 完成; the
        // filtered list must then offer the text_clear control.
        driver.tap("筛选");
        driver.tap("大额贷");
        driver.tap("12个月以上");
        driver.tap("完成");
        driver.waitFor(1000);
        // Large amounts lent for 12 months or more, in Hangzhou: 金桥贷 (3-12), 信诚贷 (12-24) ...
        assertEquals(driver.describe(), "金桥贷", firstProductAfter("清除"));
        assertNotNull(driver.findByText("信诚贷"));
        assertNull(driver.findByText("安心贷"));
        assertNotNull(driver.find("text_clear"));
        driver.tap("text_clear");
        assertTrue(driver.describe(), driver.waitForText("安心贷", 3000));
    }

    @Test
    public void choosingACityReloadsTheListForIt() {
        openMarket();
        assertNull(driver.findByText("速达贷"));
        driver.tap("tv_position_new_home");
        assertTrue(driver.current() instanceof CityActivity);
        // Typing bei filters the city list so 北京市 can be tapped; the choice closes CityActivity
        // and the market's label shows it.
        driver.type("et_city", "bei");
        driver.tap("北京市");
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 3000));
        assertEquals("北京市", driver.text("tv_position_new_home"));
        // 速达贷 lends in Beijing only; 易借贷 everywhere.
        assertTrue(driver.describe(), driver.waitForText("速达贷", 3000));
        driver.tap("tv_position_new_home");
        assertTrue(driver.current() instanceof CityActivity);
        // Reopened, CityActivity lists a recent-choices section and shows the chosen city as
        // current.
        assertTrue(driver.describe(), driver.visibleTexts().contains("最近选择"));
        assertEquals("北京市", driver.text("tv_current"));
    }

    @Test
    public void citySearchMatchesNameOrPinyinAndOffersTheLocatedCity() {
        // The located city 宁波市 is set on LoanMarketManager while the current city passed in is
        // 杭州市, so the screen has both to offer.
        LoanMarketManager.getInstance().setCityInfo(new CityInfo(0, "浙江省", 0, "宁波市", 121.55, 29.87, 0));
        driver.start(new Intent(driver.app(), CityActivity.class).putExtra("cityName", "杭州市"));
        // Search matches characters of the name (州 gives 杭州市 and 广州市) or pinyin (shen gives 沈阳市
        // and 深圳市); a query with no match shows a line quoting it.
        driver.type("et_city", "州");
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains("杭州市") && texts.contains("广州市"));
        assertFalse(texts.contains("北京市"));
        driver.type("et_city", "shen");
        texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.contains("沈阳市") && texts.contains("深圳市"));
        assertFalse(texts.contains("广州市"));
        driver.type("et_city", "xyz");
        assertNotNull(driver.findByText("没有找到“xyz”"));
        // Held before the tap, because picking a city finishes the activity; its result code and
        // intent are read from its shadow afterwards.
        CityActivity activity = (CityActivity) driver.current();
        driver.tap("宁波市");
        assertEquals(CityActivity.RESULT_CITY, shadowOf(activity).getResultCode());
        City city = (City) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        // The returned City carries the ids for 宁波市: 3302, within province 33.
        assertEquals(3302, city.getId());
        assertEquals(33, city.getProvinceId());
    }

    @Test
    public void themeEntryOpensItsOwnList() {
        openMarket();
        driver.tap("大额贷");
        assertTrue(driver.describe(), driver.waitForActivity(LoanClassifyActivity.class, 3000));
        assertTrue(driver.describe(), driver.waitForText("金桥贷", 3000));
        assertEquals("大额贷", driver.text("center"));
        assertNull(driver.findByText("安心贷"));
        // The theme page's list holds 11 products, counted through the ListView's adapter rather
        // than what fits on screen.
        assertEquals(11, ((ListView) driver.find("loan_classify_listview")).getAdapter().getCount());
    }

    @Test
    public void productTapOpensTheDetailAndRecordsTheBrowse() {
        openMarket();
        // No browses at first; one tap must add exactly one record, for product 1001.
        assertTrue(Store.browsed(userId).isEmpty());
        driver.tap("安心贷");
        assertTrue(driver.describe(), driver.waitForActivity(NewWealthLoanDetailActivity.class, 3000));
        assertTrue(driver.describe(), driver.waitForText("1000-5000元", 3000));
        assertEquals(1, Store.browsed(userId).size());
        assertEquals("1001", Store.browsed(userId).get(0).productId);
    }

    @Test
    public void h5AndDirectProductsOpenTheirPages() {
        // Opens the 小额贷 theme list directly with its lexicon, channel and scene codes, without
        // going through the market.
        driver.start(new Intent(driver.app(), LoanClassifyActivity.class).putExtra("title", "小额贷")
                .putExtra("lexiconId", "SMALL").putExtra("channelCode", "LOAN_MARKET").putExtra("sceneCode", "LOAN_CLASSIFY"));
        assertTrue(driver.describe(), driver.waitForText("金桥借", 3000));
        driver.tap("金桥借");
        assertTrue(driver.describe(), driver.waitForActivity(WebViewActivityForJfwk.class, 3000));
        // Both products open WebViewActivityForJfwk with their own page in the url extra: a detail
        // page for 1024, an apply page for 1007.
        assertEquals("https://h5.app.example/loan/detail.html?productId=1024", driver.current().getIntent().getStringExtra("url"));
        driver.back();
        assertTrue(driver.describe(), driver.waitForActivity(LoanClassifyActivity.class, 3000));
        driver.tap("惠民贷");
        assertTrue(driver.describe(), driver.waitForActivity(WebViewActivityForJfwk.class, 3000));
        assertEquals("https://h5.app.example/loan/apply.html?productId=1007", driver.current().getIntent().getStringExtra("url"));
        // Browses come back newest first: 1007, tapped last, is at index 0.
        assertEquals("1007", Store.browsed(userId).get(0).productId);
        assertEquals("1024", Store.browsed(userId).get(1).productId);
    }

    @Test
    public void browsingRecordsAreListedAndCleared() {
        // Seeds two browses with 1001 (安心贷, as the product tap test records) last, so the record
        // screen must list 安心贷 above 金桥贷.
        Store.browse(userId, "1004");
        Store.browse(userId, "1001");
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("我的", 5000));
        driver.tap("我的");
        assertTrue(driver.describe(), driver.waitForText("贷款浏览记录", 5000));
        driver.tap("贷款浏览记录");
        assertTrue(driver.describe(), driver.waitForActivity(LoanRecordActivity.class, 3000));
        assertTrue(driver.describe(), driver.waitForText("金桥贷", 3000));
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.indexOf("安心贷") >= 0 && texts.indexOf("安心贷") < texts.indexOf("金桥贷"));
        // The title's right-hand action asks for confirmation; 确定 must empty both Store's records
        // and the screen.
        driver.tap("tv_right_text");
        driver.tap("确定");
        driver.waitFor(1000);
        assertTrue(Store.browsed(userId).isEmpty());
        assertNull(driver.findByText("安心贷"));
    }

    @Test
    public void ordersAreListedUnderTheirStatusTabs() {
        // 1001 (安心贷) is in audit and 1005 has passed; the first tab shows both, while 已通过 shows
        // only 信诚贷.
        Store.addLoanOrder(userId, "1001", "AUDITING");
        Store.addLoanOrder(userId, "1005", "PASSED");
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("我的", 5000));
        driver.tap("我的");
        assertTrue(driver.describe(), driver.waitForText("贷款申请订单", 5000));
        driver.tap("贷款申请订单");
        assertTrue(driver.describe(), driver.waitForActivity(MyOrderActivity.class, 3000));
        assertTrue(driver.describe(), driver.waitForText("信诚贷", 3000));
        assertNotNull(driver.findByText("安心贷"));
        driver.tap("已通过");
        driver.waitFor(1000);
        assertNotNull(driver.describe(), driver.findByText("信诚贷"));
        assertNull(driver.describe(), driver.findByText("安心贷"));
    }

    @Test
    public void applyingForALibraryProductListsItsOrder() {
        // The module's user has their real name and carrier report verified.
        Store.productRecord("identity").put("realName", "张三");
        Store.productRecord("identity").put("idCardNO", "110101199003074514");
        Store.productRecord("operator").put("sourceId", "S1");
        openMarket();
        // 易借贷 opens the library product's detail, which must show the verification seeded above as
        // 已认证 before tv_submit is tapped.
        driver.tap("易借贷");
        assertTrue(driver.describe(), driver.waitForActivity(LibProductDetailActivity.class, 5000));
        assertTrue(driver.describe(), driver.waitForText("已认证", 5000));
        driver.tap("tv_submit");
        // Waits up to 5 s for the order to reach Store, then expects the 申请已提交 toast and product
        // 1003, which the mine page's order list must also show.
        assertTrue(driver.waitUntil(() -> !Store.loanOrders(userId, "").isEmpty(), 5000));
        assertTrue(driver.newToasts().contains("申请已提交"));
        assertEquals("1003", Store.loanOrders(userId, "").get(0).productId);
        driver.back();
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 3000));
        driver.tap("我的");
        assertTrue(driver.describe(), driver.waitForText("贷款申请订单", 5000));
        driver.tap("贷款申请订单");
        assertTrue(driver.describe(), driver.waitForActivity(MyOrderActivity.class, 3000));
        assertTrue(driver.describe(), driver.waitForText("易借贷", 3000));
    }
}
