/*
 * Top-level record tying the add time, environment, user info, event and business info together.
 * Each section is null until set, and the add time is kept as a string.
 */
package com.lanmevel.uabehavior.bean;

public class UADataModel {
    /**
     * Kept as a String, so the format is whatever the caller supplies.
     */
    private String add_time;
    private UADataContent environment;//environment 设备环境变量
    private UADataUser user_info;//user_info 用户信息
    private UADataEvents event;//event 事件信息
    private UABusinessInfo business_info;//业务信息

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public UADataContent getEnvironment() {
        return environment;
    }

    public void setEnvironment(UADataContent environment) {
        this.environment = environment;
    }

    public UADataUser getUser_info() {
        return user_info;
    }

    public void setUser_info(UADataUser user_info) {
        this.user_info = user_info;
    }

    public UADataEvents getEvent() {
        return event;
    }

    public void setEvent(UADataEvents event) {
        this.event = event;
    }

    public UABusinessInfo getBusiness_info() {
        return business_info;
    }

    public void setBusiness_info(UABusinessInfo business_info) {
        this.business_info = business_info;
    }
}
