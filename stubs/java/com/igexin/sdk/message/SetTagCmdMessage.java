/*
 * Stand-in for a Getui push SDK command result (com.igexin.sdk, not served here): the request
 * serial number and result code. The stand-in push connection delivers it.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public SetTagCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
