/*
 * Part of the stand-in backend: the paths the product module (com.sybetro.pubmodle) calls, and the
 * carrier sign-in service it talks to (phone.51nbapi.com).
 * - The market side of the library-product detail (where a product opens, the products the user
 *   has not applied for, the authorisation record) answers in the market's envelope (Envelope).
 * - The library product (agreements, verification, submit) answers in the envelope HttpHelper
 *   parses: {"status":{"success":..,"message":..},"data":..}.
 * - The module's own steps (identity, carrier account, loan calculation, banks, credit card,
 *   social-security cities and captcha) answer {"flag":..,"msg":..,"data":..} as their beans read.
 * - The carrier answers {"code","state","message",..}: a state machine per token, whose image
 *   captchas and SMS codes the user has to give back.
 * Everything is computed from the request and Store (the user's identity, carrier sign-ins,
 * card, applications).
 */
package server;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Envelope.empty;
import static server.Envelope.map;
import static server.Envelope.number;

public class ProductRoutes {
    /** The market's products, as MarketRoutes made them; some are library products (lend). */
    private static final List<Map<String, Object>> MARKET = new ArrayList<>();
    /** Library product id to the minimum age it lends to. */
    private static final Map<String, Integer> LIB_MIN_AGE = new HashMap<>();

    /** The loan the module's own loan screen offers: amount range, terms in months, monthly rate, fee. */
    private static final int LOAN_MIN = 1000;
    private static final int LOAN_MAX = 50000;
    private static final int[] LOAN_TERMS = {3, 6, 12, 24};
    private static final double LOAN_RATE = 0.008;
    private static final double LOAN_FEE = 0.02;

    private static final String[][] BANKS = {{"工商银行", "gongshangyinhang"}, {"农业银行", "nongyeyinhang"},
            {"中国银行", "zhongguoyinhang"}, {"建设银行", "jiansheyinhang"}, {"交通银行", "jiaotongyinhang"},
            {"招商银行", "zhaoshangyinhang"}, {"浦发银行", "pufayinhang"}, {"民生银行", "minshengyinhang"},
            {"兴业银行", "xingyeyinhang"}, {"光大银行", "guangdayinhang"}, {"平安银行", "pinganyinhang"},
            {"华夏银行", "huaxiayinhang"}, {"邮储银行", "youchuyinhang"}, {"北京银行", "beijingyinhang"}};
    /** Social-security cities by province: name, code (its pinyin: the picker's letters and search read it). */
    private static final String[][][] CITIES = {
            {{"杭州", "hangzhou"}, {"宁波", "ningbo"}, {"温州", "wenzhou"}},
            {{"南京", "nanjing"}, {"苏州", "suzhou"}, {"无锡", "wuxi"}},
            {{"广州", "guangzhou"}, {"深圳", "shenzhen"}, {"东莞", "dongguan"}},
            {{"北京", "beijing"}}, {{"上海", "shanghai"}},
            {{"成都", "chengdu"}}, {{"武汉", "wuhan"}}, {{"西安", "xian"}}};
    /** Carrier of a number by its first three digits: which need an image captcha before the SMS. */
    private static final List<String> CAPTCHA_FIRST = Arrays.asList("130", "131", "132", "155", "156", "166", "175", "176", "185", "186",
            "133", "153", "173", "177", "180", "181", "189", "199");
    private static final String CARRIER_PASSWORD = "123456";
    /** An SMS code stays valid this long. */
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;

    /**
     * Called by MarketRoutes for each product it makes: every tenth from the third is a library
     * product of the product module (opened through its detail screen), with its loan terms,
     * requirements and minimum age.
     */
    static void lend(int i, Map<String, Object> p) {
        synchronized (MARKET) {
            MARKET.add(p);
        }
        if (i % 10 != 2) {
            return;
        }
        String lib = "LIB" + p.get("id");
        p.put("openMode", "TWO");
        p.put("twoKey", "xn_creditLoan");
        p.put("productOriented", lib);
        // The third lends by the day (its rate then counts per day); the others by the month.
        boolean daily = i / 10 == 2;
        p.put("interestTypeUnit", daily ? "天" : "个月");
        p.put("interestType", daily ? "DAY" : "MONTH");
        p.put("interestRateUnit", daily ? "%/日" : "%/月");
        List<Map<String, Object>> items = new ArrayList<>();
        for (int term : daily ? new int[]{7, 14, 30} : new int[]{3, 6, 12, 24}) {
            items.add(map("name", term + (daily ? "天" : "个月"), "value", String.valueOf(term)));
        }
        p.put("loanItemList", items);
        int minAge = 20 + i / 10 * 3;
        LIB_MIN_AGE.put(lib, minAge);
        p.put("requirementList", Arrays.asList(minAge + "-55周岁", "本人实名手机号", "有稳定收入"));
        p.put("compensate", false);
    }

    static void register() {
        // ---- market side of the library product ----
        StandInServer.route("cspadve/product/addressDistribution.json", (params, body) -> {
            String lib = params.get("productId");
            if (!LIB_MIN_AGE.containsKey(lib)) {
                return Envelope.fail("PRODUCT_OFFLINE", "产品已下架");
            }
            return Envelope.ok(map("url", "https://h5.app.example/libproduct/info.html?productId=" + lib));
        });
        StandInServer.route("cspadve/product/queryUserNotApplyList.json", (params, body) -> {
            int pageSize = number(params.get("pageSize"), 15);
            List<Map<String, Object>> page = new ArrayList<>();
            synchronized (MARKET) {
                for (Map<String, Object> p : MARKET) {
                    if (page.size() < pageSize && !Store.libApplied(String.valueOf(p.get("productOriented")))
                            && !LIB_MIN_AGE.containsKey(p.get("productOriented"))) {
                        Map<String, Object> shown = new LinkedHashMap<>(p);
                        shown.put("loanMaxAmount", String.valueOf(p.get("loanLimitMax")));
                        page.add(shown);
                    }
                }
            }
            return Envelope.ok(map("pageBean", map("resultObj", page, "pageSize", pageSize)));
        });
        StandInServer.route("cspadve/user_product_auth_push/insert.json", (params, body) -> {
            if (empty(params.get("productId"))) {
                return Envelope.fail("PARAM_ERROR", "缺少产品");
            }
            Store.pushAuth(params.get("productId"), params.get("canSubmitOrder"));
            return Envelope.ok(map("productId", params.get("productId"), "canSubmitOrder", params.get("canSubmitOrder")));
        });

        // ---- the library product ----
        StandInServer.route("libproduct/agreement/list", (params, body) -> {
            String lib = params.get("productId");
            if (!LIB_MIN_AGE.containsKey(lib)) {
                return status(false, "产品不存在", null);
            }
            return status(true, "成功", Arrays.asList(
                    map("title", "借款协议", "content", "https://h5.app.example/libproduct/agreement/loan.html?productId=" + lib),
                    map("title", "个人信息授权书", "content", "https://h5.app.example/libproduct/agreement/auth.html?productId=" + lib)));
        });
        StandInServer.route("libproduct/verify", (params, body) -> {
            String lib = params.get("productId");
            if (!LIB_MIN_AGE.containsKey(lib)) {
                return status(false, "产品不存在", null);
            }
            return status(true, "成功", verification(lib));
        });
        StandInServer.route("libproduct/submit", (params, body) -> {
            String lib = params.get("productId");
            if (!LIB_MIN_AGE.containsKey(lib)) {
                return status(false, "产品不存在", null);
            }
            Map<String, Object> state = verification(lib);
            if (!Boolean.TRUE.equals(state.get("canSubmitOrder"))) {
                return status(false, Boolean.TRUE.equals(state.get("filterStatus")) ? "请先完成认证" : String.valueOf(state.get("filterMessage")), null);
            }
            Store.addLibApplied(lib);
            // The order is the user's the request names (appUserId, token), under the market's product.
            Store.User user = Store.user(params.get("token"));
            if (user != null && user.userId.equals(params.get("appUserId"))) {
                Store.addLoanOrder(user.userId, lib.substring("LIB".length()), "AUDITING");
            }
            return status(true, "申请已提交", map("url", ""));
        });

        // ---- the module's own steps ----
        StandInServer.route("product/idcard/get", (params, body) -> {
            Map<String, String> id = Store.productRecord("identity");
            return flag(true, "成功", map("realName", text(id.get("realName")), "idCardNO", text(id.get("idCardNO")),
                    "frontPic", text(id.get("frontPic")), "backPic", text(id.get("backPic")), "headPic", text(id.get("headPic"))));
        });
        StandInServer.route("product/idcard/save", (params, body) -> {
            Map<String, String> form = new HashMap<>(params);
            Map<String, Integer> files = new HashMap<>();
            multipart(body, form, files);
            if (empty(form.get("realName")) || !form.get("realName").matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                return flag(false, "请填写正确的姓名", null);
            }
            if (birthday(form.get("idCardNO")) == null) {
                return flag(false, "身份证号码有误", null);
            }
            Map<String, String> saved = new HashMap<>();
            String[][] photos = {{"file1", "frontPic", "正面"}, {"file2", "backPic", "反面"}, {"file3", "headPic", "手持"}};
            for (String[] photo : photos) {
                if (files.getOrDefault(photo[0], 0) > 0) {
                    saved.put(photo[1], AppRoutes.img("idcard_" + photo[1] + "_" + Math.abs(form.get("idCardNO").hashCode()) + "-320x200"));
                } else if (!empty(form.get(photo[1]))) {
                    saved.put(photo[1], form.get(photo[1]));
                } else {
                    return flag(false, "请上传身份证" + photo[2] + "照片", null);
                }
            }
            Map<String, String> id = Store.productRecord("identity");
            synchronized (Store.class) {
                id.putAll(saved);
                id.put("realName", form.get("realName"));
                id.put("idCardNO", form.get("idCardNO").toUpperCase());
            }
            return flag(true, "身份认证成功", null);
        });
        StandInServer.route("product/operator/get", (params, body) -> {
            Map<String, String> operator = Store.productRecord("operator");
            return flag(true, "成功", map("mobile", text(operator.get("mobile")), "password", text(operator.get("password"))));
        });
        StandInServer.route("product/loan/calculate", (params, body) -> loan(params));
        StandInServer.route("product/loan/submit", (params, body) -> {
            int amount = number(params.get("amount"), 0);
            int term = number(params.get("term"), 0);
            if (amount < LOAN_MIN || amount > LOAN_MAX || Arrays.stream(LOAN_TERMS).noneMatch(t -> t == term)) {
                return flag(false, "借款金额或期限有误", null);
            }
            Map<String, String> loans = Store.productRecord("loans");
            String loanId;
            synchronized (Store.class) {
                loanId = "L" + (10001 + loans.size());
                loans.put(loanId, amount + "/" + term);
            }
            return flag(true, "成功", map("loanDetailUrl", "https://h5.app.example/product/loan/detail.html?loanId=" + loanId
                    + "&amount=" + amount + "&term=" + term, "title", "借款详情"));
        });
        StandInServer.route("product/bank/list", (params, body) -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (String[] bank : BANKS) {
                banks.add(map("bankname", bank[0], "pinyin", bank[1]));
            }
            return flag(true, "成功", banks);
        });
        StandInServer.route("product/creditcard/get", (params, body) -> {
            Map<String, String> card = Store.productRecord("creditCard");
            if (!card.containsKey("creditCardNo")) {
                return flag(true, "成功", null);
            }
            String number = card.get("creditCardNo");
            String id = card.get("creditCardID");
            // Card C1002 was photographed (the system camera and crop retake it); the others were scanned.
            return flag(true, "成功", map("photoType", "C1002".equals(id) ? 1 : 2, "imgAdd", card.containsKey("imgAdd") ? card.get("imgAdd") : AppRoutes.img("creditcard_" + id + "-320x200"),
                    "creditCardFullNo", number, "creditCardID", id, "creditCardShortNo", number.substring(number.length() - 4)));
        });
        StandInServer.route("product/creditcard/save", (params, body) -> {
            Map<String, String> form = new HashMap<>(params);
            Map<String, Integer> files = new HashMap<>();
            multipart(body, form, files);
            String number = text(form.get("creditCardNo")).replace(" ", "");
            if (!luhn(number)) {
                return JSON.toJSONString(map("flag", false, "msg", "信用卡号有误"));
            }
            Map<String, String> card = Store.productRecord("creditCard");
            synchronized (Store.class) {
                card.put("creditCardNo", number);
                card.put("creditCardID", empty(form.get("creditCardID")) ? "C1001" : form.get("creditCardID"));
                if (files.getOrDefault("creditCardPhoto", 0) > 0) {
                    card.put("imgAdd", AppRoutes.img("creditcard_" + number + "-320x200"));
                }
            }
            return JSON.toJSONString(map("flag", true, "msg", "保存成功"));
        });
        StandInServer.route("shebao/city/list", (params, body) -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[][] province : CITIES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (String[] city : province) {
                    cities.add(map("name", city[0], "code", city[1]));
                }
                provinces.add(map("cityList", cities));
            }
            return JSON.toJSONString(map("flag", true, "msg", "成功", "dataRows", provinces));
        });
        StandInServer.route("shebao/imageCode", (params, body) -> {
            for (String[][] province : CITIES) {
                for (String[] city : province) {
                    if (city[1].equals(params.get("cityCode"))) {
                        Store.CarrierLogin login = Store.newCarrierLogin(city[1]);
                        Store.newCaptcha(login);
                        return JSON.toJSONString(map("flag", true, "msg", "成功", "imageCode",
                                AppRoutes.img("captcha_" + login.token.substring(0, 8) + "-120x44"), "session_token", login.token));
                    }
                }
            }
            return JSON.toJSONString(map("flag", false, "msg", "该城市暂不支持"));
        });

        // ---- ApplyLoanActivity's application ----
        StandInServer.route("bslend/order/save.json", (params, body) -> {
            int amount = number(params.get("loanAmount"), 0);
            if (amount < 10000 || amount > 5000000 || empty(params.get("loanTerm")) || empty(params.get("loanUse"))) {
                return Envelope.fail("PARAM_ERROR", "申请信息有误");
            }
            Map<String, String> order = Store.productRecord("applyLoan:" + params.get("appUserId"));
            synchronized (Store.class) {
                order.put("loanAmount", String.valueOf(amount));
                order.put("loanTerm", params.get("loanTerm"));
                order.put("loanUse", params.get("loanUse"));
                order.put("id", empty(params.get("id")) ? "B" + (100000 + Math.abs(String.valueOf(params.get("appUserId")).hashCode()) % 900000) : params.get("id"));
            }
            return Envelope.ok(new HashMap<>(order));
        });
        StandInServer.route("bslend/order/query.json", (params, body) ->
                Envelope.ok(new HashMap<>(Store.productRecord("applyLoan:" + params.get("appUserId")))));

        // ---- the carrier (phone.51nbapi.com) ----
        StandInServer.route("getPhoneToken3.ashx", (params, body) -> {
            String mobile = text(params.get("mobile"));
            if (!mobile.matches("1[3-9]\\d{9}")) {
                return carrier("1", 0, "暂不支持该号码", null);
            }
            Store.CarrierLogin login = Store.newCarrierLogin(mobile);
            return carrier("0", 1, "请提交服务密码", map("token", login.token));
        });
        StandInServer.route("submitAuthentication3.ashx", (params, body) -> {
            Store.CarrierLogin login = Store.carrierLogin(params.get("token"));
            if (login == null) {
                return carrier("1", 0, "登录已失效，请重新提交", null);
            }
            if (!CARRIER_PASSWORD.equals(params.get("password"))) {
                return carrier("1", 0, "服务密码错误", null);
            }
            login.passwordOk = true;
            if (CAPTCHA_FIRST.contains(login.mobile.substring(0, 3))) {
                String captcha = params.get("captcha");
                if (empty(captcha) || "false".equals(captcha)) {
                    return carrier("0", 2, "请输入图片验证码", null);
                }
                if (!captcha.equals(login.captcha)) {
                    return carrier("0", 2, "图片验证码错误", null);
                }
            }
            sendCarrierSms(login);
            return carrier("0", 4, "短信验证码已发送", null);
        });
        StandInServer.route("getCaptchaCode3.ashx", (params, body) -> {
            Store.CarrierLogin login = Store.carrierLogin(params.get("token"));
            if (login == null) {
                return carrier("1", 0, "登录已失效，请重新提交", null);
            }
            Store.newCaptcha(login);
            // The captcha answers the step that asked for it: the password submit (8) or the SMS resend (10).
            int next = number(params.get("state"), 0) == 11 ? 10 : 8;
            return carrier("0", next, "请输入图片验证码", map("captchaImg",
                    AppRoutes.img("captcha_" + login.token.substring(0, 8) + "_" + System.nanoTime() % 100000 + "-120x44")));
        });
        StandInServer.route("getPhoneNoteCode3.ashx", (params, body) -> {
            Store.CarrierLogin login = Store.carrierLogin(params.get("token"));
            if (login == null || !login.passwordOk) {
                return carrier("1", 0, "登录已失效，请重新提交", null);
            }
            String captcha = params.get("captcha");
            if (CAPTCHA_FIRST.contains(login.mobile.substring(0, 3)) && (empty(captcha) || !captcha.equals(login.captcha))) {
                return carrier("0", 11, "请输入图片验证码", null);
            }
            sendCarrierSms(login);
            return carrier("0", 4, "短信验证码已发送", null);
        });
        StandInServer.route("checkSmsNoteCode3.ashx", (params, body) -> {
            Store.CarrierLogin login = Store.carrierLogin(params.get("token"));
            if (login == null || login.sms == null) {
                return carrier("1", 0, "登录已失效，请重新提交", null);
            }
            if (System.currentTimeMillis() - login.smsAt > SMS_VALID_MS) {
                login.sms = null;
                return carrier("40316", 10, "短信验证码已过期，请重新获取", null);
            }
            if (!login.sms.equals(params.get("sms_code"))) {
                return carrier("0", 4, "短信验证码错误", null);
            }
            login.verifiedAt = System.currentTimeMillis();
            return carrier("0", 3, "认证成功", null);
        });
        StandInServer.route("getBaseDataReport3.ashx", (params, body) -> {
            Store.CarrierLogin login = Store.carrierLogin(params.get("token"));
            if (login == null || login.verifiedAt < 0 || !login.mobile.equals(params.get("mobile"))) {
                return carrier("1", 0, "认证未完成", null);
            }
            if (System.currentTimeMillis() < login.verifiedAt + Store.carrierReportDelay()) {
                return carrier("40399", 3, "报告生成中", null);
            }
            Map<String, String> operator = Store.productRecord("operator");
            synchronized (Store.class) {
                operator.put("mobile", login.mobile);
                operator.put("password", String.valueOf(params.get("password")));
                operator.put("sourceId", String.valueOf(700000 + Math.abs(login.token.hashCode()) % 100000));
            }
            return carrier("200", 0, "报告已生成", map("source_id", operator.get("sourceId")));
        });
    }

    /** The user's verification for the library product, as its detail screen reads it. */
    private static Map<String, Object> verification(String lib) {
        Map<String, String> identity = Store.productRecord("identity");
        boolean named = !empty(identity.get("idCardNO"));
        boolean operator = !empty(Store.productRecord("operator").get("sourceId"));
        boolean card = !empty(Store.productRecord("creditCard").get("creditCardNo"));
        List<Map<String, Object>> infos = new ArrayList<>();
        infos.add(info("实名认证", "authentication", named, true));
        infos.add(info("运营商认证", "operator", operator, true));
        infos.add(info("信用卡认证", "creditCard", card, false));
        // Filtered out when the ID number shows the user younger than the product lends to.
        LocalDate born = named ? birthday(identity.get("idCardNO")) : null;
        int minAge = LIB_MIN_AGE.get(lib);
        boolean passes = born == null || !born.plusYears(minAge).isAfter(LocalDate.now());
        Map<String, Object> data = map("hasAuth", named, "filterStatus", passes,
                "filterMessage", passes ? "" : "很抱歉，该产品仅面向" + minAge + "周岁以上用户，为您推荐以下产品");
        data.put("canSubmitOrder", named && operator && passes && !Store.libApplied(lib));
        data.put("requiredInfos", infos);
        return data;
    }

    private static Map<String, Object> info(String title, String key, boolean done, boolean necessary) {
        Map<String, Object> info = map("title", title, "infoKey", key, "state", done ? "已认证" : "未认证", "necessary", necessary);
        info.put("icon", AppRoutes.img("rz_" + key + (done ? "_on" : "_off")));
        info.put("link", "https://h5.app.example/libproduct/auth/" + key + ".html");
        return info;
    }

    /** The loan screen's figures for the asked amount and term (0 for either: the largest amount, the first term). */
    private static String loan(Map<String, String> params) {
        int amount = number(params.get("amount"), 0);
        int term = number(params.get("term"), 0);
        if (amount == 0) {
            amount = LOAN_MAX;
        }
        if (amount < LOAN_MIN || amount > LOAN_MAX) {
            return flag(false, "借款金额需在" + LOAN_MIN + "-" + LOAN_MAX + "元之间", null);
        }
        if (term == 0) {
            term = LOAN_TERMS[0];
        }
        final int chosen = term;
        if (Arrays.stream(LOAN_TERMS).noneMatch(t -> t == chosen)) {
            return flag(false, "暂不支持该期限", null);
        }
        List<Map<String, Object>> terms = new ArrayList<>();
        for (int t : LOAN_TERMS) {
            terms.add(map("name", t + "期", "value", t));
        }
        double perPeriod = amount / (double) term + amount * LOAN_RATE;
        double arrival = amount * (1 - LOAN_FEE);
        List<Map<String, Object>> items = Arrays.asList(
                map("title", "贷款费率", "content", String.format("月利率<font color='#FF5400'>%.2f%%</font>", LOAN_RATE * 100)),
                map("title", "每期应还", "content", String.format("<font color='#FF5400'>%.2f</font>元", perPeriod)),
                map("title", "到账金额", "content", String.format("<font color='#FF5400'>%.2f</font>元", arrival)));
        Map<String, Object> data = map("termList", terms, "item", items, "term", term, "amount", amount);
        data.put("minAmount", String.valueOf(LOAN_MIN));
        data.put("maxAmount", String.valueOf(LOAN_MAX));
        data.put("tip", "服务费" + (int) (LOAN_FEE * 100) + "%，放款时扣除");
        return flag(true, "成功", data);
    }

    private static void sendCarrierSms(Store.CarrierLogin login) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        login.sms = code;
        login.smsAt = System.currentTimeMillis();
        Store.sendSms(login.mobile, "【运营商】您正在授权查询通话记录，验证码" + code + "，5分钟内有效。", code);
    }

    /** The birth date an 18-digit ID number carries, or null when the number is not valid (check digit included). */
    static LocalDate birthday(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(idCard.substring(6, 10)), Integer.parseInt(idCard.substring(10, 12)),
                    Integer.parseInt(idCard.substring(12, 14)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * The fields of a multipart form into form, and the size of each file part into files. The
     * body arrives one char a byte (ISO-8859-1), so text fields are decoded as UTF-8.
     */
    private static void multipart(String body, Map<String, String> form, Map<String, Integer> files) {
        int end = body.indexOf("\r\n");
        if (!body.startsWith("--") || end < 0) {
            return;
        }
        String delimiter = body.substring(0, end);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (headers.contains("filename=")) {
                files.put(name.group(1), value.length());
            } else {
                form.put(name.group(1), new String(value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    private static String carrier(String code, int state, String message, Map<String, Object> extra) {
        Map<String, Object> answer = map("code", code, "state", state, "message", message);
        answer.put("reason", message);
        if (extra != null) {
            answer.putAll(extra);
        }
        return JSON.toJSONString(answer);
    }

    private static String flag(boolean flag, String msg, Object data) {
        return JSON.toJSONString(map("flag", flag, "msg", msg, "data", data));
    }

    private static String status(boolean success, String message, Object data) {
        return JSON.toJSONString(map("status", map("success", success, "message", message, "errorCode", success ? "" : "FAIL"), "data", data));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

}
