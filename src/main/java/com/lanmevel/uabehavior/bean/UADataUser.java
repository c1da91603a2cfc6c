/*
 * Plain holder for six user string fields, each null until its setter runs and stored exactly as
 * given.
 */
package com.lanmevel.uabehavior.bean;

/**
 * User section of a UADataModel; the field names are the JSON keys.
 */
public class UADataUser {

    private String id_card;
    private String mobile;
    private String user_name;
    private String user_id;
    /**
     * Kept and returned like any other field; this class does not check, mask or clear it.
     */
    private String token;
    private String dChannel;

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The accessors are named getdChannel and setdChannel, keeping the field's lowercase first
     * letter right after get and set.
     */
    public String getdChannel() {
        return dChannel;
    }

    public void setdChannel(String dChannel) {
        this.dChannel = dChannel;
    }
}
