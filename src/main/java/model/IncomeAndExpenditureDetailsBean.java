/*
 * Serializable record of one entry with type, amount, description and creation time, all kept as
 * strings.
 */
package model;

import java.io.Serializable;

public class IncomeAndExpenditureDetailsBean implements Serializable {
    private String type;
    /**
     * amount is a String, so any sum or sign test needs it parsed first; the class does no parsing
     * itself.
     */
    private String amount;
    private String desc;
    private String createAt;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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
