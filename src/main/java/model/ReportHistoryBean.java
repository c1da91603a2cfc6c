/*
 * Holds one report history row as plain strings, with a getter and setter for each field and no
 * checks, so any field stays null until it is set. The setters do no parsing or formatting, so
 * every field keeps whatever text it was given.
 */
package model;

public class ReportHistoryBean {
    private String orderId;
    private String orderName;
    private String name;
    private String phone;
    private String icon;
    private String status;
    /**
     * Kept as text; this bean neither parses nor formats it.
     */
    private String reportTimeStr;
    /**
     * A string, not a number; any conversion is left to whoever reads the bean.
     */
    private String timeout;
    private String detailUrl;
    /**
     * Same name and type as the field in WithdrawResultBean, but the two beans share no code.
     */
    private String prepayId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReportTimeStr() {
        return reportTimeStr;
    }

    public void setReportTimeStr(String reportTimeStr) {
        this.reportTimeStr = reportTimeStr;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }
}
