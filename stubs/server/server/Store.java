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
        public long createdAt = System.currentTimeMillis();
        public String prepayId;
        /** The person the credit check ran on (issue 6), and whether a finished share made it free. */
        public String name;
        public String idCard;
        public String phone;
        public boolean shared;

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

    // ---- credit checks: the data sources' table, running check tasks, coins and payment ----

    /** A check task not yet ended: an online-loan search (NL) or a call-risk task (TR, with its SMS step). */
    public static class Task {
        public final String taskId;
        public final String token;
        public final String code;
        public final String name;
        public final String idCard;
        public final String phone;
        public int polls;
        public String smsCode;
        public int wrongCodes;
        public boolean codeAccepted;

        Task(String taskId, String token, String code, String name, String idCard, String phone) {
            this.taskId = taskId;
            this.token = token;
            this.code = code;
            this.name = name;
            this.idCard = idCard;
            this.phone = phone;
        }
    }

    /** Blacklist entries and online-loan records the stand-in's data sources hold, keyed by ID number. */
    private static final Map<String, List<String>> BLACKLIST = new HashMap<>();
    private static final Map<String, List<String>> LOAN_RECORDS = new HashMap<>();
    private static final Map<String, Task> TASKS = new HashMap<>();
    private static int taskCount;

    static {
        seedRecords();
    }

    private static void seedRecords() {
        BLACKLIST.put("110101199003074514", java.util.Arrays.asList("2023-05 某消费金融 逾期90天以上", "2024-02 某小贷公司 多头借贷预警"));
        LOAN_RECORDS.put("110101199003074514", java.util.Arrays.asList("2024-01 安心贷 注册", "2024-03 极速借 申请借款", "2024-06 信用钱包 放款"));
        LOAN_RECORDS.put("330106198512120018", java.util.Arrays.asList("2025-04 随心花 注册"));
    }

    public static synchronized List<String> blacklist(String idCard) {
        List<String> entries = idCard == null ? null : BLACKLIST.get(idCard);
        return entries == null ? new ArrayList<String>() : new ArrayList<>(entries);
    }

    public static synchronized List<String> loanRecords(String idCard) {
        List<String> records = idCard == null ? null : LOAN_RECORDS.get(idCard);
        return records == null ? new ArrayList<String>() : new ArrayList<>(records);
    }

    public static synchronized Task addTask(String token, String code, String name, String idCard, String phone) {
        Task task = new Task("T" + (200001 + taskCount++), token, code, name, idCard, phone);
        TASKS.put(task.taskId, task);
        return task;
    }

    public static synchronized Task task(String taskId) {
        return taskId == null ? null : TASKS.get(taskId);
    }

    public static synchronized void endTask(String taskId) {
        TASKS.remove(taskId);
    }

    /** The order of that id, of any user, or null. */
    public static synchronized Order order(String orderId) {
        for (List<Order> orders : ORDERS_BY_USER.values()) {
            for (Order order : orders) {
                if (order.orderId.equals(orderId)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** How many orders of the product (all when code is empty) the users have placed. */
    public static synchronized int orderCount(String code) {
        int count = 0;
        for (List<Order> orders : ORDERS_BY_USER.values()) {
            for (Order order : orders) {
                if (code == null || code.isEmpty() || code.equals(order.code)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Test-only: adds coins (信用币) to the balance of the phone's user. */
    public static synchronized void addCoins(String phone, int coins) {
        User user = USERS_BY_PHONE.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user for phone " + phone);
        }
        user.currency = String.valueOf(Integer.parseInt(user.currency) + coins);
    }

    /** Marks the order paid (its report is then done); tests call it, and a coin payment the balance covers. */
    public static synchronized void markPaid(String orderId) {
        Order order = order(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        order.status = "1";
    }

    public static synchronized void reset() {
        BLACKLIST.clear();
        LOAN_RECORDS.clear();
        seedRecords();
        TASKS.clear();
        taskCount = 0;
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
}
