/*
 * Part of the stand-in backend: the paths the app's loan market module and analytics call.
 * The market answers in the envelope HttpClient2 parses (result.success decides; data is handed
 * on as JSON text), from a store of 30 products made from their index (amounts, rates, terms,
 * tags, the cities they lend in, how a tap opens them) and from Store's browsing records and loan
 * orders per user; the analytics answers in the same envelope, from the sessions it opened and
 * the events it was sent.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Envelope.empty;
import static server.Envelope.map;
import static server.Envelope.number;

public class MarketRoutes {
    private static final String[] NAMES = {"安心", "速达", "易借", "金桥", "信诚", "福满", "惠民", "随心", "宜家", "汇通"};
    private static final String[] SUFFIXES = {"贷", "花", "借"};
    private static final String[][] CATEGORIES = {{"大额贷", "LARGE"}, {"小额贷", "SMALL"}, {"极速贷", "FAST"}, {"低息贷", "LOW_RATE"}};
    private static final String[] TAGS = {"放款快", "额度高", "利率低", "新品", "门槛低"};
    private static final int[][] TERMS = {{1, 3}, {3, 6}, {6, 12}, {3, 12}, {12, 24}, {6, 36}};
    private static final String[][] TERM_CHOICES = {{"3个月以内", "0", "3"}, {"3-6个月", "3", "6"}, {"6-12个月", "6", "12"}, {"12个月以上", "12", "36"}};
    /** The cities (or provinces) a product lends in; empty: everywhere. */
    private static final String[][] CITY_SETS = {{}, {"北京市", "上海市", "广州市", "深圳市"}, {}, {"杭州市", "宁波市", "浙江省"}};
    /** The loan order tabs: status code and name; ALL lists every order. */
    private static final String[][] ORDER_TABS = {{"ALL", "全部"}, {"AUDITING", "审核中"}, {"PASSED", "已通过"}, {"REFUSED", "未通过"}};
    private static final String[][] SORTS = {{"综合排序", "", ""}, {"额度最高", "loanLimitMax", "DESC"}, {"利率最低", "interestRate", "ASC"}, {"放款最快", "loanSpeed", "ASC"}, {"通过率高", "passRate", "DESC"}};

    private static final List<Map<String, Object>> PRODUCTS = new ArrayList<>();
    /** Events received by session id. */
    private static final Map<String, Integer> EVENTS = new HashMap<>();
    private static int sessions;

    static {
        for (int i = 0; i < 30; i++) {
            PRODUCTS.add(product(i));
        }
    }

    static void register() {
        StandInServer.route("bsappconfig/appCheat/applyLoanCheat.json", (params, body) -> {
            // The review-mode check: true while the store is in review.
            return Envelope.ok(map("cheat", Store.review()));
        });
        StandInServer.route("cspadve/loan_tab/config.json", (params, body) -> Envelope.ok(config(params)));
        StandInServer.route("cspadve/product/credit/condition.json", (params, body) -> Envelope.ok(condition()));
        StandInServer.route("cspadve/product/credit/sortCondition.json", (params, body) -> {
            List<Map<String, Object>> sorts = new ArrayList<>();
            for (String[] sort : SORTS) {
                sorts.add(map("name", sort[0], "sortField", sort[1], "sortType", sort[2]));
            }
            return Envelope.ok(map("sortConditionBOList", sorts));
        });
        StandInServer.route("cspadve/adve/queryList.json", (params, body) -> "XNXY_INDEX".equals(params.get("sceneCode"))
                ? Envelope.ok(ShellRoutes.homeBanners())
                : Envelope.ok(map("adveMsgAssembleBOList", ads(params, params.get("sceneCode"), 2))));
        StandInServer.route("cspadve/product/queryPage.json", (params, body) -> Envelope.ok(queryPage(params)));
        StandInServer.route("cspadve/product/queryClassifyList.json", (params, body) -> {
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : PRODUCTS) {
                if (((List<?>) p.get("categories")).contains(params.get("lexiconId")) && lendsIn(p, params.get("location"))) {
                    products.add(shown(p, params));
                }
            }
            return Envelope.ok(map("productMsgBOList", products, "adveMsgAssembleBOList", ads(params, params.get("sceneCode"), 2)));
        });
        StandInServer.route("cspadve/product/detail.json", (params, body) -> {
            Map<String, Object> p = find(params.get("productId"));
            return p == null ? Envelope.fail("PRODUCT_NOT_FOUND", "产品不存在")
                    : Envelope.ok(map("productMsgDetailBO", shown(p, params)));
        });
        StandInServer.route("cspadve/browse_record/insert.json", (params, body) -> {
            String userId = signedIn(params);
            if (userId == null) {
                return Envelope.fail("NOT_LOGIN", "请先登录");
            }
            if (find(params.get("productId")) == null) {
                return Envelope.fail("PRODUCT_NOT_FOUND", "产品不存在");
            }
            Store.browse(userId, params.get("productId"));
            return Envelope.ok(map("count", Store.browsed(userId).size()));
        });
        StandInServer.route("cspadve/browse_record/queryPage.json", (params, body) -> {
            String userId = signedIn(params);
            if (userId == null) {
                return Envelope.fail("NOT_LOGIN", "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Browse record : Store.browsed(userId)) {
                Map<String, Object> row = shown(find(record.productId), params);
                row.put("timestamp", time(record.at));
                rows.add(row);
            }
            return Envelope.ok(page(rows, params, 15));
        });
        StandInServer.route("cspadve/browse_record/deleteOne.json", (params, body) -> {
            String userId = signedIn(params);
            if (userId == null) {
                return Envelope.fail("NOT_LOGIN", "请先登录");
            }
            // LoanRecordActivity reads these answers with Gson into a text "data": none is sent.
            return Store.unbrowse(userId, params.get("productId")) ? Envelope.ok(null)
                    : Envelope.fail("RECORD_NOT_FOUND", "记录不存在");
        });
        StandInServer.route("cspadve/browse_record/deleteAll.json", (params, body) -> {
            String userId = signedIn(params);
            if (userId == null) {
                return Envelope.fail("NOT_LOGIN", "请先登录");
            }
            Store.clearBrowsed(userId);
            return Envelope.ok(null);
        });
        StandInServer.route("loanOrder/queryTabConfigList.json", (params, body) -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (String[] tab : ORDER_TABS) {
                tabs.add(map("orderStatusCode", tab[0], "name", tab[1]));
            }
            return Envelope.ok(tabs);
        });
        StandInServer.route("loanOrder/queryOrderPage.json", (params, body) -> {
            String userId = signedIn(params);
            if (userId == null) {
                return Envelope.fail("NOT_LOGIN", "请先登录");
            }
            String status = params.get("orderStatusCode");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.LoanOrder order : Store.loanOrders(userId, "ALL".equals(status) ? "" : status)) {
                Map<String, Object> row = shown(find(order.productId), params);
                row.put("orderId", order.orderId);
                row.put("orderStatusCode", order.status);
                row.put("timestamp", time(order.createdAt));
                rows.add(row);
            }
            return Envelope.ok(page(rows, params, 15));
        });

        StandInServer.route("base-user-gateway/session/create", (params, body) -> {
            String sessionId;
            synchronized (EVENTS) {
                sessionId = "S" + (++sessions) + "-" + Integer.toHexString((params.get("app_id") + "/" + params.get("anonymousId")).hashCode());
                EVENTS.put(sessionId, 0);
            }
            return Envelope.ok(map("sessionInfo", map("sessionId", sessionId, "anonymousId", params.get("anonymousId"))));
        });
        StandInServer.route("kfklog/btnkfk.action", (params, body) -> {
            JSONObject event;
            try {
                event = JSON.parseObject(params.get("u_vs")).getJSONObject("event");
            } catch (RuntimeException e) {
                event = null;
            }
            if (event == null) {
                return Envelope.fail("PARAM_ERROR", "u_vs 无事件");
            }
            String sessionId = String.valueOf(event.getString("session_id"));
            Store.addUaEvent(event.getString("event_level") + "/" + event.getString("event_type") + " " + event.getString("ui_position"));
            synchronized (EVENTS) {
                Integer count = EVENTS.get(sessionId);
                EVENTS.put(sessionId, count == null ? 1 : count + 1);
                return Envelope.ok(map("eventId", event.getString("event_id"), "sessionEvents", EVENTS.get(sessionId)));
            }
        });
    }

    /** Product i of the store, with the fields ProductMsgDetail reads. */
    private static Map<String, Object> product(int i) {
        String id = String.valueOf(1001 + i);
        int limitMax = 5000 * (1 + (i * 7) % 40);
        Map<String, Object> p = map("id", id, "name", NAMES[i % NAMES.length] + SUFFIXES[i / NAMES.length]);
        p.put("marking", "m" + id);
        p.put("recommendId", "rec-" + id);
        p.put("logo", AppRoutes.img("lm_logo_" + id));
        p.put("corner", AppRoutes.img("lm_corner_" + i % TAGS.length + "-72x36"));
        p.put("loanLimitMin", Math.min(1000 * (1 + i % 5), limitMax));
        p.put("loanLimitMax", limitMax);
        p.put("loanTermMin", TERMS[i % TERMS.length][0]);
        p.put("loanTermMax", TERMS[i % TERMS.length][1]);
        p.put("interestRate", (60 + (i * 13) % 15 * 10) / 100.0);
        p.put("interestRateUnit", "%/月");
        p.put("loanSpeed", 5 + (i * 11) % 12 * 10);
        p.put("passRate", 60 + (i * 17) % 36);
        p.put("loanNumber", 1000 + i * 481);
        p.put("loanTagList", Arrays.asList(TAGS[i % TAGS.length], TAGS[(i + 1 + i / 5 % 4) % TAGS.length]));
        p.put("member", i % 10 == 7);
        p.put("compensate", false);
        p.put("browseLimit", i % 13 == 12);
        p.put("cities", Arrays.asList(CITY_SETS[i % CITY_SETS.length]));
        // How a tap opens it: the native detail, an H5 detail or straight to its own page.
        p.put("productOriented", "");
        p.put("showDetail", i % 10 == 6 ? "N" : "Y");
        p.put("detailType", i % 10 == 3 ? "H5" : "NATIVE");
        p.put("detailUrl", i % 10 == 3 ? "https://h5.app.example/loan/detail.html?productId=" + id : "");
        p.put("url", "https://h5.app.example/loan/apply.html?productId=" + id);
        // The themes it belongs to, from its figures.
        List<String> categories = new ArrayList<>();
        if (limitMax >= 100000) {
            categories.add("LARGE");
        }
        if (limitMax <= 30000) {
            categories.add("SMALL");
        }
        if ((Integer) p.get("loanSpeed") <= 35) {
            categories.add("FAST");
        }
        if ((Double) p.get("interestRate") <= 1.0) {
            categories.add("LOW_RATE");
        }
        p.put("categories", categories);
        ProductRoutes.lend(i, p);
        return p;
    }

    /**
     * A copy of p as the request asks: amounts as text, at or above formatLimitAmount in 万;
     * with addLoanRateTag the rate among the tags.
     */
    private static Map<String, Object> shown(Map<String, Object> p, Map<String, String> params) {
        Map<String, Object> copy = new LinkedHashMap<>(p);
        int max = (Integer) p.get("loanLimitMax");
        int formatLimit = number(params.get("formatLimitAmount"), 0);
        boolean wan = formatLimit > 0 && max >= formatLimit;
        if ("true".equals(params.get("addLoanRateTag"))) {
            List<Object> tags = new ArrayList<>((List<?>) p.get("loanTagList"));
            tags.add("月息" + p.get("interestRate") + "%");
            copy.put("loanTagList", tags);
        }
        copy.put("loanMaxAmount", wan ? amountInWan(max) : String.valueOf(max));
        copy.put("loanMaxAmountUnit", wan ? "万" : "");
        copy.put("loanMinAmount", String.valueOf(p.get("loanLimitMin")));
        copy.put("loanMinAmountUnit", "");
        return copy;
    }

    private static String amountInWan(int amount) {
        return amount % 10000 == 0 ? String.valueOf(amount / 10000) : String.valueOf(amount / 10000.0);
    }

    private static Map<String, Object> find(String id) {
        for (Map<String, Object> p : PRODUCTS) {
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** count products of the store as ads of this scene, each with a wide picture. */
    private static List<Map<String, Object>> ads(Map<String, String> params, String scene, int count) {
        List<Map<String, Object>> ads = new ArrayList<>();
        int start = Math.abs(String.valueOf(scene).hashCode()) % PRODUCTS.size();
        for (int k = 0; k < count; k++) {
            Map<String, Object> ad = shown(PRODUCTS.get((start + k * 7) % PRODUCTS.size()), params);
            ad.put("logo", AppRoutes.img("lm_ad_" + scene + "_" + ad.get("id") + "-690x220"));
            ads.add(ad);
        }
        return ads;
    }

    private static Map<String, Object> config(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("adveMsgAssembleBOList", ads(params, params.get("bannerSceneCode"), 3));
        String channelCode = empty(params.get("channelCode")) ? "LOAN_MARKET" : params.get("channelCode");
        List<Map<String, Object>> themes = new ArrayList<>();
        for (String[] category : CATEGORIES) {
            Map<String, Object> theme = map("id", category[1], "name", category[0], "jump", "INNER", "presentation", "NATIVE");
            theme.put("url", "");
            theme.put("channelCode", channelCode);
            theme.put("sceneCode", "LOAN_CLASSIFY");
            theme.put("logo", AppRoutes.img("lm_theme_" + category[1]));
            theme.put("corner", "");
            themes.add(theme);
        }
        data.put("lexiconBOList", themes);
        String status = Store.user(params.get("token")) == null ? "NOT_LOGIN" : "NOT_APPLY";
        data.put("bslendBO", map("status", status, "linkUrl", "https://h5.app.example/helploan/apply.html", "picUrl", AppRoutes.img("lm_help_" + status + "-690x180")));
        data.put("helpLoanConfigBO", map("icon", AppRoutes.img("lm_helploan"), "title", "没有合适的？帮你贷", "url", "https://h5.app.example/helploan/apply.html"));
        return data;
    }

    /** The filter choices: categories, terms, and the amount range the store's products span. */
    private static Map<String, Object> condition() {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String[] category : CATEGORIES) {
            categories.add(map("name", category[0], "value", category[1]));
        }
        List<Map<String, Object>> terms = new ArrayList<>();
        for (String[] term : TERM_CHOICES) {
            terms.add(map("name", term[0], "min", Integer.parseInt(term[1]), "max", Integer.parseInt(term[2])));
        }
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (Map<String, Object> p : PRODUCTS) {
            min = Math.min(min, (Integer) p.get("loanLimitMin"));
            max = Math.max(max, (Integer) p.get("loanLimitMax"));
        }
        return map("loanCategoryBOList", categories, "loanTermBOList", terms,
                "loanLimitAmountBO", map("minLoanAmount", min, "maxLoanAmount", max));
    }

    /** One page of the products that pass the filters, in the asked order. */
    private static Map<String, Object> queryPage(Map<String, String> params) {
        List<String> categories = empty(params.get("category")) ? null : Arrays.asList(params.get("category").split(","));
        int termMin = number(params.get("loanTermMin"), 0);
        int termMax = number(params.get("loanTermMax"), 0);
        int limitMin = number(params.get("loanLimitMin"), 0);
        int limitMax = number(params.get("loanLimitMax"), 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : PRODUCTS) {
            // Ranges match when they overlap; a bound of 0 or less is no bound.
            if (lendsIn(p, params.get("location"))
                    && (categories == null || !Collections.disjoint(categories, (List<?>) p.get("categories")))
                    && (termMin <= 0 || (Integer) p.get("loanTermMax") >= termMin)
                    && (termMax <= 0 || (Integer) p.get("loanTermMin") <= termMax)
                    && (limitMin <= 0 || (Integer) p.get("loanLimitMax") >= limitMin)
                    && (limitMax <= 0 || (Integer) p.get("loanLimitMin") <= limitMax)) {
                found.add(p);
            }
        }
        final String field = params.get("sortField");
        if (!empty(field) && PRODUCTS.get(0).get(field) instanceof Number) {
            Comparator<Map<String, Object>> order = Comparator.comparingDouble(p -> ((Number) p.get(field)).doubleValue());
            found.sort("DESC".equalsIgnoreCase(params.get("sortType")) ? order.reversed() : order);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : found) {
            rows.add(shown(p, params));
        }
        return page(rows, params, 20);
    }

    /** The page of rows the request's pageIndex (from 0) and pageSize ask for. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, String> params, int defaultSize) {
        int pageIndex = Math.max(0, number(params.get("pageIndex"), 0));
        int pageSize = Math.max(1, number(params.get("pageSize"), defaultSize));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < Math.min(rows.size(), (pageIndex + 1) * pageSize); i++) {
            page.add(rows.get(i));
        }
        Map<String, Object> pageBean = map("resultObj", page, "pageIndex", pageIndex, "pageSize", pageSize);
        pageBean.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
        pageBean.put("totalCount", rows.size());
        return map("pageBean", pageBean);
    }

    /** Whether the product lends at the location (a city or province); no location: everywhere. */
    private static boolean lendsIn(Map<String, Object> p, String location) {
        List<?> cities = (List<?>) p.get("cities");
        return empty(location) || cities.isEmpty() || cities.contains(location);
    }

    /** The user the request's token belongs to, when it is the userId it names; else null. */
    private static String signedIn(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        return user != null && user.userId.equals(params.get("userId")) ? user.userId : null;
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(at));
    }

}
