/*
 * Stand-in for the Getui push SDK's device tag (com.igexin.sdk, not served here).
 */
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
