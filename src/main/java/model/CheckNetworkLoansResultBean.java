/*
 * Serializable triple of status, code and orderId strings. CheckResultDataBean extends it, so any
 * field added here appears there too.
 */
package model;

import java.io.Serializable;

public class CheckNetworkLoansResultBean implements Serializable {
    private String status;
    private String code;
    private String orderId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
