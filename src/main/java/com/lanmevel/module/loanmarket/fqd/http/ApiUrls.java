/*
 * Holds the module's endpoint addresses and signing constants as public static finals and has no
 * behaviour of its own. The addresses use two hosts: service.platform.example serves the JSON APIs
 * under mapi, mfabric, mcustom and mdurian, and portal.partner.example serves loan pages and form
 * endpoints. Some addresses are written out in full, and others are built by joining
 * MAPI_BASE_URL, MFABRIC_BASE_URL or LOAN_BASE_URL with a path. ProductService passes
 * PRODUCT_DETAIL_URL, NOT_APPLY_LIST_URL and AUTH_PUSH_INSERT_URL to HttpClient2, which adds the
 * common parameters and signature headers before sending.
 */
package com.lanmevel.module.loanmarket.fqd.http;

/**
 * Every member is a compile-time String constant, including the concatenated ones, so classes that
 * read them have the value inlined when they are compiled and must be recompiled after an edit
 * here.
 */
public class ApiUrls {
    // 申请再贷款请求地址
    public static final String SUBMIT_LOAN_INFO_URL = "https://portal.partner.example/mobile/xykd/submitLoanInfo.do";
    // 申请再贷款接口
    public static final String APPLY_LOAN_URL = "https://portal.partner.example/mobile/xykd/applyLoan.do";
    //插入用户浏览记录日志
    public static final String INSERT_LOG_URL = "https://service.platform.example/mfabric/cspadve/product/h5/cash/insertLog.json";
    //根据code获取信息
    public static final String CONFIG_BY_CODE_URL = "https://service.platform.example/mapi/bsappconfig/key/getByCode.json";
    //获取用户基本信息接口
    public static final String USER_INFO_URL = "https://service.platform.example/mapi/cspuser/phone_user/myInfo.json";
    // 保存通讯录
    public static final String SAVE_ADDRESS_BOOK_URL = "https://service.platform.example/mcustom/mobile/addressBook/saveV2.json";
    // 跳转二级地址
    public static final String SECOND_URL = "https://portal.partner.example/mobile/H5Product/getSecondUrl";
    //检查运营商H5地址接口
    public static final String PHONE_RISK_JUMP_URL = "https://service.platform.example/mapi/thirdInvoke/phoneRisk/jumpUrl.json";
    //新订单tab配置项
    public static final String TAB_CONFIG_LIST_URL = "https://service.platform.example/mdurian/loanOrder/queryTabConfigList.json";
    //新订单列表条件查询
    public static final String ORDER_PAGE_URL = "https://service.platform.example/mdurian/loanOrder/queryOrderPage.json";
    //浏览记录列表条件查询
    public static final String BROWSE_RECORD_PAGE_URL = "https://service.platform.example/mfabric/cspadve/browse_record/queryPage.json";
    //浏览记录删除一条记录
    public static final String BROWSE_RECORD_DELETE_ONE_URL = "https://service.platform.example/mfabric/cspadve/browse_record/deleteOne.json";
    //浏览记录删除全部
    public static final String BROWSE_RECORD_DELETE_ALL_URL = "https://service.platform.example/mfabric/cspadve/browse_record/deleteAll.json";
    //贷款防作弊接口
    public static final String APPLY_LOAN_CHEAT_URL = "https://service.platform.example//mapi/bsappconfig/appCheat/applyLoanCheat.json";



    // 签名密钥
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * HttpClient2 keeps its own private SIGN_KEY field instead of reading this class, so editing
     * SIGN_KEY or SIGN_SECRET here does not change that field.
     */
    public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    // 接口根地址
    public static final String API_BASE_URL = "https://service.platform.example/";
    // 贷款接口根地址
    public static final String LOAN_BASE_URL = "https://portal.partner.example/";

    /**
     * Prefix for the mapi endpoints built below: USER_RATE_URL, THIRD_LOAN_URL, ORDER_SAVE_URL and
     * ORDER_QUERY_URL. The mapi addresses written out in full near the top, such as
     * CONFIG_BY_CODE_URL, repeat the host literally and will not follow a change here.
     */
    public static final String MAPI_BASE_URL = "https://service.platform.example/mapi/";
    /**
     * Prefix for the mfabric endpoints built below, such as PRODUCT_DETAIL_URL and
     * NOT_APPLY_LIST_URL. As with MAPI_BASE_URL, the literal mfabric addresses near the top, like
     * INSERT_LOG_URL and BROWSE_RECORD_PAGE_URL, are not built from it.
     */
    public static final String MFABRIC_BASE_URL = "https://service.platform.example/mfabric/";


    // 广告列表
    public static final String AD_LIST_URL = MFABRIC_BASE_URL + "cspadve/adve/queryList.json";
    // 贷款分类列表
    public static final String PRODUCT_CLASSIFY_LIST_URL = MFABRIC_BASE_URL + "cspadve/product/queryClassifyList.json";
    // 产品详情H5 配置型产品H5跳转地址
    public static final String PRODUCT_DETAIL_H5_URL = LOAN_BASE_URL + "mobile/product/detail";

    // 产品详情
    public static final String PRODUCT_DETAIL_URL = MFABRIC_BASE_URL + "cspadve/product/detail.json";

    // 带有条件筛选的产品分页列表
    public static final String PRODUCT_PAGE_URL = MFABRIC_BASE_URL + "cspadve/product/queryPage.json";
    // 页面相关配置
    public static final String LOAN_TAB_CONFIG_URL = MFABRIC_BASE_URL + "cspadve/loan_tab/config.json";

    // 产品列表
    public static final String PRODUCT_LIST_URL = MFABRIC_BASE_URL + "cspadve/product/queryList.json";
    // 筛选条件
    public static final String CREDIT_CONDITION_URL = MFABRIC_BASE_URL + "cspadve/product/credit/condition.json";
    // 排序条件
    public static final String CREDIT_SORT_CONDITION_URL = MFABRIC_BASE_URL + "cspadve/product/credit/sortCondition.json";
    // 插入浏览记录
    public static final String BROWSE_RECORD_INSERT_URL = MFABRIC_BASE_URL + "cspadve/browse_record/insert.json";

    // 登录跳转
    public static final String LOGIN_URL = LOAN_BASE_URL + "mobile/xhqb/getLogin";
    // 银行贷款H5页面
    public static final String PINGAN_INDEX_URL = LOAN_BASE_URL + "h5/pingan/index.html";

    // 用户额度信息查询
    public static final String USER_RATE_URL = MAPI_BASE_URL + "cspuser/user_rate/indexNew.json";

    // 查询用户未申请的产品列表
    public static final String NOT_APPLY_LIST_URL = MFABRIC_BASE_URL + "cspadve/product/queryUserNotApplyList.json";
    // 用户申请产品通知
    public static final String AUTH_PUSH_INSERT_URL = MFABRIC_BASE_URL + "cspadve/user_product_auth_push/insert.json";

    // 二级产品落地页跳转信息
    public static final String SECONDARY_JUMP_URL = MFABRIC_BASE_URL + "cspadve/secondary_jump/getUrl.json";

    // 获取合作商贷款H5地址
    public static final String THIRD_LOAN_URL = MAPI_BASE_URL + "cspuser/thirdLoan/getUrl.json";

    // 下载页面
    public static final String DOWNLOAD_PAGE_URL = "https://pages.platform.example/html/creditLoan/download_fqd.html";

    // 保存订单
    public static final String ORDER_SAVE_URL = MAPI_BASE_URL + "bslend/order/save.json";
    // 查询订单信息
    public static final String ORDER_QUERY_URL = MAPI_BASE_URL + "bslend/order/query.json";
}
