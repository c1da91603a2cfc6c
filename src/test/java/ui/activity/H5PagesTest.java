/*
 * Exercises the web screens and the native handlers their scripts call. openPage starts
 * JSBridgeWebActivity on PAGE, and driver.page invokes a named handler with a payload, returning a
 * BridgePage.Call whose answered flag and answer show what native code sent back. Tests cover back
 * interception, page stacking, location consent, user data, the title bar and full screen, image
 * saving, the camera, sign-out, the URLs built by home entries, and paging of the news list.
 * WebJsBridgeActivity, the loan-market page, is driven the same way. Before each test the backend
 * is reset and AppConstants caching is switched on.
 */
package ui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebJsBridgeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import host.AppDriver;
import host.BridgePage;
import server.StandInServer;
import server.Store;
import utils.AppConstants;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Articles and the H5 pages: the page opened, and the native handlers its script calls. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {
    /**
     * Every openPage starts on this URL, and the finishWeb test compares the remaining page
     * against it.
     */
    private static final String PAGE = "https://h5.app.example/rhinocerosCredit/invitecenter?isShowHeader=false";
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        // Caching is switched on before every test and never switched off here.
        AppConstants.setCacheEnabled(true);
    }

    private void openPage() {
        // The page URL travels in the url extra, which pageUrl reads back.
        driver.start(new Intent(driver.app(), JSBridgeWebActivity.class).putExtra("url", PAGE));
    }

    private String pageUrl() {
        // Reading the intent of the current activity makes the result follow whichever web page is
        // on top, which is how goNext and finishWeb are told apart.
        return driver.current().getIntent().getStringExtra("url");
    }

    @Test
    public void articleOpensItsLink() {
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("资讯", 15000));
        driver.tap("资讯");
        assertTrue(driver.waitForText("信用课堂第2期：信用卡额度提升技巧", 5000));
        driver.tap("信用课堂第2期：信用卡额度提升技巧");
        assertTrue(driver.describe(), driver.waitForActivity(JSBridgeWebActivity.class, 5000));
        // The article opens on its detail link with isShowHeader=false appended after the id.
        assertEquals("https://h5.app.example/article/detail?id=10002&isShowHeader=false",
                driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void goNativePageOpensRechargeOnlyWithAPayNo() {
        openPage();
        // An empty payload has no payNo, so the page stays; only the later call carrying payNo P1
        // leaves it.
        driver.page("goNativePage", "{}");
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        driver.page("goNativePage", "{\"payNo\":\"P1\"}");
        // signed out, the recharge page opens and its load asks for sign-in
        assertFalse(driver.describe(), driver.current() instanceof JSBridgeWebActivity);
        assertTrue(driver.describe(), driver.waitForActivity(LoginActivity.class, 5000));
    }

    @Test
    public void interceptedBackGoesToThePageOnce() {
        openPage();
        // The returned call is kept so the test can see whether back is handed to the page as a
        // reply.
        BridgePage.Call call = driver.page("isBackIntercept", "{\"isIntercept\":true}");
        driver.back();
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        // The first back is answered to the page rather than closing it; the second back closes
        // the screen, so interception covers a single back.
        assertTrue(call.answered);
        driver.back();
        // current may be null when the web page was the only activity.
        assertTrue(driver.current() == null || !(driver.current() instanceof JSBridgeWebActivity));
    }

    @Test
    public void backNotInterceptedClosesThePage() {
        openPage();
        BridgePage.Call call = driver.page("isBackIntercept", "{\"isIntercept\":false}");
        driver.back();
        // With interception off, back closes the page without answering the call.
        assertFalse(call.answered);
        assertTrue(driver.current() == null || !(driver.current() instanceof JSBridgeWebActivity));
    }

    @Test
    public void goNextOpensANewPageAndFinishWebClosesIt() {
        openPage();
        driver.page("goNext", "{\"url\":\"https://h5.app.example/article/detail?id=10001\",\"title\":\"资讯详情\"}");
        assertTrue(driver.current() instanceof JSBridgeWebActivity);
        // goNext's title shows in the center view and its url becomes the new activity's extra.
        assertEquals("资讯详情", driver.text("center"));
        assertEquals("https://h5.app.example/article/detail?id=10001", pageUrl());
        driver.page("finishWeb", null);
        // finishWeb closes only the top page, leaving the first one on PAGE.
        assertEquals(PAGE, pageUrl());
    }

    @Test
    public void aPageGetsTheLocationOnlyIfTheUserAllowsIt() {
        openPage();
        BridgePage.Call call = driver.page("location", "https://h5.app.example/");
        // The location call waits on the user's choice in the dialog; 拒绝 answers it with the
        // string false.
        assertFalse(call.answered);
        driver.tap("拒绝");
        assertEquals("false", call.answer);
    }

    @Test
    public void getLogDataAnswersTheSignedInUser() {
        utils.SharedPrefsUtils.put("app_user_phone", "13800138000");
        openPage();
        BridgePage.Call call = driver.page("getLogData", null);
        // getLogData is answered at once, and its answer carries the phone stored under
        // app_user_phone.
        assertTrue(call.answered);
        assertTrue(call.answer, call.answer.contains("13800138000"));
    }

    @Test
    public void pageGetsAnApostropheAndOutlivesAStaleReplyAndALinkWithABarePercent() {
        // the fix cached last in Nice: its region's name holds an apostrophe
        SharedPrefsUtils.put("bd_location_key", "{\"latitude\":43.7,\"longitude\":7.27,\"province\":\"Provence-Alpes-Côte d'Azur\"}");
        openPage();
        // When the call goes unanswered, newPageLines supplies the page's own output as the
        // failure message.
        BridgePage.Call call = driver.page("getLogData", null);
        assertTrue(driver.newPageLines().toString(), call.answered);
        // The province must reach the page as the location value with its apostrophe intact.
        assertTrue(call.answer, call.answer.contains("\"location\":\"Provence-Alpes-Côte d'Azur\""));
        // the page answers a native message a second time: its id is no longer waited for
        driver.page("reply", "JAVA_CB_1_0");
        // After the duplicate reply, a fresh getLogData must still get its answer.
        assertTrue(driver.page("getLogData", null).answered);
        // a link whose % starts no escape: the browser follows it as it is
        String link = "https://h5.app.example/article/detail?id=10001&rate=5%";
        // The link handler's answer must be the link exactly as given, bare percent sign included.
        assertEquals(link, driver.page("link", link).answer);
    }

    @Test
    public void loanMarketPageBlocksBackWhileShielded() {
        driver.start(new Intent(driver.app(), WebJsBridgeActivity.class).putExtra("url", "https://h5.app.example/loan/apply.html?productId=1"));
        // isShielded 1 makes back do nothing; 0 lifts the block, after which closeNativePage
        // closes the page.
        driver.page("backToFrontPageNativeCallBack", "{\"isShielded\":\"1\"}");
        driver.back();
        assertTrue(driver.current() instanceof WebJsBridgeActivity);
        driver.page("backToFrontPageNativeCallBack", "{\"isShielded\":\"0\"}");
        driver.page("closeNativePage", null);
        assertTrue(driver.current() == null || !(driver.current() instanceof WebJsBridgeActivity));
    }

    @Test
    public void homeEntriesOpenThePagesTheCodeBuilds() {
        // A signed-in token makes the home screen load as a signed-in user.
        SharedPrefsUtils.put("app_user_token", Store.signIn("13800138000"));
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("黑名单检测", 5000));
        // a check opens the page its product config names
        driver.tap("黑名单检测");
        assertTrue(driver.describe(), driver.waitForActivity(JSBridgeWebActivity.class, 5000));
        // The URL carries cid=NB from the product config, plus isShowHeader=false and isApp=A.
        assertEquals("https://h5.example/pages/whcheck?cid=NB&isShowHeader=false&isApp=A", pageUrl());
        driver.back();
        assertTrue(driver.waitForActivity(MainActivity.class, 5000));
        // the invite banner (twoKey share) builds its page from the signed-in token (the home's load renews it)
        String token = (String) SharedPrefsUtils.get("app_user_token", "");
        assertNotNull(Store.user(token));
        // the pager at rest on the invite banner, the first (position 1 of the cycle): the wheel
        // shows each banner in turn; then a tap on the banner shown
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) driver.find("fragment_cycle_viewpager_content")).getChildAt(0);
        // The wait holds until the adapter is set, item 1 is current and scrollX equals one page
        // width with no layout pending; only then is the banner at position 1 fully in view, so a
        // click lands on it.
        assertTrue(driver.describe(), driver.waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1
                && pager.getWidth() > 0 && pager.getScrollX() == pager.getWidth() && !pager.isLayoutRequested(), 20000));
        // The child whose left edge equals scrollX is the one filling the view, so only that child
        // is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // frames lets pending frames run so the click can start the web activity.
        driver.frames();
        assertTrue(driver.describe(), driver.waitForActivity(JSBridgeWebActivity.class, 5000));
        // This URL is built from the token and ends in isAPP=A, with a capital P unlike the
        // check's isApp.
        assertEquals("https://h5.app-host.example/app/invitecenter?token=" + token + "&isShowHeader=false&isAPP=A", pageUrl());
    }

    @Test
    public void toAppLoginClearsTheUserButKeepsTheGuideAndCheatFlags() {
        SharedPrefsUtils.put("app_user_token", Store.signIn("13800138000"));
        SharedPrefsUtils.put("app_user_phone", "13800138000");
        SharedPrefsUtils.put("isOpenCheat", true);
        openPage();
        driver.page("toAppLogin", null);
        assertTrue(driver.describe(), driver.waitForActivity(LoginActivity.class, 5000));
        // The handler clears the user's token and phone, while guide_activity and isOpenCheat must
        // still read true.
        assertEquals("", SharedPrefsUtils.get("app_user_token", ""));
        assertEquals("", SharedPrefsUtils.get("app_user_phone", ""));
        assertEquals(true, SharedPrefsUtils.get("guide_activity", false));
        assertEquals(true, SharedPrefsUtils.get("isOpenCheat", false));
    }

    @Test
    public void pageHidesTheTitleBarAndGoesFullScreen() {
        openPage();
        View titleBar = driver.current().findViewById(com.xn.rhinoceroscredit.R.id.actionbar);
        // The title bar starts visible even though PAGE carries isShowHeader=false; only the
        // hideNativeNavBar handler hides it.
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        driver.page("hideNativeNavBar", null);
        assertEquals(View.GONE, titleBar.getVisibility());
        int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The window flags are masked with FLAG_FULLSCREEN: zero before fullScreenShow, the flag
        // itself after.
        assertEquals(0, driver.current().getWindow().getAttributes().flags & fullScreen);
        driver.page("fullScreenShow", null);
        assertEquals(fullScreen, driver.current().getWindow().getAttributes().flags & fullScreen);
    }

    @Test
    public void savePicPutsTheImageInTheMediaStore() {
        openPage();
        // The handler gets a base64 PNG data URL.
        driver.page("savePic", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // The image row with id 1 in external storage gives, through its DATA column, the path of
        // the saved file, which must be non-empty.
        Cursor row = driver.app().getContentResolver().query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        assertNotNull(row);
        assertTrue(row.moveToFirst());
        File saved = new File(row.getString(0));
        row.close();
        assertTrue(saved.getPath(), saved.length() > 0);
    }

    @Test
    public void loanMarketCameraAnswersThePageWithThePhoto() throws Exception {
        driver.start(new Intent(driver.app(), WebJsBridgeActivity.class).putExtra("url", "https://h5.app.example/loan/apply.html?productId=1"));
        // The answer comes only after the permission grant and the photo pick, so waitUntil polls
        // answered rather than checking it once.
        final BridgePage.Call call = driver.page("showNativeCamera", null);
        driver.grant();
        // The path is resolved against the working directory the tests run in.
        driver.pick(new File("../steps/photo.png"));
        assertTrue(driver.describe(), driver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.answered;
            }
        }, 5000));
        JSONObject answer = new JSONObject(call.answer);
        // The answer is JSON with code 00 and a non-empty imageBase64.
        assertEquals("00", answer.getString("code"));
        assertFalse(answer.getString("imageBase64").isEmpty());
    }

    @Test
    public void newsLoadsTheNextPageAtTheListsEndUntilAnEmptyPageEndsIt() {
        // Fifteen articles make a first page of 10 and a second of 5, the two counts asserted at
        // the end.
        Store.setArticleCount(15);
        SharedPrefsUtils.put("app_user_token", Store.signIn("13800138000"));
        driver.start(MainActivity.class);
        MainScreenTest.closeAd(driver);
        driver.tap("资讯");
        assertTrue(driver.describe(), driver.waitForText("信用课堂第1期：征信报告怎么看", 5000));
        // Up to eight swipes, stopping early once the end-of-list text shows.
        for (int i = 0; i < 8 && driver.findByText("已经到底了喔～") == null; i++) {
            driver.swipe("up");
            driver.waitFor(500);
        }
        assertTrue(driver.describe(), driver.waitForText("已经到底了喔～", 5000));
        assertNotNull(driver.describe(), driver.findByText("信用课堂第15期：征信报告怎么看"));
        // Pulled down at its top, the list starts again from its first page, whose end loads the next one again.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) driver.find("recyclerView");
        // Pulling down at the top reloads the first page, so the count drops from 15 back to 10.
        for (int i = 0; i < 8 && list.getAdapter().getItemCount() > 10; i++) {
            driver.swipe("down");
            driver.waitFor(500);
        }
        assertEquals(10, list.getAdapter().getItemCount());
        // Swiping up again fetches the second page, bringing the count back to 15.
        for (int i = 0; i < 8 && list.getAdapter().getItemCount() == 10; i++) {
            driver.swipe("up");
            driver.waitFor(500);
        }
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
