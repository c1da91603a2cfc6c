/*
 * Part of the stand-in backend: the H5 pages the app opens in its web views (checks, report samples,
 * articles, the 福利 tab, invitations, help and agreements, the loan market's pages, the cashier),
 * each a plain page with its title and a line of text naming what was asked for.
 */
package server;

import java.util.Map;

public class WebRoutes {

    /** Path end of each page, and its title. */
    private static final String[][] PAGES = {
            {"/pages/whcheck", "黑名单检测"},
            {"/pages/trcheck", "通话风险检测"},
            {"/app/trcheck", "通话风险检测"},
            {"/pages/wdcheck", "网贷申请记录"},
            {"/app/wdcheck", "网贷申请记录"},
            {"/pages/whreporttpl", "黑名单报告样例"},
            {"/pages/wdreporttpl", "网贷报告样例"},
            {"/pages/helpcenter", "帮助中心"},
            {"/rhinocerosCredit/helpcenter", "帮助中心"},
            {"/invitecenter", "邀请有礼"},
            {"/cardCoupon/", "福利"},
            {"/article/detail", "资讯详情"},
            {"/exemptionAgreement", "授权协议"},
            {"/agree", "隐私协议"},
            {"/xygjStaticPages/rootExplanation", "说明"},
            {"/loan/apply.html", "产品申请"},
            {"/loan/detail.html", "产品详情"},
            {"/product/loan/detail.html", "借款详情"},
            {"/helploan/apply.html", "帮你贷"},
            {"/landpage/index.html", "活动"},
            {"/cashier/checkout", "收银台"},
            {"/sdk/index.html", "数据授权"},
    };

    static void register() {
        for (final String[] page : PAGES) {
            StandInServer.route(page[0], (params, body) -> page(page[1], params));
        }
        // The H5 SDK's gateway (ApiHelper.gatewayBaseUrl): a new task with the page colours, its
        // cancel, and the step log. The params come RSA-encrypted for the SDK's own backend.
        StandInServer.route("/task/create", (params, body) -> "{\"success\":true,\"data\":{\"taskid\":\"" + Store.newSdkTask()
                + "\",\"color\":{\"background\":\"#1E88E5\",\"backBtnAndFontColor\":\"#FFFFFF\"}}}");
        StandInServer.route("/task/cancel", (params, body) -> "{\"success\":true}");
        StandInServer.route("/log", (params, body) -> "{\"success\":true}");
    }

    /** A plain HTML page: the title, and the parameters it was opened with. */
    static String page(String title, Map<String, String> params) {
        StringBuilder text = new StringBuilder(title);
        for (Map.Entry<String, String> param : params.entrySet()) {
            text.append(' ').append(param.getKey()).append('=').append(escape(param.getValue()));
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
