/*
 * Holds a single CreateSessionBean as sessionInfo, reached through a plain getter and setter.
 */
package com.lanmevel.uabehavior.bean.output;

public class CreateSessionDataBean {

    private CreateSessionBean sessionInfo;

    public CreateSessionBean getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(CreateSessionBean sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
}
