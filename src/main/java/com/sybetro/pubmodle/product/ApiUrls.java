/*
 * Only constants, no behaviour: sixteen request addresses are built by appending a path to BASE,
 * while the two operator pages are complete addresses of their own.
 */
package com.sybetro.pubmodle.product;

/**
 * Addresses of the backend this module talks to.
 */
public class ApiUrls {
    /** Base of the app-log report, without a trailing "/". */
    public static final String LOAN_BASE = "https://api.host.example";
    /**
     * BASE supplies the one slash that LOAN_BASE leaves off, so every path below starts without a
     * slash; adding one would produce a double slash in the request address.
     */
    private static final String BASE = LOAN_BASE + "/";

    // 社保城市列表与刷新验证码
    public static final String CITY_LIST_URL = BASE + "shebao/city/list";
    public static final String IMAGE_CODE_URL = BASE + "shebao/imageCode";
    // 商品贷：银行列表、试算、提交
    public static final String BANK_INFO_LIST_URL = BASE + "product/bank/list";
    public static final String LOAN_CAL_URL = BASE + "product/loan/calculate";
    public static final String LOAN_SUBMIT_URL = BASE + "product/loan/submit";
    // 手机运营商
    public static final String OPERATOR_GET_URL = BASE + "product/operator/get";
    /**
     * These two do not start from LOAN_BASE, so changing the base leaves them unchanged; they
     * point at pages rather than at request paths.
     */
    public static final String OPERATOR_URL = "https://h5.example/operator/findPassword.html";
    public static final String OPERATOR_AGREEMENT_URL = "https://h5.example/operator/agreement.html";
    // 身份认证
    public static final String ID_CARD_GET_URL = BASE + "product/idcard/get";
    public static final String ID_CARD_SAVE_URL = BASE + "product/idcard/save";
    // 信用卡拍照
    public static final String CREDIT_CARD_GET_URL = BASE + "product/creditcard/get";
    public static final String CREDIT_CARD_SAVE_URL = BASE + "product/creditcard/save";
    // 产品详情
    public static final String PRODUCT_DETAIL_URL = BASE + "product/detail";
    // 产品详情的打开方式（原生或网页）
    public static final String ADDRESS_DISTRIBUTION_URL = BASE + "mfabric/cspadve/product/addressDistribution.json";
    // 广告列表
    public static final String ADVE_LIST_URL = BASE + "mfabric/cspadve/adve/queryList.json";
    // 机构产品详情页：协议、认证状态、提交申请
    public static final String LIB_PRODUCT_AGREEMENT_URL = BASE + "libproduct/agreement/list";
    public static final String LIB_PRODUCT_VERIFY_URL = BASE + "libproduct/verify";
    public static final String LIB_PRODUCT_SUBMIT_URL = BASE + "libproduct/submit";
}
