/*
 * Describes one coupon: name, serial number, type, validity window, value and a url, all stored as
 * strings. Getters return fields unchanged, so unset ones read null.
 */
package model;

public class NewcomerPackageBean {

    private String couponName;
    private String couponSerialNo;
    private String couponType;
    private String validityEnd;
    private String validityStart;
    private String couponValue;
    private String url;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponSerialNo() {
        return couponSerialNo;
    }

    public void setCouponSerialNo(String couponSerialNo) {
        this.couponSerialNo = couponSerialNo;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * The validity dates are unparsed text; nothing here checks their format or that the start
     * comes before the end.
     */
    public String getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(String validityEnd) {
        this.validityEnd = validityEnd;
    }

    public String getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(String validityStart) {
        this.validityStart = validityStart;
    }

    /**
     * couponValue is text too, so comparisons or sums need parsing first.
     */
    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
