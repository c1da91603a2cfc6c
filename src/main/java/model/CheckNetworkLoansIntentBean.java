/*
 * Serializable holder of a name, phone and idCard together with a report type, order id, status,
 * code and a list of password strings. It has no logic beyond getters and setters.
 */
package model;

import java.io.Serializable;
import java.util.List;

public class CheckNetworkLoansIntentBean implements Serializable {
    private String name;
    private String phone;
    private String idCard;
    private String reportType;
    private String orderId;
    private String status;
    private String code;
    /**
     * Declared only as List, so serializing this bean succeeds only when the list object set here
     * is itself Serializable, as ArrayList is; a null list serializes without trouble.
     */
    private List<String> passwordList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public List<String> getPasswordList() {
        return passwordList;
    }

    public void setPasswordList(List<String> passwordList) {
        this.passwordList = passwordList;
    }
}
