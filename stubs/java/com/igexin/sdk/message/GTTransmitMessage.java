/*
 * Stand-in for the Getui push SDK's pass-through message (com.igexin.sdk, not served here), as
 * the stand-in push connection delivers it.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;
    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;

    public GTTransmitMessage(byte[] payload, String clientId, String pkgName) {
        this.payload = payload;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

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
