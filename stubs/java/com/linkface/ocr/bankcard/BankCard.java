/*
 * Stand-in for the LinkFace scanner's bank-card result (com.linkface, not served here), which the
 * app only passes on to LFBankCardResultPresenter.
 */
package com.linkface.ocr.bankcard;

public class BankCard {
}
