package model;

/** WeChat pay parameters of a recharge: the same fields as PayResponseBean.WxPayParamEntity. */
public class WxPayParamBean extends PayResponseBean.WxPayParamEntity {
}
