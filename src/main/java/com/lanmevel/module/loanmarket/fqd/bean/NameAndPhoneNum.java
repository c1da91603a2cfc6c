/*
 * Holds a contact's name and phone number as plain strings, with no checks or formatting.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

/**
 * A picked contact.
 */
public class NameAndPhoneNum {
    private String name;
    private String phoneNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
