/*
 * Reports app details to a fixed remote endpoint and logs the reply. The constructor keeps the
 * given Activity, and each call to submitLoanCheat builds a fresh parameter map from the
 * LoanMarketManager singleton and hands it to HttpClient2.getRequest with a callback that only
 * logs successful responses.
 */
package com.lanmevel.module.loanmarket.fqd.request;

import android.app.Activity;
import android.util.Log;

import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public class LoanCheatRequester {

    private Activity activity;

    public LoanCheatRequester(Activity activity) {
        this.activity = activity;
    }

    public void submitLoanCheat() {
        // The keys map to getters as written: mobile takes getAppSecret, both appName and
        // appChannel take getOrderNo, location takes getRemark and appVersion takes getBrandName.
        // The "" + prefix turns a null getter result into the text "null".
        Map<String, String> params = new HashMap<>();
        //用户手机号码
        params.put("mobile", LoanMarketManager.getInstance().getAppSecret());
        params.put("appName", LoanMarketManager.getInstance().getOrderNo());
        params.put("appChannel", "" + LoanMarketManager.getInstance().getOrderNo());
        params.put("location", "" + LoanMarketManager.getInstance().getRemark());
        params.put("appVersion", "" + LoanMarketManager.getInstance().getBrandName());

        String applyLoanCheat = "https://api.service-a.example//mapi/bsappconfig/appCheat/applyLoanCheat.json";
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                // Responses are only written to the error-level log, and onFailure is empty, so a
                // failed request leaves no trace.
                Log.e("applyLoanCheat", "responseData:" + responseData);
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        };

        HttpClient2.getRequest(activity, applyLoanCheat, params, true, httpCallback);
    }

}
