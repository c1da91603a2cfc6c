package utils;

import android.app.Activity;
import android.content.Intent;

import ui.activity.JSBridgeWebActivity;

/** Opens the paid report of an order in the H5 page: blacklist (NB), online loans (NL), call risk (TR and others). */
public class ReportLauncher {

    public static void openReport(Activity activity, String code, String orderId) {
        String page = "NB".equals(code) ? "whreport" : "NL".equals(code) ? "wdreport" : "yysreport";
        Intent intent = new Intent(activity, JSBridgeWebActivity.class);
        intent.putExtra("url", "https://h5.app-service.example/pages/" + page + "?orderId=" + orderId + "&code=" + code + "&isShowHeader=false");
        activity.startActivity(intent);
    }
}
