/*
 * Holds a userId, a received flag and a list of NewcomerPackageBean coupon items.
 */
package model;

import java.util.List;

public class GetUserInfBean {
    private String userId;
    /**
     * Defaults to false, and couponItems stays null, until their setters run.
     */
    private boolean received;
    private List<NewcomerPackageBean> couponItems;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public List<NewcomerPackageBean> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(List<NewcomerPackageBean> couponItems) {
        this.couponItems = couponItems;
    }
}
