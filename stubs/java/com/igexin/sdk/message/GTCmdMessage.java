/*
 * Stand-in for the Getui push SDK's command result (com.igexin.sdk, not served here). No push
 * connection exists in this build, so none is ever delivered.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
