/*
 * Part of the stand-in backend: the paths the app's own screens call (start, review flag and
 * upgrade, channel reports, pop-up ad, main tabs, home, news, reports, mine), and the images its
 * answers name (solid-colour PNGs made here, served under /standin/img/).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static server.Envelope.loginExpired;
import static server.Envelope.map;

public class AppRoutes {

    public static final String IMG_BASE = "https://api.lender.example/standin/img/";

    /** The check products of the home page: code, title, sub title, page. */
    private static final String[][] PRODUCTS = {
            {"NB", "黑名单检测", "网贷黑名单，一查便知", "https://h5.example/pages/whcheck?cid=NB&isShowHeader=false&isApp=A"},
            {"TR", "通话风险检测", "通话记录风险分析", "https://h5.example/pages/trcheck?cid=TR&isShowHeader=false&isApp=A"},
            {"NL", "网贷申请记录", "注册/借贷记录，深度检测", "https://h5.example/pages/wdcheck?cid=NL&isShowHeader=false&isApp=A"},
    };

    private static final String[] TOPICS = {"征信报告怎么看", "信用卡额度提升技巧", "网贷记录对征信的影响",
            "公积金贷款利率解读", "如何避免逾期", "等额本息与等额本金的区别", "个人信用分的构成"};
    private static final String[] AUTHORS = {"信用课堂", "理财小编", "贷款顾问"};

    static void register() {
        StandInServer.route("mhall/parameter/getByCode.json", (params, body) -> parameter(params));
        StandInServer.route("adchannel/ocpc/appCallback.json", (params, body) -> channelReport(params.get("actionType")));
        // The inform and register payloads are sealed with the app's public key: only their arrival is recorded.
        StandInServer.route("adchannel/inform", (params, body) -> channelReport(params.containsKey("xnadc") ? "inform" : null));
        StandInServer.route("adchannel/activate/register", (params, body) -> channelReport(params.containsKey("xnadc") ? "register" : null));
        StandInServer.route("adve/single.json", (params, body) -> popupAd(params));
        StandInServer.route("tabList", (params, body) -> Envelope.ok(tabs(isTrue(params.get("isGodMode")))));
        StandInServer.route("homePageV2", (params, body) -> Envelope.ok(homePage(isTrue(params.get("isGodMode")))));
        StandInServer.route("base-user-gateway/refresh", (params, body) -> refresh(params));
        StandInServer.route("common/article/index.json", (params, body) -> articles(params));
        StandInServer.route("articleData/lookLink.json", (params, body) -> articleLink(params));
        StandInServer.route("order/queryOrderListToken", (params, body) -> orders(params));
        StandInServer.route("user/queryPersonalDetail", (params, body) -> personalDetail(params));
        StandInServer.route("mineList", (params, body) -> Envelope.ok(mineList(params)));
    }

    /** URL of a solid-colour image served by the stand-in; name may end in -WxH for its size. */
    public static String img(String name) {
        return IMG_BASE + name + ".png";
    }

    private static boolean isTrue(String value) {
        return "true".equals(value);
    }

    /** Records a channel report; one without its action or payload is refused. */
    private static String channelReport(String report) {
        if (report == null || report.isEmpty()) {
            return Envelope.fail("PARAM_ERROR", "参数缺失");
        }
        Store.addChannelReport(report);
        return Envelope.ok(null);
    }

    // ---- start: review flag and upgrade ----

    private static String parameter(Map<String, String> params) {
        String function = params.get("function");
        if ("STRONG".equals(function)) {
            // The app reads strong "0" as review mode on.
            return Envelope.ok(map("strong", Store.review() ? "0" : "1"));
        }
        if ("UPGRADE".equals(function)) {
            String appVersion = params.containsKey("appVersion") ? params.get("appVersion") : params.get("version_a");
            if (olderThan(appVersion, Store.latestVersion())) {
                return Envelope.ok(map("status", Store.upgradeMode(), "version", Store.latestVersion(),
                        "context", Store.upgradeNotes(), "url", Store.downloadUrl()));
            }
            return Envelope.ok(map("status", "0"));
        }
        return Envelope.fail("1001", "参数不存在");
    }

    /** Dotted versions compared part by part as numbers; an empty version counts as oldest. */
    static boolean olderThan(String version, String latest) {
        String[] a = version == null || version.isEmpty() ? new String[0] : version.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- main screen ----

    private static String popupAd(Map<String, String> params) {
        if (!"BOMB_SCREEN_ADS".equals(params.get("sceneCode"))) {
            return Envelope.ok(map("adveMsgSingleBO", map("exist", "false")));
        }
        return Envelope.ok(map("adveMsgSingleBO", map("exist", "true", "id", "9001", "marking", "BOMB",
                "logo", img("popup_ad-600x800"),
                "url", "https://h5.example/pages/wdcheck?cid=NL&isShowHeader=false&isApp=A")));
    }

    private static Map<String, Object> tab(String type, String title, String jumpType, String jumpAddress) {
        String name = "tab_" + type.toLowerCase();
        return map("type", type, "title", title, "checkedIcon", img(name + "_on"), "unCheckedIcon", img(name + "_off"),
                "jumpType", jumpType, "jumpAddress", jumpAddress);
    }

    /** Review mode keeps the tabs the review build shows: home, news, reports, mine. */
    private static List<Object> tabs(boolean review) {
        List<Object> tabs = new ArrayList<>();
        tabs.add(tab("INDEX", "首页", "native", ""));
        if (!review) {
            tabs.add(tab("MARKET", "贷款", "native", ""));
        }
        tabs.add(tab("ARTICLE", "资讯", "native", ""));
        tabs.add(tab("REPORT", "报告", "native", ""));
        if (!review) {
            tabs.add(tab("H5", "福利", "h5", "https://h5.app.example/cardCoupon/?isShowHeader=false"));
        }
        tabs.add(tab("MY", "我的", "native", ""));
        return tabs;
    }

    // ---- home tab ----

    private static Map<String, Object> homePage(boolean review) {
        List<Object> banners = new ArrayList<>();
        banners.add(map("id", "101", "logo", img("banner_invite-750x240"), "url", "", "twoKey", "share", "marking", "INVITE"));
        banners.add(map("id", "102", "logo", img("banner_check-750x240"), "url", PRODUCTS[0][3], "twoKey", "h5", "marking", "CHECK"));
        if (!review) {
            banners.add(map("id", "103", "logo", img("banner_credits-750x240"), "url", "", "twoKey", "mycredits", "marking", "CREDITS"));
        }
        List<Object> products = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            String name = "product_" + product[0].toLowerCase();
            products.add(map("code", product[0], "title", product[1], "subTitle", product[2],
                    "totalNumStr", String.valueOf(checksDone(product[0])), "textColor", "#284465",
                    "icon", img(name + "_icon"), "tag", "", "titleImg", img(name + "_title-240x60"),
                    "bgimg", img(name + "_bg-320x200"), "buttonImg", img(name + "_btn-160x48"),
                    "url", product[3], "openSwitch", true));
        }
        Map<String, Object> home = map("advers", banners, "productConfigList", review ? new ArrayList<>() : products);
        if (!review) {
            home.put("adver", map("icon", img("top_ad-120x120"), "url", "https://h5.example/pages/invitecenter?isShowHeader=false&isAPP=A"));
        }
        return home;
    }

    /** A stable count per product, like a running total of checks. */
    private static int checksDone(String code) {
        return 120000 + Math.abs(code.hashCode() % 50000);
    }

    private static String refresh(Map<String, String> params) {
        String token = params.get("token");
        if (Store.user(token) == null) {
            return loginExpired();
        }
        return Envelope.ok(map("token", token));
    }

    // ---- news tab ----

    private static Map<String, Object> article(int i) {
        List<Object> images = new ArrayList<>();
        int imageCount = i % 3 == 0 ? 0 : i % 3 == 1 ? 1 : 3;
        for (int k = 0; k < imageCount; k++) {
            images.add(map("path", img("article_" + (i + 1) + "_" + (k + 1) + "-240x160")));
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1717200000000L - i * 86400000L));
        return map("id", String.valueOf(10001 + i), "categoryId", String.valueOf(1 + i % 3),
                "title", "信用课堂第" + (i + 1) + "期：" + TOPICS[i % TOPICS.length],
                "author", AUTHORS[i % AUTHORS.length], "gmtCreateStr", date, "viewTotal", 100 + i * 37,
                "attachmentMsgBOList", images);
    }

    private static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Pages count from 0, as the news presenter asks. */
    private static String articles(Map<String, String> params) {
        int pageIndex = Math.max(0, intParam(params, "pageIndex", 0));
        int pageSize = Math.max(1, intParam(params, "pageSize", 10));
        int total = Store.articleCount();
        List<Object> page = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < Math.min(total, (pageIndex + 1) * pageSize); i++) {
            page.add(article(i));
        }
        // This backend puts the page beside the result, not under data.
        JSONObject answer = JSON.parseObject(Envelope.ok(null));
        answer.put("articleMsgBOPage", map("resultObj", page, "totalPage", (total + pageSize - 1) / pageSize));
        return answer.toJSONString();
    }

    private static String articleLink(Map<String, String> params) {
        int id = intParam(params, "id", 0);
        if (id < 10001 || id >= 10001 + Store.articleCount()) {
            return Envelope.fail("1002", "文章不存在");
        }
        return Envelope.ok(map("link", "https://h5.app.example/article/detail?id=" + id + "&isShowHeader=false"));
    }

    // ---- reports tab ----

    /** Pages count from 1, as the report list asks. */
    private static String orders(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        List<Store.Order> orders = Store.orders(user, params.get("code"));
        int pageIndex = Math.max(1, intParam(params, "pageIndex", 1));
        int pageSize = Math.max(1, intParam(params, "pageSize", 10));
        List<Object> page = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(orders.size(), pageIndex * pageSize); i++) {
            Store.Order order = orders.get(i);
            long left = order.createdAt + Store.PAY_WINDOW_MS - System.currentTimeMillis();
            String status = "2".equals(order.status) && left <= 0 ? "-1" : order.status;
            page.add(map("orderId", order.orderId, "orderName", order.orderName, "name", order.name != null ? order.name : "报告编号 " + order.orderId,
                    "phone", masked(order.phone != null ? order.phone : user.phone), "icon", img("product_" + order.code.toLowerCase() + "_icon"),
                    "status", status, "reportTimeStr", format.format(new Date(order.createdAt)),
                    "timeout", String.valueOf("2".equals(status) ? left : 0),
                    "detailUrl", "1".equals(status) ? CheckRoutes.reportUrl(order) : "",
                    "prepayId", order.prepayId == null ? "" : order.prepayId));
        }
        return Envelope.ok(page);
    }

    private static String masked(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- mine tab ----

    private static String personalDetail(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        return Envelope.ok(map("phone", masked(user.phone), "currency", user.currency,
                "cashBonus", user.cashBonus, "couponNum", user.couponNum));
    }

    private static Map<String, Object> entry(String type, String title, String jumpType, String jumpAddress, boolean hasBlock, String mark) {
        return map("type", type, "title", title, "checkedIcon", img("mine_" + type.toLowerCase()),
                "jumpType", jumpType, "jumpAddress", jumpAddress, "hasBlock", hasBlock, "mark", mark);
    }

    /** Review mode drops the loan market entries and the invite banner. */
    private static Map<String, Object> mineList(Map<String, String> params) {
        boolean review = isTrue(params.get("isGodMode"));
        List<Object> head = new ArrayList<>();
        if (!review) {
            head.add(entry("ORDERLIST", "贷款申请订单", "native", "", false, ""));
            head.add(entry("BROWSINGHISTORY", "贷款浏览记录", "native", "", false, ""));
        }
        List<Object> central = new ArrayList<>();
        central.add(entry("FEEDBACK", "意见反馈", "native", "", false, ""));
        central.add(entry("HELPCENTER", "帮助中心", "h5", "http://h5.app.example/rhinocerosCredit/helpcenter?isShowHeader=false", true, ""));
        List<Object> bottom = new ArrayList<>();
        bottom.add(entry("LICENSE", "授权协议", "h5", "https://h5.app.example/rhinocerosCredit/exemptionAgreement?isShowHeader=false&isApp=A", false, ""));
        bottom.add(entry("PRIVACYPOLICY", "隐私协议", "h5", "https://h5.app.example/rhinocerosCredit/agree?isShowHeader=false&isApp=A", false, ""));
        String version = params.get("appVersion");
        bottom.add(entry("VERSION", "当前版本", "native", "", false, version == null ? "" : version));
        Map<String, Object> answer = map("mineHeadList", head, "mineCentralList", central, "mineBottomList", bottom);
        if (!review) {
            answer.put("adver", map("icon", img("mine_invite-690x160")));
        }
        return answer;
    }

    // ---- images ----

    private static final int[] PALETTE = {0x108EE9, 0xFF5400, 0x2EB872, 0x8E44AD, 0xF5A623, 0x1ABC9C, 0xE74C3C, 0x34495E};
    private static final Pattern SIZE = Pattern.compile("-(\\d{1,4})x(\\d{1,4})$");

    /** The PNG for a path under /standin/img/: "_off" names grey, others a colour from the name. */
    public static byte[] image(String file) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        int width = 96;
        int height = 96;
        Matcher size = SIZE.matcher(name);
        if (size.find()) {
            width = Math.max(1, Integer.parseInt(size.group(1)));
            height = Math.max(1, Integer.parseInt(size.group(2)));
        }
        int rgb = name.endsWith("_off") ? 0xBBBBBB : PALETTE[Math.abs(name.replace("_on", "").hashCode() % PALETTE.length)];
        return png(width, height, rgb);
    }

    private static byte[] png(int width, int height, int rgb) {
        int[] argb = new int[width * height];
        java.util.Arrays.fill(argb, 0xFF000000 | rgb);
        return LoginRoutes.png(width, height, argb);
    }
}
