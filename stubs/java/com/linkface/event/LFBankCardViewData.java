/*
 * Stand-in for the LinkFace recognition result (com.linkface, not served here): the card number.
 */
package com.linkface.event;

public class LFBankCardViewData {
    private final String number;

    public LFBankCardViewData(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
