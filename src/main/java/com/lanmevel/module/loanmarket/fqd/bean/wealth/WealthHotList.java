package com.lanmevel.module.loanmarket.fqd.bean.wealth;

/**
 * An entry of a hot list: how it opens (identification, urltype) and where (link).
 */
public class WealthHotList {
    private String id;
    private String identification;
    private String urltype;
    private String platformName;
    private String link;

    public String getId() {
        return id;
    }

    public String getIdentification() {
        return identification;
    }

    public String getUrltype() {
        return urltype;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getLink() {
        return link;
    }
}
