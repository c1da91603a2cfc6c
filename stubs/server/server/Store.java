/*
 * Part of the stand-in backend: its small in-memory store (review flag, current app version,
 * signed-in users by token, their report orders, the slide-check gaps and the SMS outbox). Tests
 * change it through these setters.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** A signed-in user; the balances are what the mine tab shows. */
    public static class User {
        public final String userId;
        public final String phone;
        public String currency = "0";
        public String cashBonus = "0.00";
        public String couponNum = "0";
        public boolean newcomerCouponsReceived;

        User(String userId, String phone) {
            this.userId = userId;
            this.phone = phone;
        }
    }

    /** A report order: code is the check product (NB, TR, NL), status "1" done, "2" unpaid, "-1" closed. */
    public static class Order {
        public final String orderId;
        public final String code;
        public final String orderName;
        public String status;
        public final long createdAt = System.currentTimeMillis();
        public String prepayId;

        Order(String orderId, String code, String orderName, String status) {
            this.orderId = orderId;
            this.code = code;
            this.orderName = orderName;
            this.status = status;
        }
    }

    /** A text message the stand-in sent to a phone; code is the sign-in code it carries. */
    public static class Sms {
        public final String phone;
        public final String text;
        public final String code;

        Sms(String phone, String text, String code) {
            this.phone = phone;
            this.text = text;
            this.code = code;
        }
    }

    /** Unpaid orders close this long after they are placed. */
    public static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    private static boolean review;
    private static String latestVersion = "1.0.0";
    private static String upgradeMode = "1";
    private static String upgradeNotes = "1.优化使用体验\n2.修复已知问题";
    private static String downloadUrl = "https://upgrade.app-legacy.example/standin/xnxy.apk";
    private static int articleCount = 25;
    private static int orderCount;

    private static final Map<String, User> USERS_BY_TOKEN = new HashMap<>();
    private static final Map<String, User> USERS_BY_PHONE = new HashMap<>();
    private static final Map<String, List<Order>> ORDERS_BY_USER = new HashMap<>();
    /** Slide-check pictures not yet tried: image id to the gap's left edge, in percent of the width. */
    private static final Map<String, Double> SLIDE_GAPS = new HashMap<>();
    private static String lastSlideId;
    private static final List<Sms> OUTBOX = new ArrayList<>();

    public static synchronized void reset() {
        review = false;
        latestVersion = "1.0.0";
        upgradeMode = "1";
        upgradeNotes = "1.优化使用体验\n2.修复已知问题";
        downloadUrl = "https://upgrade.app-legacy.example/standin/xnxy.apk";
        articleCount = 25;
        USERS_BY_TOKEN.clear();
        USERS_BY_PHONE.clear();
        ORDERS_BY_USER.clear();
        orderCount = 0;
        SLIDE_GAPS.clear();
        lastSlideId = null;
        OUTBOX.clear();
        UA_EVENTS.clear();
        CHANNEL_REPORTS.clear();
    }

    /** Review mode: the app hides the loan market and ads while the store is in review. */
    public static synchronized void setReview(boolean on) {
        review = on;
    }

    public static synchronized boolean review() {
        return review;
    }

    /** The app version the stand-in offers; mode "1" optional, "2" forced. */
    public static synchronized void setUpgrade(String version, String mode, String notes, String url) {
        latestVersion = version;
        upgradeMode = mode;
        upgradeNotes = notes;
        downloadUrl = url;
    }

    public static synchronized String latestVersion() {
        return latestVersion;
    }

    public static synchronized String upgradeMode() {
        return upgradeMode;
    }

    public static synchronized String upgradeNotes() {
        return upgradeNotes;
    }

    public static synchronized String downloadUrl() {
        return downloadUrl;
    }

    public static synchronized void setArticleCount(int count) {
        articleCount = count;
    }

    public static synchronized int articleCount() {
        return articleCount;
    }

    /** Signs the phone's user in (made on first use) and returns a new token for it. */
    public static synchronized String signIn(String phone) {
        User user = USERS_BY_PHONE.get(phone);
        if (user == null) {
            user = new User(String.valueOf(100000 + USERS_BY_PHONE.size() + 1), phone);
            USERS_BY_PHONE.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        USERS_BY_TOKEN.put(token, user);
        return token;
    }

    /** The user the token belongs to, or null when it is empty or unknown. */
    public static synchronized User user(String token) {
        return token == null ? null : USERS_BY_TOKEN.get(token);
    }

    public static synchronized Order addOrder(String token, String code, String orderName, String status) {
        User user = user(token);
        if (user == null) {
            throw new IllegalArgumentException("no user for token " + token);
        }
        List<Order> orders = ORDERS_BY_USER.get(user.userId);
        if (orders == null) {
            orders = new ArrayList<>();
            ORDERS_BY_USER.put(user.userId, orders);
        }
        Order order = new Order("R" + (100001 + orderCount++), code, orderName, status);
        orders.add(0, order);
        return order;
    }

    /** The user's orders, newest first, of the product code (all when code is empty). */
    public static synchronized List<Order> orders(User user, String code) {
        List<Order> result = new ArrayList<>();
        List<Order> orders = ORDERS_BY_USER.get(user.userId);
        if (orders != null) {
            for (Order order : orders) {
                if (code == null || code.isEmpty() || code.equals(order.code)) {
                    result.add(order);
                }
            }
        }
        return result;
    }

    public static synchronized void putSlideGap(String imgId, double gapPercent) {
        SLIDE_GAPS.put(imgId, gapPercent);
        lastSlideId = imgId;
    }

    /** The gap of the picture, or null when unknown or already tried: each picture answers one try. */
    public static synchronized Double takeSlideGap(String imgId) {
        return imgId == null ? null : SLIDE_GAPS.remove(imgId);
    }

    /** The gap of the last picture sent while it is untried (what the user sees in it), else null. */
    public static synchronized Double lastSlideGap() {
        return lastSlideId == null ? null : SLIDE_GAPS.get(lastSlideId);
    }

    public static synchronized void sendSms(String phone, String text, String code) {
        OUTBOX.add(new Sms(phone, text, code));
    }

    /** Every text message sent, oldest first. */
    public static synchronized List<Sms> outbox() {
        return new ArrayList<>(OUTBOX);
    }

    /** The code of the last message sent to the phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        for (int i = OUTBOX.size() - 1; i >= 0; i--) {
            if (OUTBOX.get(i).phone.equals(phone)) {
                return OUTBOX.get(i).code;
            }
        }
        return null;
    }

    // ---- the app shell: the run's settings, analytics events and channel reports ----

    /**
     * The run's settings, system properties the starter passes on (README): standin.review=true
     * starts the stand-in in review mode, standin.version=X.Y.Z makes it offer that version.
     */
    static {
        if (Boolean.getBoolean("standin.review")) {
            review = true;
        }
        String version = System.getProperty("standin.version", "");
        if (!version.isEmpty()) {
            latestVersion = version;
        }
    }

    /** Analytics events received, oldest first: "level/type position" of each. */
    private static final List<String> UA_EVENTS = new ArrayList<>();
    /** Channel reports received, oldest first: the action or the path of each. */
    private static final List<String> CHANNEL_REPORTS = new ArrayList<>();

    public static synchronized void addUaEvent(String event) {
        UA_EVENTS.add(event);
    }

    public static synchronized List<String> uaEvents() {
        return new ArrayList<>(UA_EVENTS);
    }

    public static synchronized void addChannelReport(String report) {
        CHANNEL_REPORTS.add(report);
    }

    public static synchronized List<String> channelReports() {
        return new ArrayList<>(CHANNEL_REPORTS);
    }
}
