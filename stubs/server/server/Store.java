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
        /** The person the credit check ran on, and whether a finished share made it free. */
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

    /** Marks the order paid (its report is then done, its cashier order paid); tests call it, and a coin payment the balance covers. */
    public static synchronized void markPaid(String orderId) {
        Order order = order(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        order.status = "1";
        Recharge payment = order.prepayId == null ? null : RECHARGES.get(order.prepayId);
        if (payment != null) {
            payment.paid = true;
        }
    }

    // ---- the account: coin records, recharge orders, cash bonus, bank cards, withdrawals, feedback ----

    /** A line of the coin bill: type 1 income, 2 spending. */
    public static class CoinRecord {
        public final int type;
        public final String currency;
        public final String desc;
        public final long createdAt = System.currentTimeMillis();

        CoinRecord(int type, String currency, String desc) {
            this.type = type;
            this.currency = currency;
            this.desc = desc;
        }
    }

    /** A coin purchase waiting in the cashier under its prepay id. */
    public static class Recharge {
        public final String prepayId;
        public final User user;
        public final int coins;
        public final String price;
        public boolean paid;

        Recharge(String prepayId, User user, int coins, String price) {
            this.prepayId = prepayId;
            this.user = user;
            this.coins = coins;
            this.price = price;
        }
    }

    /** A line of the cash bonus: type "1" received, "2" withdrawn. */
    public static class Bonus {
        public final String type;
        public final String amount;
        public final String desc;
        public final long createdAt = System.currentTimeMillis();

        Bonus(String type, String amount, String desc) {
            this.type = type;
            this.amount = amount;
            this.desc = desc;
        }
    }

    public static class Card {
        public final String cardId;
        public final String bankName;
        public final String tail;

        Card(String cardId, String bankName, String tail) {
            this.cardId = cardId;
            this.bankName = bankName;
            this.tail = tail;
        }
    }

    /** A withdrawal asked for: recorded with its state, nothing is paid out. */
    public static class Withdrawal {
        public final String cardId;
        public final String amount;
        public final String state;

        Withdrawal(String cardId, String amount, String state) {
            this.cardId = cardId;
            this.amount = amount;
            this.state = state;
        }
    }

    /** Feedback as the multipart form carried it: the fields, and each file part's name and size. */
    public static class Feedback {
        public final Map<String, String> fields;
        public final List<String> fileNames;
        public final List<Integer> fileSizes;

        public Feedback(Map<String, String> fields, List<String> fileNames, List<Integer> fileSizes) {
            this.fields = fields;
            this.fileNames = fileNames;
            this.fileSizes = fileSizes;
        }
    }

    private static final Map<String, List<CoinRecord>> COIN_RECORDS = new HashMap<>();
    private static final Map<String, Recharge> RECHARGES = new HashMap<>();
    private static final Map<String, List<Bonus>> BONUSES = new HashMap<>();
    private static final Map<String, List<Card>> CARDS = new HashMap<>();
    private static final Map<String, List<Withdrawal>> WITHDRAWALS = new HashMap<>();
    private static final List<Feedback> FEEDBACK = new ArrayList<>();
    private static int accountCount;

    private static <T> List<T> listOf(Map<String, List<T>> map, User user) {
        List<T> list = map.get(user.userId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(user.userId, list);
        }
        return list;
    }

    private static User userOfPhone(String phone) {
        User user = USERS_BY_PHONE.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user for phone " + phone);
        }
        return user;
    }

    /** The user's coin bill, newest first. */
    public static synchronized List<CoinRecord> coinRecords(User user) {
        return new ArrayList<>(listOf(COIN_RECORDS, user));
    }

    /** Test-only: a line in the phone's user's coin bill (the balance is left as it is). */
    public static synchronized void addCoinRecord(String phone, int type, String currency, String desc) {
        listOf(COIN_RECORDS, userOfPhone(phone)).add(0, new CoinRecord(type, currency, desc));
    }

    public static synchronized Recharge addRecharge(User user, int coins, String price) {
        Recharge recharge = new Recharge("XP" + (300001 + accountCount++), user, coins, price);
        RECHARGES.put(recharge.prepayId, recharge);
        return recharge;
    }

    /** The cashier's order for a report's pay number (no coins): paid once the report's order is (markPaid). */
    public static synchronized void addReportPayment(User user, String payNo, String price) {
        RECHARGES.put(payNo, new Recharge(payNo, user, 0, price));
    }

    public static synchronized Recharge recharge(String prepayId) {
        return prepayId == null ? null : RECHARGES.get(prepayId);
    }

    /** Test-only: the cashier's payment of the recharge went through; the coins are the user's. */
    public static synchronized void markRechargePaid(String prepayId) {
        Recharge recharge = RECHARGES.get(prepayId);
        if (recharge == null) {
            throw new IllegalArgumentException("no recharge " + prepayId);
        }
        recharge.paid = true;
        recharge.user.currency = String.valueOf(Integer.parseInt(recharge.user.currency) + recharge.coins);
        listOf(COIN_RECORDS, recharge.user).add(0, new CoinRecord(1, String.valueOf(recharge.coins), "充值"));
    }

    /** Test-only: a cash bonus for the phone's user. */
    public static synchronized void addCashBonus(String phone, String amount, String desc) {
        User user = userOfPhone(phone);
        user.cashBonus = new java.math.BigDecimal(user.cashBonus).add(new java.math.BigDecimal(amount)).setScale(2).toPlainString();
        listOf(BONUSES, user).add(0, new Bonus("1", amount, desc));
    }

    public static synchronized List<Bonus> bonuses(User user) {
        return new ArrayList<>(listOf(BONUSES, user));
    }

    /** Binds a card (the cashier's card page does); its id, the bank and the number's last four. */
    public static synchronized Card bindCard(User user, String bankName, String cardNo) {
        Card card = new Card("C" + (400001 + accountCount++), bankName, cardNo.substring(Math.max(0, cardNo.length() - 4)));
        listOf(CARDS, user).add(card);
        return card;
    }

    public static synchronized List<Card> cards(User user) {
        return new ArrayList<>(listOf(CARDS, user));
    }

    /** Records a withdrawal under review; the amount leaves the available bonus. */
    public static synchronized Withdrawal withdraw(User user, String cardId, String amount) {
        Withdrawal withdrawal = new Withdrawal(cardId, amount, "审核中");
        listOf(WITHDRAWALS, user).add(0, withdrawal);
        user.cashBonus = new java.math.BigDecimal(user.cashBonus).subtract(new java.math.BigDecimal(amount)).setScale(2).toPlainString();
        listOf(BONUSES, user).add(0, new Bonus("2", amount, "提现（" + withdrawal.state + "）"));
        return withdrawal;
    }

    public static synchronized List<Withdrawal> withdrawals(User user) {
        return new ArrayList<>(listOf(WITHDRAWALS, user));
    }

    public static synchronized void addFeedback(Feedback feedback) {
        FEEDBACK.add(feedback);
    }

    /** Every feedback received, oldest first. */
    public static synchronized List<Feedback> feedback() {
        return new ArrayList<>(FEEDBACK);
    }

    /** A new token for the user of a known one (the old one stays valid), or null for an unknown one. */
    public static synchronized String refreshToken(String token) {
        User user = user(token);
        if (user == null) {
            return null;
        }
        String fresh = UUID.randomUUID().toString().replace("-", "");
        USERS_BY_TOKEN.put(fresh, user);
        return fresh;
    }

    public static synchronized void reset() {
        COIN_RECORDS.clear();
        RECHARGES.clear();
        BONUSES.clear();
        CARDS.clear();
        WITHDRAWALS.clear();
        FEEDBACK.clear();
        accountCount = 0;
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
        UA_EVENTS.clear();
        CHANNEL_REPORTS.clear();
        resetProductModule();
        sdkTaskCount = 0;
        BROWSED.clear();
        LOAN_ORDERS.clear();
        loanOrderCount = 0;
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

    // ---- the product module (com.sybetro.pubmodle): its user's records and the carrier sign-ins ----

    /** A carrier sign-in at phone.51nbapi.com, by its token: what the carrier asked and was told. */
    public static class CarrierLogin {
        public final String token;
        public final String mobile;
        public boolean passwordOk;
        public String captcha;
        public String sms;
        public long smsAt;
        public long verifiedAt = -1;

        CarrierLogin(String token, String mobile) {
            this.token = token;
            this.mobile = mobile;
        }
    }

    private static final Map<String, CarrierLogin> CARRIER_LOGINS = new HashMap<>();
    private static String lastCaptcha;
    private static long carrierReportDelayMs = 10000;
    /** The product module user's records by name (identity, operator, credit card), each a map of its fields. */
    private static final Map<String, Map<String, String>> PRODUCT_RECORDS = new HashMap<>();
    /** Library products the user applied for, and the market products whose authorisation was pushed. */
    private static final List<String> LIB_APPLIED = new ArrayList<>();
    private static final Map<String, String> AUTH_PUSHED = new HashMap<>();

    private static void resetProductModule() {
        CARRIER_LOGINS.clear();
        lastCaptcha = null;
        carrierReportDelayMs = 10000;
        PRODUCT_RECORDS.clear();
        LIB_APPLIED.clear();
        AUTH_PUSHED.clear();
    }

    public static synchronized CarrierLogin newCarrierLogin(String mobile) {
        CarrierLogin login = new CarrierLogin(UUID.randomUUID().toString().replace("-", ""), mobile);
        CARRIER_LOGINS.put(login.token, login);
        return login;
    }

    public static synchronized CarrierLogin carrierLogin(String token) {
        return token == null ? null : CARRIER_LOGINS.get(token);
    }

    /** A new image captcha for the login; the user reads it off the picture. */
    public static synchronized String newCaptcha(CarrierLogin login) {
        login.captcha = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        lastCaptcha = login.captcha;
        return login.captcha;
    }

    /** The code in the last captcha picture sent (what the user sees in it), else null. */
    public static synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** How long the carrier takes to make its report after the SMS check. */
    public static synchronized void setCarrierReportDelay(long ms) {
        carrierReportDelayMs = ms;
    }

    public static synchronized long carrierReportDelay() {
        return carrierReportDelayMs;
    }

    /** The record's fields (a live map, empty when never saved). */
    public static synchronized Map<String, String> productRecord(String name) {
        return PRODUCT_RECORDS.computeIfAbsent(name, k -> new HashMap<>());
    }

    public static synchronized boolean libApplied(String libProductId) {
        return LIB_APPLIED.contains(libProductId);
    }

    public static synchronized void addLibApplied(String libProductId) {
        LIB_APPLIED.add(libProductId);
    }

    public static synchronized void pushAuth(String productId, String canSubmit) {
        AUTH_PUSHED.put(productId, canSubmit);
    }

    /** "true"/"false" as last pushed for the market product, or null. */
    public static synchronized String pushedAuth(String productId) {
        return AUTH_PUSHED.get(productId);
    }

    // ---- the H5 SDK gateway (galsanex example): its tasks ----
    private static int sdkTaskCount;

    /** A new task id of the H5 SDK's gateway. */
    public static synchronized String newSdkTask() {
        return "T" + (100001 + sdkTaskCount++);
    }

    // Loan market: the products each user opened and the loan orders each user placed.

    /** A product the user opened, and when (the last time counts). */
    public static class Browse {
        public final String productId;
        public final long at;

        Browse(String productId, long at) {
            this.productId = productId;
            this.at = at;
        }
    }

    /** A loan application: the market product applied for; status is the order tab's code. */
    public static class LoanOrder {
        public final String orderId;
        public final String productId;
        public final String status;
        public final long createdAt = System.currentTimeMillis();

        LoanOrder(String orderId, String productId, String status) {
            this.orderId = orderId;
            this.productId = productId;
            this.status = status;
        }
    }

    private static final Map<String, List<Browse>> BROWSED = new HashMap<>();
    private static final Map<String, List<LoanOrder>> LOAN_ORDERS = new HashMap<>();
    private static int loanOrderCount;

    /** Records that the user opened the product: it moves to the front of the user's records. */
    public static synchronized void browse(String userId, String productId) {
        List<Browse> records = BROWSED.get(userId);
        if (records == null) {
            records = new ArrayList<>();
            BROWSED.put(userId, records);
        }
        unbrowse(userId, productId);
        records.add(0, new Browse(productId, System.currentTimeMillis()));
    }

    /** The user's browsing records, newest first. */
    public static synchronized List<Browse> browsed(String userId) {
        List<Browse> records = BROWSED.get(userId);
        return records == null ? new ArrayList<Browse>() : new ArrayList<>(records);
    }

    /** Removes the product from the user's records; false when it was not there. */
    public static synchronized boolean unbrowse(String userId, String productId) {
        List<Browse> records = BROWSED.get(userId);
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).productId.equals(productId)) {
                    records.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized void clearBrowsed(String userId) {
        BROWSED.remove(userId);
    }

    public static synchronized LoanOrder addLoanOrder(String userId, String productId, String status) {
        List<LoanOrder> orders = LOAN_ORDERS.get(userId);
        if (orders == null) {
            orders = new ArrayList<>();
            LOAN_ORDERS.put(userId, orders);
        }
        LoanOrder order = new LoanOrder("L" + (200001 + loanOrderCount++), productId, status);
        orders.add(0, order);
        return order;
    }

    /** The user's loan orders, newest first, of the status (all when status is empty). */
    public static synchronized List<LoanOrder> loanOrders(String userId, String status) {
        List<LoanOrder> result = new ArrayList<>();
        List<LoanOrder> orders = LOAN_ORDERS.get(userId);
        if (orders != null) {
            for (LoanOrder order : orders) {
                if (status == null || status.isEmpty() || status.equals(order.status)) {
                    result.add(order);
                }
            }
        }
        return result;
    }
}
