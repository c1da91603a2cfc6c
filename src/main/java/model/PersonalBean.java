/*
 * Holds personal center figures: coupon count, phone, member currency, cash bonus and the
 * invite-friends icon with its active flag. The counts and amounts are strings stored unparsed,
 * and getters return them as set, so unset ones read null.
 */
package model;

/**
 * 个人中心实体类
 */

public class PersonalBean {
    /**
     * 优惠劵个数
     */
    private String couponNum;
    /**
     * 注册手机号
     */
    private String phone;
    /**
     * 会员币
     */
    private String currency;
    /**
     * 现金券
     */
    private String cashBonus;
    /**
     * 邀请好友Icon是否有效
     */
    private boolean inviteFriendsIconActive;
    /**
     * 邀请好友Icon链接
     */
    private String inviteFriendsIcon;

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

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

    /**
     * A primitive boolean, so it reads false until set, while the String fields read null.
     */
    public boolean isInviteFriendsIconActive() {
        return inviteFriendsIconActive;
    }

    public void setInviteFriendsIconActive(boolean inviteFriendsIconActive) {
        this.inviteFriendsIconActive = inviteFriendsIconActive;
    }

    /**
     * Kept apart from the flag; a link may be present while the flag is false.
     */
    public String getInviteFriendsIcon() {
        return inviteFriendsIcon;
    }

    public void setInviteFriendsIcon(String inviteFriendsIcon) {
        this.inviteFriendsIcon = inviteFriendsIcon;
    }
}
