/*
 * Plain data holder for one bill record: an int type plus currency, expiry, description and
 * creation time kept as strings, with only getters and setters.
 */
package model;

public class BillBean {
    /**
     * Defaults to 0 until setType runs; the class gives the number no meaning of its own.
     */
    private int type;
    private String currency;
    private String expireTime;
    private String desc;
    private String createAt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
