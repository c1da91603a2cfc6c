/*
 * Carries a payment response: result, code, trade number, channel and error message, plus two
 * parameter fields, aliPayParam as a single string and wxPayParam as the nested WxPayParamEntity.
 * Nothing here picks a field by payChannel, so callers read whichever applies, and every getter
 * returns the stored value, null if unset.
 */
package model;

public class PayResponseBean {

    /**
     * result and code are separate strings; nothing here derives one from the other or from
     * errorMsg.
     */
    private String result;
    private String code;
    private String tradeNo;
    private String payChannel;
    /**
     * Kept as one opaque string, unlike wxPayParam, which is split into named fields.
     */
    private String aliPayParam;
    private String errorMsg;
    /**
     * Null unless set; it and aliPayParam can both be set at once, since no setter clears the
     * other.
     */
    private WxPayParamEntity wxPayParam;

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setWxPayParam(WxPayParamEntity wxPayParam) {
        this.wxPayParam = wxPayParam;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setAliPayParam(String aliPayParam) {
        this.aliPayParam = aliPayParam;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public WxPayParamEntity getWxPayParam() {
        return wxPayParam;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getAliPayParam() {
        return aliPayParam;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * A static nested class, so WxPayParamBean (the recharge answer) reuses it.
     */
    public static class WxPayParamEntity {

        /**
         * All ten values are strings stored as received; sign and signType are kept here, not
         * computed, so changing any other field does not update sign.
         */
        private String timeStamp;
        private String codeUrl;
        private String wapUrl;
        private String mchId;
        private String packageStr;
        private String appId;
        private String sign;
        private String signType;
        /**
         * prepayId and nonceStr are held as given; nothing here checks that they are non-empty.
         */
        private String prepayId;
        private String nonceStr;

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public void setWapUrl(String wapUrl) {
            this.wapUrl = wapUrl;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public void setPackageStr(String packageStr) {
            this.packageStr = packageStr;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        /**
         * timeStamp is text, not a number, so it keeps whatever format the sender used.
         */
        public String getTimeStamp() {
            return timeStamp;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public String getWapUrl() {
            return wapUrl;
        }

        public String getMchId() {
            return mchId;
        }

        public String getPackageStr() {
            return packageStr;
        }

        public String getAppId() {
            return appId;
        }

        public String getSign() {
            return sign;
        }

        public String getSignType() {
            return signType;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }
    }
}
