/*
 * Part of the stand-in backend: the paths of the app shell's other pages and background jobs.
 * The older home pages' data (appgateway/index check states from the user's orders,
 * xnxygateway/homePage product cards), the home banner list, and the upgrade APK file (the small
 * package the build makes with aapt, target/standin/xnxy.apk, served under any path ending .apk).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Envelope.map;

public class ShellRoutes {

    /** The checks of the older home pages: code, title, sub title, page. */
    private static final String[][] CHECKS = {
            {"NB", "黑名单检测", "网贷黑名单，一查便知", "https://h5.example/pages/whcheck?cid=NB&isShowHeader=false&isApp=A"},
            {"TR", "通话风险检测", "通话记录风险分析", "https://h5.example/pages/trcheck?cid=TR&isShowHeader=false&isApp=A"},
            {"NL", "网贷申请记录", "注册/借贷记录，深度检测", "https://h5.example/pages/wdcheck?cid=NL&isShowHeader=false&isApp=A"},
            {"SY", "商业贷款计算器", "多种方式计算商业贷款", ""},
    };

    static void register() {
        StandInServer.route("appgateway/index", (params, body) -> Envelope.ok(checkStates(params)));
        StandInServer.route("xnxygateway/homePage", (params, body) -> Envelope.ok(homePage()));
    }

    /** Each check with the state of the user's latest order of it (none while signed out). */
    private static Map<String, Object> checkStates(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        List<Object> states = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String status = "";
            if (user != null) {
                List<Store.Order> orders = Store.orders(user, CHECKS[i][0]);
                if (!orders.isEmpty()) {
                    status = "1".equals(orders.get(0).status) ? "已出报告" : "2".equals(orders.get(0).status) ? "待支付" : "";
                }
            }
            states.add(map("code", CHECKS[i][0], "status", status));
        }
        return map("productConfigList", states);
    }

    /** The product cards: the three checks, then a calculator (no page: the app opens its own). */
    private static Map<String, Object> homePage() {
        List<Object> products = new ArrayList<>();
        for (String[] check : CHECKS) {
            String name = "product_" + check[0].toLowerCase();
            products.add(map("code", check[0], "title", check[1], "subTitle", check[2], "url", check[3],
                    "tag", AppRoutes.img(name + "_tag-120x40"), "icon", AppRoutes.img(name + "_icon"),
                    "totalNum", String.valueOf(100000 + Math.abs(check[0].hashCode() % 50000)), "openSwitch", true));
        }
        return map("productConfigList", products);
    }

    /** The home banner list (scene XNXY_INDEX): invite (share), a check page, the user's credits. */
    static Map<String, Object> homeBanners() {
        List<Object> banners = new ArrayList<>();
        banners.add(map("id", "201", "logo", AppRoutes.img("home_banner_invite-750x288"), "url", "", "twoKey", "share", "marking", "INVITE"));
        banners.add(map("id", "202", "logo", AppRoutes.img("home_banner_check-750x288"), "url", CHECKS[0][3], "twoKey", "h5", "marking", "CHECK"));
        banners.add(map("id", "203", "logo", AppRoutes.img("home_banner_credits-750x288"), "url", "", "twoKey", "mycredits", "marking", "CREDITS"));
        return map("adveMsgAssembleBOList", banners);
    }

    /** Serves the upgrade APK for a path ending .apk; false for any other path. */
    static boolean serveFile(HttpExchange exchange, String path) throws IOException {
        if (!path.endsWith(".apk")) {
            return false;
        }
        String trustStore = System.getProperty("javax.net.ssl.trustStore", "target/standin/truststore.jks");
        byte[] apk = Files.readAllBytes(Paths.get(trustStore.replace("truststore.jks", "xnxy.apk")));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, apk.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(apk);
        }
        return true;
    }
}
