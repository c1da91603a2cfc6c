/*
 * Robolectric tests of the product module's application steps, each reached from
 * ProductDetailActivity for 速达贷 through openStep or by starting a step's activity directly.
 * AppDriver works the screens, and the results are read back from Store: product records, the SMS
 * outbox and the last image captcha, from which codes sure to be wrong are built. Timed server
 * behaviour is steered through Store, as with the carrier report delay, and main-looper time is
 * advanced to run the screens' own waits.
 */
package com.sybetro.pubmodle.ProductModel;

import android.content.Intent;
import android.os.Looper;

import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.ApplyLoanActivity;
import com.lanmevel.module.loanmarket.fqd.activity.webforview.InHandPhotoActivity;
import com.sybetro.pubmodle.Activity.ChoseCityActivity;
import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.ProductBank;
import com.sybetro.pubmodle.Model.SheBaoCity;
import com.sybetro.pubmodle.ProductModel.OcrInformation.OcrCreditCardActivity;
import com.sybetro.pubmodle.ProductModuleSession;
import com.sybetro.pubmodle.web.SSDWebViewForProductActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.AppDriver;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product module's application steps, from its detail hub ProductDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProductStepsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void backend() throws Exception {
        StandInServer.start();
        Store.reset();
        // Each test begins with a fresh Store and the module session opened through
        // ProductModuleSession for this driver, before any step activity starts.
        ProductModuleSession.openMarket(driver);
    }

    /**
     * Each step is reached from the hub for 速达贷; the 300 ms wait lets the step's screen open
     * before the caller acts on it.
     */
    private void openStep(String step) {
        driver.start(new Intent(driver.app(), ProductDetailActivity.class).putExtra("productName", "速达贷"));
        driver.tap(step);
        driver.waitFor(300);
    }

    private String lastSms() {
        // Code of the newest SMS; with an empty outbox the index is -1 and get throws.
        List<Store.Sms> outbox = Store.outbox();
        return outbox.get(outbox.size() - 1).code;
    }

    @Test
    public void identityWithThreePhotosFromTheCameraIsSaved() {
        openStep("身份认证");
        driver.type("et_product_photo_real_name", "张三");
        // The ID number is tapped on the screen's own ID keyboard, which a touch on the field shows.
        driver.touch("ed_product_photo_id_card_number");
        driver.keys("110101199003071233");
        assertEquals("110101199003071233", driver.text("ed_product_photo_id_card_number"));
        driver.tap("tv_product_next");
        // 下一步 with name and number but no photos is refused with the hand-held photo toast.
        assertTrue(driver.newToasts().contains("请拍摄手持身份证照片"));
        // The three photo slots are filled in turn, each through 去拍摄 into CameraActivity, whose
        // capture button returns to ProductPhotoActivity.
        for (String slot : new String[]{"ll_product_photo_fm", "ll_product_photo_zm", "ll_product_photo_sc"}) {
            driver.tap(slot);
            driver.tap("去拍摄");
            assertTrue(driver.describe(), driver.current() instanceof CameraActivity);
            driver.tap("bnCapture");
            assertTrue(driver.describe(), driver.waitForActivity(ProductPhotoActivity.class, 5000));
        }
        driver.tap("tv_product_next");
        assertTrue(driver.describe(), driver.waitForActivity(ProductDetailActivity.class, 5000));
        assertTrue(driver.newToasts().contains("身份认证成功"));
        // The saved identity record holds the typed number and a head photo path containing
        // idcard_headPic.
        assertEquals("110101199003071233", Store.productRecord("identity").get("idCardNO"));
        assertTrue(Store.productRecord("identity").get("headPic").contains("idcard_headPic"));
    }

    @Test
    public void carrierSignInWithSmsWaitsForTheReport() {
        openStep("手机运营商");
        driver.type("et_product_phone", "13912345678");
        driver.type("et_product_phone_password", "654321");
        driver.tap("tv_product_next");
        // Service password 654321 is refused with an error dialog, closed through positiveButton
        // before 123456 is typed.
        assertTrue(driver.describe(), driver.waitForText("服务密码错误", 3000));
        driver.tap("positiveButton");

        driver.type("et_product_phone_password", "123456");
        driver.tap("tv_product_next");
        assertTrue(driver.describe(), driver.waitForText("请输入短信验证码", 3000));
        String sent = lastSms();
        // A code sure to be wrong: 111111 if the real one is 000000, otherwise 000000; the screen
        // toasts and keeps asking.
        driver.type("et_loan_msg_code", sent.equals("000000") ? "111111" : "000000");
        driver.tap("tv_loan_msg_confirm");
        driver.waitFor(300);
        assertTrue(driver.newToasts().contains("短信验证码错误"));
        assertTrue(driver.describe(), driver.waitForText("请输入短信验证码", 3000));

        driver.type("et_loan_msg_code", sent);
        driver.tap("tv_loan_msg_confirm");
        // The carrier is still making its report (40399): the screen waits a minute and asks again.
        assertTrue(driver.describe(), driver.waitForText("报告生成中...", 3000));
        driver.waitFor(500);
        assertTrue(driver.current() instanceof ProductPhoneActivity);
        // The report is made ready before the 60 s of main-looper time that run the screen's wait,
        // so the second ask finishes the step and returns to the hub.
        Store.setCarrierReportDelay(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(driver.describe(), driver.waitForActivity(ProductDetailActivity.class, 5000));
        // The carrier record's sourceId becomes the order id AppConfig holds afterwards, and the
        // record keeps the typed phone.
        assertEquals(Store.productRecord("operator").get("sourceId"), AppConfig.getInstance().getOrderId());
        assertEquals("13912345678", Store.productRecord("operator").get("mobile"));
    }

    @Test
    public void carrierAsksForTheImageCaptchaAgainWhenItIsWrong() {
        // No report delay here, so the right SMS code finishes the step at once.
        Store.setCarrierReportDelay(0);
        openStep("手机运营商");
        driver.type("et_product_phone", "18612345678");
        driver.type("et_product_phone_password", "123456");
        driver.tap("tv_product_next");
        // This number gets an image captcha dialog first, awaited through its 取消 button.
        assertTrue(driver.describe(), driver.waitForText("取消", 3000));
        String first = Store.lastCaptcha();
        // The same trick with four digits: 1111 if the captcha is 0000, else 0000; the dialog must
        // then come back with its field.
        driver.type("et_loan_img_code", first.equals("0000") ? "1111" : "0000");
        driver.tap("tv_loan_img_confirm");
        assertTrue(driver.describe(), driver.waitForText("图片验证码错误", 3000));
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.find("et_loan_img_code") != null, 3000));
        // Exactly one SMS is in the outbox after the refused captcha.
        assertEquals(1, Store.outbox().size());

        driver.type("et_loan_img_code", Store.lastCaptcha());
        driver.tap("tv_loan_img_confirm");
        assertTrue(driver.describe(), driver.waitForText("请输入短信验证码", 3000));
        // With the captcha accepted, the newest SMS goes to the typed number and its code
        // completes the step.
        assertEquals("18612345678", Store.outbox().get(Store.outbox().size() - 1).phone);
        driver.type("et_loan_msg_code", lastSms());
        driver.tap("tv_loan_msg_confirm");
        assertTrue(driver.describe(), driver.waitForActivity(ProductDetailActivity.class, 5000));
        assertNotEquals(null, AppConfig.getInstance().getOrderId());
    }

    @Test
    public void loanFiguresComeFromTheTypedAmountAndTheTermTurnedTo() {
        openStep("填写借款信息");
        assertTrue(driver.describe(), driver.waitForText("17066.67元", 3000));
        // The first answer: the largest amount, 50000, over the first term, 3 months, at 0.8% a
        // month with a 2% fee.
        assertEquals("50000", driver.text("et_product_loan_money"));
        // The figures follow from amount and term: 50000 less the 2% fee is 49000.00 received, and
        // 50000/3 = 16666.67 plus 0.8% of 50000 = 400 makes 17066.67 a month.
        assertEquals("3", driver.text("tv_product_loan_term"));
        assertEquals("49000.00元", driver.text("tv_product_loan_get_money"));
        // A typed amount counts once the keyboard is closed.
        driver.type("et_product_loan_money", "20000");
        // With the keyboard still open the receivable stays 49000.00; closing it recomputes for
        // 20000: 19600.00 received, and 20000/3 = 6666.67 plus 160 makes 6826.67 a month.
        driver.waitFor(300);
        assertEquals("49000.00元", driver.text("tv_product_loan_get_money"));
        driver.hideKeyboard();
        assertTrue(driver.describe(), driver.waitForText("19600.00元", 3000));
        assertEquals("6826.67元", driver.text("tv_product_loan_pay"));
        // The term wheel lists the terms the answer gave (3, 6, 12, 24): turned two rows on, 确定
        // asks for the figures of 12 months.
        driver.tap("tv_product_loan_term");
        // The label reads 12期 while the wheel is open and 12 after 確定; 20000/12 = 1666.67 plus 160
        // gives 1826.67.
        driver.swipe("up", "basic_wheel", 0.4);
        assertEquals("12期", driver.text("tv_product_loan_term"));
        driver.tap("确定");
        assertTrue(driver.describe(), driver.waitForText("1826.67元", 3000));
        assertEquals("12", driver.text("tv_product_loan_term"));
        assertEquals("20000", driver.text("et_product_loan_money"));
        // 下一步 applies for the amount and the term shown, and opens the loan's page.
        driver.tap("tv_product_next");
        assertTrue(driver.describe(), driver.waitForActivity(SSDWebViewForProductActivity.class, 5000));
        // Store keeps the application under loan id L10001 as amount/term.
        assertEquals("20000/12", Store.productRecord("loans").get("L10001"));
    }

    @Test
    public void nextWithTheFiguresAsFirstShownAppliesForThem() {
        openStep("填写借款信息");
        assertTrue(driver.describe(), driver.waitForText("17066.67元", 3000));
        driver.tap("tv_product_next");
        assertTrue(driver.describe(), driver.waitForActivity(SSDWebViewForProductActivity.class, 5000));
        // Figures left untouched apply as 50000/3.
        assertEquals("50000/3", Store.productRecord("loans").get("L10001"));
    }

    @Test
    public void anAmountAboveTheLimitIsReplacedByTheMaximum() {
        openStep("填写借款信息");
        assertTrue(driver.describe(), driver.waitForText("17066.67元", 3000));
        driver.type("et_product_loan_money", "20000");
        driver.hideKeyboard();
        assertTrue(driver.describe(), driver.waitForText("19600.00元", 3000));
        // Drains the toasts so far, so the next check sees only the limit toast.
        driver.newToasts();
        driver.type("et_product_loan_money", "60000");
        driver.hideKeyboard();
        assertTrue(driver.newToasts().contains("请输入在贷款额度内的金额"));
        // 60000 exceeds the 50000 maximum: the field is reset to 50000 and the receivable goes
        // back to 49000.00.
        assertEquals("50000", driver.text("et_product_loan_money"));
        assertTrue(driver.describe(), driver.waitForText("49000.00元", 3000));
    }

    @Test
    public void scannerRefusedForWantOfALicenceLeavesTheStoredCard() {
        // The stored card C1001 is shown by its last four digits, 尾号5678.
        Store.productRecord("creditCard").put("creditCardNo", "6225880212345678");
        Store.productRecord("creditCard").put("creditCardID", "C1001");
        driver.start(new Intent(driver.app(), OcrCreditCardActivity.class).putExtra("uid", "U1").putExtra("creditCardID", "C1001"));
        assertTrue(driver.describe(), driver.waitForText("尾号5678", 3000));
        // The first tap brings the permission prompt, granted before the second tap opens the scan
        // choice.
        driver.tap("iv_img_credit_card");
        driver.grant();
        driver.tap("iv_img_credit_card");
        driver.tap("横向扫描");
        driver.waitFor(300);
        assertTrue(driver.describe(), driver.current() instanceof OcrCreditCardActivity);
        // The scanner closes at once: its SDK could not start without a licence.
        List<String> toasts = driver.newToasts();
        // The toast only has to start with the SDK failure text; the field and the stored record
        // keep the old number.
        assertTrue(toasts.toString(), toasts.stream().anyMatch(t -> t.startsWith("算法SDK初始化失败")));
        assertEquals("6225880212345678", driver.text("et_credit_card_num"));
        assertEquals("6225880212345678", Store.productRecord("creditCard").get("creditCardNo"));
    }

    @Test
    public void cardPhotoFromTheSystemCameraIsCroppedAndSaved() throws Exception {
        // No card saved yet: a tap takes one with the phone's camera app, then crops it.
        driver.start(new Intent(driver.app(), OcrCreditCardActivity.class).putExtra("uid", "U1").putExtra("creditCardID", "C1002"));
        driver.waitFor(500);
        // Card C1002 has nothing stored, so the number field starts empty.
        assertEquals("", driver.text("et_credit_card_num"));
        driver.tap("iv_img_credit_card");
        driver.grant();
        driver.tap("iv_img_credit_card");
        // The camera request is answered with the photo file, which leads to CropImageActivity;
        // btn_done returns the crop to the card screen.
        driver.pick(new File("../steps/photo.png"));
        assertTrue(driver.describe(), driver.waitForActivity(CropImageActivity.class, 3000));
        driver.tap("btn_done");
        assertTrue(driver.describe(), driver.waitForActivity(OcrCreditCardActivity.class, 3000));
        driver.type("et_credit_card_num", "6222021234567894");
        driver.tap("tv_comfirm");
        // tv_comfirm saves and closes the screen: the wait ends once no activity is current or a
        // different one is.
        assertTrue(driver.describe(), driver.waitUntil(() -> driver.current() == null || !(driver.current() instanceof OcrCreditCardActivity), 5000));
        assertTrue(driver.newToasts().contains("保存成功"));
        assertEquals("6222021234567894", Store.productRecord("creditCard").get("creditCardNo"));
        assertEquals("C1002", Store.productRecord("creditCard").get("creditCardID"));
        // The record keeps the card id from the intent, and its image address contains the typed
        // number.
        assertTrue(Store.productRecord("creditCard").get("imgAdd").contains("6222021234567894"));
    }

    @Test
    public void applyForMeRefusesTheFormUntilCompleteThenSavesIt() {
        driver.start(ApplyLoanActivity.class);
        // 15050 is refused as not a multiple of 100, and 30000 without a term asks for one; a term
        // and a purpose then let the form submit.
        driver.type("et_help_loan_apply_loan_money", "15050");
        driver.tap("tv_help_loan_apply_sub");
        assertTrue(driver.newToasts().contains("请输入100的整数倍金额！"));
        driver.type("et_help_loan_apply_loan_money", "30000");
        driver.tap("tv_help_loan_apply_sub");
        assertTrue(driver.newToasts().contains("请选择期限！"));
        driver.tap("12个月");
        driver.tap("短期周转");
        driver.tap("tv_help_loan_apply_sub");
        // Keyed by applyLoan: plus the app id LoanMarketManager holds; fetched once before the
        // submit lands, so polling it relies on productRecord giving the same map Store later
        // fills.
        Map<String, String> saved = Store.productRecord("applyLoan:" + LoanMarketManager.getInstance().getAppId());
        assertTrue(driver.describe(), driver.waitUntil(() -> "30000".equals(saved.get("loanAmount")), 3000));
        assertEquals("12", saved.get("loanTerm"));
        // Opened again, the form holds the saved application.
        driver.back();
        driver.start(ApplyLoanActivity.class);
        // Reopened, the form loads the saved amount back into its field.
        assertTrue(driver.describe(), driver.waitUntil(() -> "30000".equals(driver.text("et_help_loan_apply_loan_money")), 3000));
    }

    @Test
    public void handHeldPhotoIsTakenWithTheCamera() throws Exception {
        // A new temporary directory and file name tell InHandPhotoActivity where to write; after
        // capture the file must be non-empty and decode as a bitmap.
        File dir = java.nio.file.Files.createTempDirectory("inhand").toFile();
        driver.start(new Intent(driver.app(), InHandPhotoActivity.class).putExtra("filepath", dir.getPath()).putExtra("filename", "hand.jpg"));
        driver.waitFor(300);
        driver.tap("bnCapture");
        assertTrue(driver.describe(), driver.waitUntil(() -> !(driver.current() instanceof InHandPhotoActivity), 3000));
        File photo = new File(dir, "hand.jpg");
        assertTrue(photo.getPath(), photo.length() > 0);
        assertTrue(android.graphics.BitmapFactory.decodeFile(photo.getPath()) != null);
    }

    /** Opens a list with a search field (sh), searches, picks and gives the list's answer (result code 11). */
    private Intent searchAndPick(Class<? extends android.app.Activity> list, String shown, String query, String pick) {
        // Kept so its result can be read after the pick closes it.
        android.app.Activity activity = driver.start(list);
        assertTrue(driver.describe(), driver.waitForText(shown, 3000));
        driver.type("sh", query);
        assertTrue(driver.describe(), driver.waitForText(pick, 3000));
        // The query hides the entry shown first, so the list was filtered, not just scrolled.
        assertFalse(driver.visibleTexts().contains(shown));
        driver.tap(pick);
        assertEquals(11, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void bankAndSocialSecurityCityAreSearchedAndReturned() {
        Intent bank = searchAndPick(ProductBankListActivity.class, "工商银行", "招商", "招商银行");
        assertEquals("招商银行", ((ProductBank) bank.getSerializableExtra("bank")).getBankname());
        // 州 narrows the social security cities to 杭州, returned as a SheBaoCity under city; the
        // bank comes back as a ProductBank under bank.
        Intent city = searchAndPick(ChoseCityActivity.class, "宁波", "州", "杭州");
        assertEquals("杭州", ((SheBaoCity) city.getSerializableExtra("city")).getName());
    }
}
