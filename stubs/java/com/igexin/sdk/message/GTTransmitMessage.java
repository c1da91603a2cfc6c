/*
 * Stand-in for the Getui push SDK's pass-through message (com.igexin.sdk, not served here). No
 * push connection exists in this build, so none is ever delivered.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;
    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;

    public byte[] getPayload() {
        return payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
