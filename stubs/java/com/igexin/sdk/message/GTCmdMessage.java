/*
 * Stand-in for the Getui push SDK's command result (com.igexin.sdk, not served here). The
 * stand-in push connection delivers those of setTag (10009) and bindAlias (10010).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    /** The result of the action: a SetTagCmdMessage or BindAliasCmdMessage with its sn and code. */
    public static GTCmdMessage of(int action, String sn, String code) {
        GTCmdMessage message = action == 10009 ? new SetTagCmdMessage(sn, code)
                : action == 10010 ? new BindAliasCmdMessage(sn, code) : new GTCmdMessage();
        message.action = action;
        return message;
    }

    public int getAction() {
        return action;
    }
}
