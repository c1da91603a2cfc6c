package ui.activity;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.account.Account;
import utils.AppConstants;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app shell: the review-mode launch, the older main screen (its download-provider check, its
 * tabs and its review branch), and the upgrade download with its install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    private static final String NOTES = "修复已知问题";
    /**
     * The download's address; the last test fetches the same file itself to place an earlier
     * download.
     */
    private static final String APK_URL = "https://upgrade.app-legacy.example/standin/xnxy.apk";

    private final AppDriver driver = new AppDriver();
    /** Intents the app sent to other apps during the test. */
    private final List<Intent> outside = new ArrayList<>();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        // Each test is a fresh start of the app, whose first main screen checks once.
        AppConstants.setCacheEnabled(true);
    }

    private boolean waitForView(final String id) {
        return driver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return driver.find(id) != null;
            }
        }, 5000);
    }

    /** Waits for an intent to another app with that action, and returns it. */
    private Intent waitForOutside(final String action, long ms) {
        driver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                outside.addAll(driver.newOutsideIntents());
                for (Intent intent : outside) {
                    if (action.equals(intent.getAction())) {
                        return true;
                    }
                }
                return false;
            }
        }, ms);
        // The list is searched again after the wait, so a timeout yields null and the caller's
        // assertNotNull reports it.
        for (Intent intent : outside) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void reviewModeLaunchShowsNoAdAndTheLocalHomeList() {
        // With review mode on, the launch must end with isOpenCheat stored true.
        Store.setReview(true);
        driver.launch();
        // The agreement, the dialog after it and the permission are answered in turn before the
        // guide shows.
        driver.tap("同意");
        driver.tap("确定");
        driver.grant();
        assertTrue(driver.waitForActivity(GuideActivity.class, 5000));
        assertEquals(true, SharedPrefsUtils.get("isOpenCheat", false));
        // Two swipes reach the guide's last page, where 立即体验 is.
        driver.swipe("left");
        driver.swipe("left");
        driver.tap("立即体验");
        assertTrue(driver.describe(), driver.waitForText("资讯", 5000));
        // The wait gives any ad time to appear before the test asserts that none did and that the
        // 贷款 tab is absent.
        driver.waitFor(1500);
        assertNull(driver.find("iv_show_ad_img"));
        assertNull(driver.findByText("贷款"));
        // The older main screen's home in this mode: HomeCheatFragment's local list.
        Account.signIn();
        driver.start(XYMainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("公积金贷款计算器", 5000));
        driver.tap("公积金贷款计算器");
        assertTrue(driver.current() instanceof CalculateGJJActivity);
    }

    @Test
    public void olderMainScreenShowsItsTabs() {
        Account.signIn();
        driver.start(XYMainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("黑名单检测", 5000));
        // Outside review mode the older screen has no 资讯 tab; the review test below asserts the
        // reverse.
        assertNull(driver.findByText("资讯"));
        driver.tap("贷款");
        assertTrue(driver.describe(), driver.waitForText("安心贷", 5000));
        driver.tap("我的");
        assertTrue(driver.describe(), driver.waitForText("138****8000", 5000));
    }

    @Test
    public void olderMainScreenInReviewModeHasTheNewsTabAndTheLocalList() {
        // Here the stored flag is set directly, with no review launch, and it must bring the older
        // screen's review branch.
        SharedPrefsUtils.put("isOpenCheat", true);
        driver.start(XYMainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("商业贷款计算器", 5000));
        assertNotNull(driver.findByText("资讯"));
        assertNull(driver.findByText("贷款"));
    }

    @Test
    public void disabledDownloadsProviderAsksToOpenTheSettings() {
        // With the downloads provider disabled, the screen asks to open settings; 确定 must send the
        // details-settings intent for this app.
        driver.disable("com.android.providers.downloads");
        driver.start(XYMainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("任务管理器被禁用，是否打开?", 5000));
        driver.tap("确定");
        Intent settings = waitForOutside(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 1000);
        assertNotNull(settings);
        // The intent's data must be "package:" plus this app's package name.
        assertEquals("package:" + driver.app().getPackageName(), settings.getDataString());
    }

    @Test
    public void upgradeDownloadsWithProgressWritesTheApkPathAndInstallsIt() {
        // Offers version 1.0.1 with NOTES and APK_URL; the dialog is recognised by the notes text.
        Store.setUpgrade("1.0.1", "1", NOTES, APK_URL);
        driver.start(XYMainActivity.class);
        assertTrue(driver.describe(), driver.waitForText(NOTES, 5000));
        driver.tap("立即下载");
        // The service polls the system's downloads every 2 s; the host's is half done after 1 s.
        assertTrue(driver.describe(), driver.waitForText("50%", 4500));
        // The longer wait covers the rest of the download before the install intent is sent.
        Intent install = waitForOutside(Intent.ACTION_VIEW, 8000);
        assertNotNull(driver.describe(), install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved download.path must name a real file, and the install URI must end with that
        // file's name.
        String path = (String) SharedPrefsUtils.get("download.path", "");
        assertTrue(path, new File(path).isFile());
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/" + new File(path).getName()));
    }

    @Test
    public void anOfferWithTheNewerApkDownloadedInstallsItWithoutDownloading() throws Exception {
        // The file is written before the screen starts, so the offer finds the apk at the saved
        // path.
        File apk = new File(driver.app().getExternalFilesDir("android_pp"), "android_pp.apk");
        // A download of an earlier run, left where the service saves it.
        try (InputStream in = new URL(APK_URL).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SharedPrefsUtils.put("download.path", apk.getPath());
        Store.setUpgrade("1.0.1", "1", NOTES, APK_URL);
        driver.start(XYMainActivity.class);
        // With the newer apk already saved, the dialog offers to install it instead of
        // downloading.
        assertTrue(driver.describe(), driver.waitForText("您已下载最新安装包，但未安装，是否去安装？", 5000));
        driver.tap("立即安装");
        Intent install = waitForOutside(Intent.ACTION_VIEW, 1000);
        assertNotNull(driver.describe(), install);
        assertTrue(install.getData().toString().endsWith("/android_pp.apk"));
        // A DownloadManager request count of 0 shows that no download was started.
        assertEquals(0, shadowOf((android.app.DownloadManager) driver.app()
                .getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
