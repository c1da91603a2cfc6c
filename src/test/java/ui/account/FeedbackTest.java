package ui.account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import host.AppDriver;
import server.StandInServer;
import server.Store;
import ui.activity.FeedbackActivity;
import ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 意见反馈: a type, a text and a picked photo posted as multipart; an empty text refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The path is relative to the test's working directory; the uploaded size is compared with
     * this file's length.
     */
    private static final File PHOTO = new File("../steps/photo.png");

    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
    }

    private void openFeedback() {
        Account.signIn();
        Account.openMine(driver);
        driver.tap("意见反馈");
        assertTrue(driver.describe(), driver.current() instanceof FeedbackActivity);
        assertTrue(driver.describe(), driver.waitForText("页面问题", 5000));
    }

    @Test
    public void feedbackWithAPhotoIsPosted() throws Exception {
        openFeedback();
        driver.tap("iv_img");
        // pick answers the image picker with this file, after which the feedback screen must be
        // current again.
        driver.pick(PHOTO);
        assertTrue(driver.describe(), driver.current() instanceof FeedbackActivity);
        driver.tap("页面问题");
        driver.type("edt_content", "账单页加载有点慢");
        driver.tap("tv_sumbit");
        assertTrue(driver.describe(), driver.waitForActivity(MainActivity.class, 5000));
        List<Store.Feedback> received = Store.feedback();
        // The toasts go into the failure message, so a refused post shows why nothing arrived.
        assertEquals(driver.newToasts().toString(), 1, received.size());
        assertEquals(1, received.size());
        // Tapping 页面问题 must send type "2".
        assertEquals("2", received.get(0).fields.get("type"));
        assertEquals("账单页加载有点慢", received.get(0).fields.get("message"));
        // The phone sent comes from the signed-in account, as the form has no phone field that is
        // typed.
        assertEquals(Account.PHONE, received.get(0).fields.get("phone"));
        assertEquals(1, received.get(0).fileNames.size());
        // One file whose byte count equals the photo's length shows the picked image was uploaded
        // in full.
        assertEquals(PHOTO.length(), (long) received.get(0).fileSizes.get(0));
    }

    @Test
    public void emptyMessageIsRefused() {
        openFeedback();
        driver.tap("页面问题");
        driver.newToasts();
        driver.tap("tv_sumbit");
        assertTrue(driver.newToasts().contains("请描述问题"));
        // The short wait lets any late navigation happen before checking that the screen stayed.
        driver.waitFor(500);
        assertTrue(driver.current() instanceof FeedbackActivity);
        assertTrue(Store.feedback().isEmpty());
    }
}
