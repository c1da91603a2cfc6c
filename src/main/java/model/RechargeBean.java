/*
 * Wraps one WxPayParamBean, stored and returned as given and null until set.
 */
package model;

//微信支付返回Bean类
public class RechargeBean {
    private WxPayParamBean wxPayParam;


    public WxPayParamBean getWxPayParam() {
        return wxPayParam;
    }

    public void setWxPayParam(WxPayParamBean wxPayParam) {
        this.wxPayParam = wxPayParam;
    }
}
