/*
 * Part of the stand-in backend: the credit checks (blacklist NB, online-loan records NL, call risk
 * TR), the pay page and pay counter, report payment and the report pages. Orders are made from the name, ID number
 * and phone the user typed; Store's table of blacklist entries and online-loan records (by ID
 * number) decides what a report holds; the call-risk task sends an SMS code and waits for it.
 * Nothing is paid by itself: WeChat pay only hands out parameters for the WeChat app, coins start
 * at 0, and only a test's own Store call adds coins or marks an order paid.
 */
package server;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Envelope.loginExpired;
import static server.Envelope.map;

public class CheckRoutes {

    private static final Random RANDOM = new Random();

    static void register() {
        StandInServer.route("gateway/checkFrom", (params, body) -> checkFrom(params));
        StandInServer.route("order/queryUserInfoToken", (params, body) -> usedBefore(params));
        StandInServer.route("order/netBlackListGuide", (params, body) -> blacklistGuide(params));
        StandInServer.route("order/interruptGuide", (params, body) -> interruptGuide(params));
        StandInServer.route("order/detection", (params, body) -> detection(params));
        StandInServer.route("order/phoneRiskDetection", (params, body) -> phoneRiskDetection(params));
        StandInServer.route("order/queryTaskStatus", (params, body) -> taskStatus(params));
        StandInServer.route("virtualCurrency/queryPaymentDetails", (params, body) -> paymentDetails(params));
        StandInServer.route("order/payOrder", (params, body) -> payOrder(params));
        StandInServer.route("order/payConfirm", (params, body) -> payConfirm(params));
        StandInServer.route("gateway/share", (params, body) -> share(params));
        StandInServer.route("virtualCurrency/rechargeVirtualCurrency", (params, body) -> rechargeByWeChat(params));
        StandInServer.route("pages/whreport", (params, body) -> reportPage(params));
        StandInServer.route("pages/wdreport", (params, body) -> reportPage(params));
        StandInServer.route("pages/yysreport", (params, body) -> reportPage(params));
    }

    /** The report page of an order, as the pay page opens it after payment and the report lists link it. */
    public static String reportUrl(Store.Order order) {
        String page = "NB".equals(order.code) ? "whreport" : "NL".equals(order.code) ? "wdreport" : "yysreport";
        return "https://h5.app-service.example/pages/" + page + "?orderId=" + order.orderId + "&code=" + order.code + "&isShowHeader=false";
    }

    private static String title(String code) {
        return "NB".equals(code) ? "黑名单检测" : "NL".equals(code) ? "网贷申请记录" : "通话风险检测";
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String masked(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- the check forms ----

    /** How many reports of the product the stand-in has made, for the form's tip. */
    private static String checkFrom(Map<String, String> params) {
        return Envelope.ok(map("total", Store.orderCount(params.get("code"))));
    }

    /** The people the user checked before, newest first, each once. */
    private static String usedBefore(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        List<Object> people = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Store.Order order : Store.orders(user, "")) {
            if (order.idCard != null && !seen.contains(order.idCard)) {
                seen.add(order.idCard);
                people.add(map("name", order.name, "idCard", order.idCard, "phone", order.phone, "desensePhone", masked(order.phone)));
            }
        }
        return Envelope.ok(people);
    }

    /** "true" while the user has no blacklist check: the other checks advise one first. */
    private static String blacklistGuide(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        return Envelope.ok(String.valueOf(Store.orders(user, "NB").isEmpty()));
    }

    /** The user's newest order of the product that is ready but unpaid, if any. */
    private static String interruptGuide(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        for (Store.Order order : Store.orders(user, params.get("code"))) {
            if ("2".equals(order.status) && order.createdAt + Store.PAY_WINDOW_MS > System.currentTimeMillis()) {
                return Envelope.ok(map("interruptGuide", "true", "orderId", order.orderId));
            }
        }
        return Envelope.ok(map("interruptGuide", "false"));
    }

    /**
     * A blacklist check (NB) makes its order at once. An online-loan check (NL) starts a search
     * ("QUERY"), polled with the task's id as orderId: the first poll is still running, the next
     * ends it, SUCCESS with a new order when the table holds records for the ID number, else FAIL.
     */
    private static String detection(Map<String, String> params) {
        String token = params.get("token");
        Store.User user = Store.user(token);
        if (user == null) {
            return loginExpired();
        }
        String code = params.get("code");
        if ("QUERY".equalsIgnoreCase(params.get("status"))) {
            Store.Task task = Store.task(params.get("orderId"));
            if (task == null || !task.token.equals(token)) {
                return Envelope.fail("2001", "检测任务不存在");
            }
            task.polls++;
            if (task.polls < 2) {
                return Envelope.ok(map("status", "QUERY", "code", task.code, "orderId", task.taskId));
            }
            Store.endTask(task.taskId);
            if (Store.loanRecords(task.idCard).isEmpty()) {
                return Envelope.ok(map("status", "FAIL", "code", task.code, "orderId", ""));
            }
            Store.Order order = newOrder(token, task.code, task.name, task.idCard, task.phone);
            return Envelope.ok(map("status", "SUCCESS", "code", task.code, "orderId", order.orderId));
        }
        String name = params.get("name");
        String idCard = params.get("idCard");
        String phone = params.get("phone");
        if (empty(name) || empty(idCard) || empty(phone) || !("NB".equals(code) || "NL".equals(code))) {
            return Envelope.fail("1001", "请填写完整的检测信息");
        }
        if ("NL".equals(code)) {
            Store.Task task = Store.addTask(token, code, name.trim(), idCard.trim(), phone.trim());
            return Envelope.ok(map("status", "QUERY", "code", code, "orderId", task.taskId));
        }
        Store.Order order = newOrder(token, code, name.trim(), idCard.trim(), phone.trim());
        return Envelope.ok(map("status", "SUCCESS", "code", code, "orderId", order.orderId));
    }

    private static Store.Order newOrder(String token, String code, String name, String idCard, String phone) {
        Store.Order order = Store.addOrder(token, code, title(code), "2");
        order.name = name;
        order.idCard = idCard;
        order.phone = phone;
        return order;
    }

    // ---- the call-risk task ----

    private static Map<String, Object> taskState(Store.Task task, String orderId, String phase, String interfaceType) {
        return map("orderId", orderId, "taskId", task.taskId, "thirdTaskId", "C" + task.taskId, "thirdDataType", "OPERATOR",
                "inputType", "SMS", "interfaceType", interfaceType, "phaseStatus", phase, "code", "TR");
    }

    private static String phoneRiskDetection(Map<String, String> params) {
        String token = params.get("token");
        if (Store.user(token) == null) {
            return loginExpired();
        }
        if (empty(params.get("name")) || empty(params.get("idCard")) || empty(params.get("phone")) || empty(params.get("password"))) {
            return Envelope.fail("1001", "请填写完整的检测信息");
        }
        Store.Task task = Store.addTask(token, "TR", params.get("name").trim(), params.get("idCard").trim(), params.get("phone").trim());
        return Envelope.ok(taskState(task, task.taskId, "LOGIN", "LOGIN"));
    }

    /**
     * The carrier's login first sends an SMS code to the phone and waits for it (WAIT_CODE); a
     * wrong code waits again, the third wrong one fails the task. With the code the report is
     * pushed (PUSH_REPORT), then the next poll ends it with a new order (SUCCESS).
     */
    private static String taskStatus(Map<String, String> params) {
        String token = params.get("token");
        if (Store.user(token) == null) {
            return loginExpired();
        }
        Store.Task task = Store.task(params.get("taskId"));
        if (task == null || !task.token.equals(token)) {
            return Envelope.fail("2001", "检测任务不存在");
        }
        if (task.smsCode == null) {
            task.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
            Store.sendSms(task.phone, "【犀牛信用】您正在进行通话风险检测，验证码" + task.smsCode + "，5分钟内有效。", task.smsCode);
            return Envelope.ok(taskState(task, task.taskId, "WAIT_CODE", "LOGIN"));
        }
        if (!task.codeAccepted) {
            if (!task.smsCode.equals(params.get("inputCode"))) {
                task.wrongCodes++;
                if (task.wrongCodes >= 3) {
                    Store.endTask(task.taskId);
                    return Envelope.ok(taskState(task, task.taskId, "FAIL", "LOGIN"));
                }
                return Envelope.ok(taskState(task, task.taskId, "WAIT_CODE", "LOGIN"));
            }
            task.codeAccepted = true;
            return Envelope.ok(taskState(task, task.taskId, "PROCESSING", "PUSH_REPORT"));
        }
        Store.endTask(task.taskId);
        Store.Order order = newOrder(token, "TR", task.name, task.idCard, task.phone);
        return Envelope.ok(taskState(task, order.orderId, "SUCCESS", "GET_REPORT"));
    }

    // ---- the pay page ----

    private static BigDecimal price(String code) {
        return new BigDecimal("NB".equals(code) ? "19.90" : "NL".equals(code) ? "29.90" : "9.90");
    }

    /** The newcomer cash coupon (5 yuan) once received; a finished share makes the rest free too. */
    private static String paymentDetails(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        Store.Order order = Store.order(params.get("orderId"));
        if (order == null || Store.orders(user, "").indexOf(order) < 0) {
            return Envelope.fail("3001", "订单不存在");
        }
        BigDecimal original = price(order.code);
        BigDecimal coupon = user.newcomerCouponsReceived ? new BigDecimal("5.00") : BigDecimal.ZERO;
        BigDecimal afterCoupon = original.subtract(coupon);
        BigDecimal deduct = order.shared ? original : coupon;
        BigDecimal actual = original.subtract(deduct);
        int vcPrice = actual.multiply(BigDecimal.TEN).intValue();
        int balance = Integer.parseInt(user.currency);
        String deductDesc = order.shared ? "分享免费" : "新人专享现金券";
        return Envelope.ok(map("userId", user.userId, "code", order.code, "name", order.orderName,
                "deducted", String.valueOf(deduct.signum() > 0), "originalPrice", original.toPlainString(),
                "actualPrice", actual.toPlainString(), "deductAmount", deduct.toPlainString(), "deductDesc", deductDesc,
                "closeShareButton", String.valueOf(order.shared), "shareButtonShowPrice", afterCoupon.toPlainString() + "元",
                "defaultPayment", "WXPAY", "vcBalance", String.valueOf(balance), "vcSufficient", String.valueOf(balance >= vcPrice),
                "vcPrice", String.valueOf(vcPrice)));
    }

    /**
     * WXPAY: the parameters the WeChat app needs to pay (the order stays unpaid until WeChat's
     * notice, which never comes here). VCPAY: pays from the coin balance when it covers the price.
     */
    private static String payOrder(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        Store.Order order = Store.order(params.get("orderId"));
        if (order == null || Store.orders(user, "").indexOf(order) < 0) {
            return Envelope.fail("3001", "订单不存在");
        }
        if (!"2".equals(order.status) || order.createdAt + Store.PAY_WINDOW_MS <= System.currentTimeMillis()) {
            return Envelope.fail("3002", "1".equals(order.status) ? "订单已支付" : "订单已关闭");
        }
        if ("WXPAY".equals(params.get("payType"))) {
            return Envelope.ok(map("result", "WAIT_PAY", "code", order.code, "tradeNo", "TN" + order.orderId,
                    "payChannel", "WX", "wxPayParam", wxPayParam(order.orderId)));
        }
        Map<String, Object> details = JSON.parseObject(paymentDetails(params)).getJSONObject("data");
        int vcPrice = Integer.parseInt((String) details.get("vcPrice"));
        int balance = Integer.parseInt(user.currency);
        if (balance < vcPrice) {
            return Envelope.fail("3003", "信用币余额不足");
        }
        user.currency = String.valueOf(balance - vcPrice);
        Store.markPaid(order.orderId);
        return Envelope.ok(map("result", "SUCCESS", "code", order.code, "tradeNo", "TN" + order.orderId, "payChannel", "VC"));
    }

    /** What the WeChat app needs to pay a prepared trade (its prepay id, nonce, time and signature). */
    private static Map<String, Object> wxPayParam(String trade) {
        String nonce = Long.toHexString(RANDOM.nextLong());
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + trade + timeStamp;
        Map<String, Object> wx = map("appId", "wxstandin00000000", "mchId", "1900000109", "prepayId", prepayId,
                "packageStr", "Sign=WXPay", "nonceStr", nonce, "timeStamp", timeStamp, "signType", "MD5");
        wx.put("sign", md5("appid=wxstandin00000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepayId + "&timestamp=" + timeStamp));
        return wx;
    }

    /** A coin recharge by WeChat (the pay counter): the trade waits for WeChat, which never pays here. */
    private static String rechargeByWeChat(Map<String, String> params) {
        if (Store.user(params.get("token")) == null) {
            return loginExpired();
        }
        if (empty(params.get("itemId"))) {
            return Envelope.fail("4001", "请选择充值金额");
        }
        return Envelope.ok(map("wxPayParam", wxPayParam("RC" + params.get("itemId"))));
    }

    /** The cashier's pay number for an unpaid order, registered with the cashier; the next list shows it on the order's row. */
    private static String payConfirm(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        Store.Order order = Store.order(params.get("orderId"));
        if (order == null || Store.orders(user, "").indexOf(order) < 0) {
            return Envelope.fail("3001", "订单不存在");
        }
        if (!"2".equals(order.status)) {
            return Envelope.fail("3002", "1".equals(order.status) ? "订单已支付" : "订单已关闭");
        }
        if (order.prepayId == null) {
            order.prepayId = "PN" + order.orderId + System.currentTimeMillis() % 100000;
        }
        // The cashier takes the pay number as an unpaid order of the report's price.
        String amount = JSON.parseObject(paymentDetails(params)).getJSONObject("data").getString("actualPrice");
        Store.addReportPayment(user, order.prepayId, amount);
        return Envelope.ok(map("orderId", order.orderId, "prepayId", order.prepayId));
    }

    /** A finished share of the order's product: the report becomes free. */
    private static String share(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        Store.Order order = Store.order(params.get("orderId"));
        if (order == null || Store.orders(user, "").indexOf(order) < 0 || !"2".equals(order.status)) {
            return Envelope.ok("false");
        }
        order.shared = true;
        return Envelope.ok("true");
    }

    // ---- the report pages ----

    /** The report of a paid order, from the table; an unpaid one is locked. */
    private static String reportPage(Map<String, String> params) {
        Store.Order order = Store.order(params.get("orderId"));
        String title;
        List<String> lines = new ArrayList<>();
        if (order == null) {
            title = "报告不存在";
        } else if (!"1".equals(order.status)) {
            title = title(order.code) + "报告（待支付）";
            lines.add("支付后可查看报告");
        } else if ("NB".equals(order.code)) {
            List<String> hits = Store.blacklist(order.idCard);
            title = "黑名单检测报告：" + order.name + (hits.isEmpty() ? "，未命中黑名单" : "，命中" + hits.size() + "条");
            lines.addAll(hits);
        } else if ("NL".equals(order.code)) {
            List<String> records = Store.loanRecords(order.idCard);
            title = "网贷申请记录报告：" + order.name + "，共" + records.size() + "条记录";
            lines.addAll(records);
        } else {
            int risky = Store.blacklist(order.idCard).size();
            title = "通话风险检测报告：" + masked(order.phone) + (risky == 0 ? "，低风险" : "，高风险（" + risky + "项）");
            lines.addAll(Store.blacklist(order.idCard));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String line : lines) {
            html.append("<p>").append(line).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
