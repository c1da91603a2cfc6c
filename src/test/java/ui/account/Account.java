package ui.account;

import host.AppDriver;
import server.Store;
import ui.activity.MainActivity;
import utils.SharedPrefsUtils;

import static org.junit.Assert.assertTrue;

/** What the account tests share: a user signed in as the login leaves it, and the 我的 tab. */
public final class Account {
    static final String PHONE = "13800138000";

    private Account() {
    }

    /** The state a sign-in leaves: the stand-in's token and the user's id and phone in the prefs. */
    public static String signIn() {
        String token = Store.signIn(PHONE);
        SharedPrefsUtils.put("app_user_token", token);
        SharedPrefsUtils.put("app_user_id", Store.user(token).userId);
        SharedPrefsUtils.put("app_user_phone", PHONE);
        return token;
    }

    static Store.User user() {
        return Store.user((String) SharedPrefsUtils.get("app_user_token", ""));
    }

    /** Starts the main screen and opens 我的, which shows the signed-in phone. */
    static void openMine(AppDriver driver) {
        driver.start(MainActivity.class);
        assertTrue(driver.describe(), driver.waitForText("贷款", 5000));
        driver.tap("我的");
        assertTrue(driver.describe(), driver.waitForText("138****8000", 5000));
    }
}
