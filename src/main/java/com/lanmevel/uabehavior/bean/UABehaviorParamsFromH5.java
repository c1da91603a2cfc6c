package com.lanmevel.uabehavior.bean;

/**
 * Page and event ids an H5 page hands to native tracking (parsed with Gson).
 */
public class UABehaviorParamsFromH5 {

    private String page_id;
    private String page_name;
    private String event_id;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
