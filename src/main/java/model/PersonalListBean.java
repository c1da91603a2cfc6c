/*
 * Holds a user's phone, currency, cashBonus and couponNum as strings, one
 * HomeListBean.AdverEntity, and three lists of MineListBean entries for head, central and bottom.
 * Each MineListBean is a MainTabBean with a hasBlock flag and a mark added.
 */
package model;

import java.util.List;

public class PersonalListBean {
    private String phone;
    private String currency;
    private String cashBonus;
    /**
     * A String rather than an int, so it must be parsed before any arithmetic.
     */
    private String couponNum;
    private HomeListBean.AdverEntity adver;
    /**
     * The three lists are independent of each other, and any of them may be null until set.
     */
    private List<MineListBean> mineHeadList;
    private List<MineListBean> mineCentralList;
    private List<MineListBean> mineBottomList;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCashBonus() {
        return cashBonus;
    }

    public void setCashBonus(String cashBonus) {
        this.cashBonus = cashBonus;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public HomeListBean.AdverEntity getAdver() {
        return adver;
    }

    public void setAdver(HomeListBean.AdverEntity adver) {
        this.adver = adver;
    }

    public List<MineListBean> getMineHeadList() {
        return mineHeadList;
    }

    public void setMineHeadList(List<MineListBean> mineHeadList) {
        this.mineHeadList = mineHeadList;
    }

    public List<MineListBean> getMineCentralList() {
        return mineCentralList;
    }

    public void setMineCentralList(List<MineListBean> mineCentralList) {
        this.mineCentralList = mineCentralList;
    }

    public List<MineListBean> getMineBottomList() {
        return mineBottomList;
    }

    public void setMineBottomList(List<MineListBean> mineBottomList) {
        this.mineBottomList = mineBottomList;
    }

    /**
     * Inherits type, title, both icons and the jump fields from MainTabBean, and adds two fields
     * of its own.
     */
    public static class MineListBean extends MainTabBean {
        /**
         * Defaults to false when never set.
         */
        private boolean hasBlock;
        private String mark;

        public boolean getHasBlock() {
            return hasBlock;
        }

        public void setHasBlock(boolean hasBlock) {
            this.hasBlock = hasBlock;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
