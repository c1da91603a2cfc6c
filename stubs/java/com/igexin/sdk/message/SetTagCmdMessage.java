/*
 * Stand-in for a Getui push SDK command result (com.igexin.sdk, not served here): the request
 * serial number and result code. No push connection exists in this build, so none is delivered.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
