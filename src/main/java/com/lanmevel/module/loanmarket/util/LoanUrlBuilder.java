/*
 * Appends fixed and user-specific query parameters, taken from LoanMarketManager, to a loan URL
 * and returns the result.
 */
package com.lanmevel.module.loanmarket.util;

import android.content.Context;

import com.lanmevel.module.loanmarket.core.LoanMarketManager;

public class LoanUrlBuilder {

    private static final String TAG = "CommitUtils";

    /**
     * 在贷款链接后追加用户及应用参数
     *
     * @param url     贷款链接
     */
    public static String buildLoanUrl(Context context, String url) {
        StringBuffer buffer = new StringBuffer(url);
        if (url.contains("?"))
            buffer.append("&");
        else
            buffer.append("?");

        buffer.append("sbAppId=").append("")
                .append("&appUserId=").append(LoanMarketManager.getInstance().getAppId())
                .append("&appDevice=").append("A")
                .append("&appVersion=").append(LoanMarketManager.getInstance().getBrandName())
                .append("&appName=").append("xnxy")
                .append("&phone=").append(LoanMarketManager.getInstance().getAppSecret());

        LogUtils.verbose(TAG, "setLanmeVelLoanUrl---" + buffer.toString());

        return buffer.toString();
    }

}
