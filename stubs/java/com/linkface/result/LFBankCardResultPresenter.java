/*
 * Stand-in for the LinkFace online card recognition (com.linkface, not served here). Recognition
 * runs on the maker's service under a licence; there is neither here, so every request fails.
 */
package com.linkface.result;

import com.linkface.event.LFBankCardViewData;
import com.linkface.ocr.bankcard.BankCard;

public class LFBankCardResultPresenter {
    private static String appId;
    private static String appSecret;

    public interface ICardResultCallback {
        void callback(LFBankCardViewData data);

        void fail(String failString);
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public void getCardViewData(BankCard card, ICardResultCallback callback) {
        callback.fail("bank card recognition service unavailable");
    }
}
