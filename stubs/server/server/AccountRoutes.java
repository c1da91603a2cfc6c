/*
 * Part of the stand-in backend: the account of the 我的 tab. Coins: the recharge items,
 * the balance, the recharge order the XnPay cashier takes (its payment answers unpaid; only a
 * test's Store call marks it paid) and the paged coin bill. Cash bonus: amounts and lines, the
 * withdrawal page's amounts and cards, and the withdrawal itself (recorded under review, nothing
 * paid out). The cashier's own pages (card binding, account centre) and their form posts, the
 * feedback types and the multipart feedback (parsed and stored), and the token refresh.
 */
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Envelope.loginExpired;
import static server.Envelope.map;

public class AccountRoutes {

    /** The coin packages on sale: coins each, 10 coins a yuan (as the pay page counts), 10% off from 100 coins. */
    private static final int[] PACKAGES = {10, 30, 50, 100, 200, 500};
    /** The withdrawal amounts offered, and the least the code lets through (minWithdraweAmount). */
    private static final int[] WITHDRAW_AMOUNTS = {10, 20, 50, 100};
    static final String MIN_WITHDRAW = "10";

    static void register() {
        StandInServer.route("virtualCurrency/queryVirtualCurrencyItems", (params, body) -> items(params));
        StandInServer.route("virtualCurrency/queryUserVirtualCurrencyInfo", (params, body) -> currency(params));
        StandInServer.route("order/rechargeConfirm", (params, body) -> rechargeConfirm(params));
        StandInServer.route("virtualCurrency/queryVirtualCurrencyRecords", (params, body) -> records(params));
        StandInServer.route("user/queryCashBonusInfo", (params, body) -> cashBonus(params));
        StandInServer.route("user/queryWithdrawalInfo", (params, body) -> withdrawalInfo(params));
        StandInServer.route("order/withdrawalConfirm", (params, body) -> withdrawalConfirm(params));
        StandInServer.route("xnxygateway/feedbackTypeList", (params, body) -> Envelope.ok(map("typeList", feedbackTypes())));
        StandInServer.route("xnxygateway/feedback", (params, body) -> feedback(body));
        StandInServer.route("base-user-gateway/refresh", (params, body) -> refresh(params));
        StandInServer.route("cashier/newcard", (params, body) -> cardPage(params));
        StandInServer.route("/accountCenter", (params, body) -> accountCentre(params));
        StandInServer.route("cashier/bindCard", (params, body) -> bindCard(params));
        StandInServer.route("cashier/pay", (params, body) -> pay(params));
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
    }

    private static int intParam(Map<String, String> params, String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (Exception e) {
            return otherwise;
        }
    }

    // ---- coins ----

    private static BigDecimal discounted(int coins) {
        BigDecimal price = new BigDecimal(coins).movePointLeft(1).setScale(2);
        return coins >= 100 ? price.multiply(new BigDecimal("0.9")).setScale(2) : price;
    }

    private static String items(Map<String, String> params) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < PACKAGES.length; i++) {
            int coins = PACKAGES[i];
            BigDecimal price = new BigDecimal(coins).movePointLeft(1).setScale(2);
            BigDecimal discount = discounted(coins);
            items.add(map("itemId", "VC" + coins, "virtualCurrency", String.valueOf(coins), "price", price.toPlainString(),
                    "discountPrice", discount.toPlainString(), "deductAmount", price.subtract(discount).toPlainString(),
                    "discountDesc", coins >= 100 ? "9折" : "", "discountMark", coins >= 100 ? "优惠" : "", "selected", i == 0));
        }
        return Envelope.ok(items);
    }

    private static String currency(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        return Envelope.ok(map("userId", user.userId, "totalCurrency", user.currency, "permanentCurrency", user.currency,
                "temporaryCurrency", "0", "expiringCurrency", "0"));
    }

    /** A recharge order for the cashier; PAY_PAGE comes from a pay page and carries its payNo. */
    private static String rechargeConfirm(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        String itemId = params.get("itemId");
        int coins = -1;
        for (int pack : PACKAGES) {
            if (("VC" + pack).equals(itemId)) {
                coins = pack;
            }
        }
        if (coins < 0) {
            return Envelope.fail("3001", "充值项不存在");
        }
        if ("PAY_PAGE".equalsIgnoreCase(params.get("source")) && (params.get("payNo") == null || params.get("payNo").isEmpty())) {
            return Envelope.fail("3002", "支付单号不能为空");
        }
        Store.Recharge recharge = Store.addRecharge(user, coins, discounted(coins).toPlainString());
        return Envelope.ok(map("prepayId", recharge.prepayId, "totalCurrency", user.currency));
    }

    /** The coin bill, pageIndex from 0. */
    private static String records(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        int page = intParam(params, "pageIndex", 0);
        int size = Math.max(1, intParam(params, "pageSize", 10));
        List<Store.CoinRecord> all = Store.coinRecords(user);
        List<Object> lines = new ArrayList<>();
        for (int i = page * size; i >= 0 && i < Math.min(all.size(), (page + 1) * size); i++) {
            Store.CoinRecord record = all.get(i);
            lines.add(map("type", record.type, "currency", record.currency, "desc", record.desc,
                    "createAt", time(record.createdAt), "expireTime", ""));
        }
        return Envelope.ok(map("totalPage", (all.size() + size - 1) / size, "xnxyVirtualCurrencyDealRecords", lines));
    }

    // ---- cash bonus and withdrawal ----

    private static String cashBonus(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        List<Object> lines = new ArrayList<>();
        for (Store.Bonus bonus : Store.bonuses(user)) {
            if ("1".equals(bonus.type)) {
                total = total.add(new BigDecimal(bonus.amount));
            }
            lines.add(map("type", bonus.type, "amount", bonus.amount, "desc", bonus.desc, "createAt", time(bonus.createdAt)));
        }
        return Envelope.ok(map("availableAmount", user.cashBonus, "totalAmount", total.toPlainString(),
                "bindCard", !Store.cards(user).isEmpty(), "cashBonusDetailsList", lines, "minWithdraweAmount", MIN_WITHDRAW));
    }

    private static Map<String, Object> card(Store.Card card) {
        return map("cardId", card.cardId, "bankName", card.bankName, "bankCardTail", card.tail,
                "icon", "https://api.app.example/standin/img/bank-" + card.cardId + "-64x64");
    }

    private static String withdrawalInfo(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        List<Object> cards = new ArrayList<>();
        for (Store.Card card : Store.cards(user)) {
            cards.add(card(card));
        }
        List<Object> amounts = new ArrayList<>();
        for (int amount : WITHDRAW_AMOUNTS) {
            amounts.add(map("id", "W" + amount, "amount", String.valueOf(amount), "selected", false));
        }
        // A map of its own for the default card: fastjson writes a repeated object as a $ref.
        return Envelope.ok(map("amount", user.cashBonus, "bankCards", cards,
                "defaultBankCard", cards.isEmpty() ? null : card(Store.cards(user).get(0)), "withdrawalInfoList", amounts));
    }

    private static String withdrawalConfirm(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        Store.Card card = null;
        for (Store.Card mine : Store.cards(user)) {
            card = mine.cardId.equals(params.get("cardId")) ? mine : card;
        }
        if (card == null) {
            return Envelope.fail("3101", "请选择银行卡");
        }
        String amount = null;
        for (int option : WITHDRAW_AMOUNTS) {
            amount = ("W" + option).equals(params.get("withdrawalId")) ? String.valueOf(option) : amount;
        }
        if (amount == null) {
            return Envelope.fail("3102", "请选择提现金额");
        }
        if (new BigDecimal(amount).compareTo(new BigDecimal(user.cashBonus)) > 0) {
            return Envelope.fail("3103", "您的提现金额不足");
        }
        Store.withdraw(user, card.cardId, amount);
        return Envelope.ok(true);
    }

    // ---- the cashier's own pages and their form posts ----

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The card-binding page: a form posting the card with the token the app opened it with. */
    private static String cardPage(Map<String, String> params) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>绑定银行卡</title></head><body><h1>绑定银行卡</h1>"
                + "<form method=\"post\" action=\"/cashier/bindCard\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + escape(params.get("token")) + "\">"
                + "<input name=\"bankName\" placeholder=\"开户银行\"><input name=\"cardNo\" placeholder=\"银行卡号\">"
                + "<button>确认绑卡</button></form></body></html>\n";
    }

    private static String accountCentre(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        StringBuilder cards = new StringBuilder();
        if (user != null) {
            for (Store.Card card : Store.cards(user)) {
                cards.append("<li>").append(escape(card.bankName)).append(" (").append(card.tail).append(")</li>");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>账户中心</title></head><body><h1>账户中心</h1>"
                + "<ul>" + cards + "</ul></body></html>\n";
    }

    private static String bindCard(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        String cardNo = params.get("cardNo");
        String bankName = params.get("bankName");
        if (cardNo == null || !cardNo.matches("\\d{12,19}") || bankName == null || bankName.isEmpty()) {
            return Envelope.fail("3201", "请输入正确的银行卡信息");
        }
        return Envelope.ok(card(Store.bindCard(user, bankName, cardNo)));
    }

    /** The cashier's pay confirmation (a recharge or a report's pay number): unpaid unless a test's Store call paid it. */
    private static String pay(Map<String, String> params) {
        Store.Recharge recharge = Store.recharge(params.get("payNo"));
        if (recharge == null) {
            return Envelope.fail("3301", "支付单不存在");
        }
        return Envelope.ok(map("payNo", recharge.prepayId, "amount", recharge.price, "status", recharge.paid ? "SUCCESS" : "PENDING_PAY"));
    }

    // ---- feedback ----

    private static List<Object> feedbackTypes() {
        List<Object> types = new ArrayList<>();
        String[] names = {"功能建议", "页面问题", "账户问题", "其他"};
        for (int i = 0; i < names.length; i++) {
            types.add(map("type", String.valueOf(i + 1), "name", names[i], "check", false));
        }
        return types;
    }

    /**
     * The multipart form, read as ISO-8859-1 text (one char a byte): the boundary is its first
     * line; each part's name, file name and content.
     */
    private static String feedback(String body) {
        int lineEnd = body.indexOf("\r\n");
        if (!body.startsWith("--") || lineEnd < 0) {
            return Envelope.fail("3401", "请求格式错误");
        }
        String boundary = body.substring(0, lineEnd);
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                names.add(file.group(1));
                sizes.add(content.length());
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String message = fields.get("message");
        if (message == null || message.trim().isEmpty()) {
            return Envelope.fail("3402", "请输入反馈内容");
        }
        Store.addFeedback(new Store.Feedback(fields, names, sizes));
        return Envelope.ok("true");
    }

    // ---- token ----

    /** A new token for a known one; an unknown one is refused with 40100. */
    private static String refresh(Map<String, String> params) {
        String fresh = Store.refreshToken(params.get("token"));
        return fresh == null ? loginExpired() : Envelope.ok(map("token", fresh));
    }
}
