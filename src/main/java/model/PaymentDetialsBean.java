/*
 * Holds one product's payment details as strings: user, product code and name, original and actual
 * price, deduction amount and text, share button settings, default payment, and member-currency
 * balance, sufficiency and price. Setters store raw values, so fields may hold null and only the
 * getters substitute. Yes/no values such as deducted and vcSufficient stay text, so callers
 * compare strings rather than read booleans.
 */
package model;

/**
 * 产品详情实体类, 各字段为 null 时返回空字符串
 */

public class PaymentDetialsBean {
    /**
     * 当前用户id
     */
    private String userId;
    /**
     * 产品编号
     */
    private String code;
    /**
     * 产品名称
     */
    private String name;
    /**
     * 是否使用抵扣
     */
    private String deducted;
    /**
     * 原始订单金额
     */
    private String originalPrice;
    /**
     * 实际支付金额
     */
    private String actualPrice;
    /**
     * 订单抵扣积分
     */
    private String deductAmount;
    /**
     * 积分格式化输出
     */
    private String deductDesc;
    /**
     * 隐藏分享按钮
     */
    private String closeShareButton;
    /**
     * 分享按钮显示价格
     */
    private String shareButtonShowPrice;
    /**
     * 默认支付方式
     */
    private String defaultPayment;
    /**
     * 会员币余额
     */
    private String vcBalance;
    /**
     * 会员币余额是否充足
     */
    private String vcSufficient;

    /**
     * 会员币价格
     */
    private String vcPrice;

    /**
     * Only null is replaced: an empty or blank string comes back unchanged, unlike
     * CheckIntentDataBean, which tests with StringUtils.isEmpty.
     */
    public String getVcPrice() {
        return vcPrice == null ? "" : vcPrice;
    }

    public void setVcPrice(String vcPrice) {
        this.vcPrice = vcPrice;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * After setDeducted(null), getDeducted() returns "" while the field itself is still null.
     */
    public String getDeducted() {
        return deducted == null ? "" : deducted;
    }

    public void setDeducted(String deducted) {
        this.deducted = deducted;
    }

    /**
     * Prices stay as text; nothing here checks that actualPrice equals originalPrice minus
     * deductAmount.
     */
    public String getOriginalPrice() {
        return originalPrice == null ? "" : originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getActualPrice() {
        return actualPrice == null ? "" : actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getDeductAmount() {
        return deductAmount == null ? "" : deductAmount;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    /**
     * deductDesc is stored separately from deductAmount, so updating one does not refresh the
     * other.
     */
    public String getDeductDesc() {
        return deductDesc == null ? "" : deductDesc;
    }

    public void setDeductDesc(String deductDesc) {
        this.deductDesc = deductDesc;
    }

    /**
     * The returned text is not interpreted here; callers decide which value hides the button.
     */
    public String getCloseShareButton() {
        return closeShareButton == null ? "" : closeShareButton;
    }

    public void setCloseShareButton(String closeShareButton) {
        this.closeShareButton = closeShareButton;
    }

    /**
     * 分享按钮显示价格
     */
    public String getShareButtonShowPrice() {
        return shareButtonShowPrice == null ? "" : shareButtonShowPrice;
    }

    /**
     * 设置分享按钮显示价格
     */
    public void setShareButtonShowPrice(String shareButtonShowPrice) {
        this.shareButtonShowPrice = shareButtonShowPrice;
    }

    public String getDefaultPayment() {
        return defaultPayment == null ? "" : defaultPayment;
    }

    public void setDefaultPayment(String defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    /**
     * The balance is a string, so any comparison with vcPrice needs parsing first.
     */
    public String getVcBalance() {
        return vcBalance == null ? "" : vcBalance;
    }

    public void setVcBalance(String vcBalance) {
        this.vcBalance = vcBalance;
    }

    /**
     * vcSufficient is set on its own; nothing here compares vcBalance with vcPrice to derive it.
     */
    public String getVcSufficient() {
        return vcSufficient == null ? "" : vcSufficient;
    }

    public void setVcSufficient(String vcSufficient) {
        this.vcSufficient = vcSufficient;
    }
}
