package com.lanmevel.uabehavior.bean.output;

/**
 * Session info answered by the session service.
 */
public class CreateSessionBean {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
