/*
 * Holds the endpoint addresses used by the app's network calls and builds the parameter maps sent
 * with requests. The address constants are compile-time string constants, so endpoints formed by
 * concatenation are fixed at compile time and inlined into any class that reads them.
 * buildCommonParams gathers the signed-in user's id and token from shared preferences, app and
 * device details, the cached location and channel codes, then calls addTraceParams to append a
 * fresh trace id and OS fields. buildAppInfoParams builds a smaller, separate map with different
 * key names and no user or location data.
 */
package utils;

import android.os.Build;

import com.zh.androidtweak.utils.StringUtils;

import com.zh.networkframe.params.LocationInfo2;

import java.util.HashMap;
import java.util.UUID;

import app.common.CityLocationListener;

/**
 * API接口常量管理类
 */
public class ApiConstants {
	
	//---------------------------------------------接口地址--------------------------------------------------
	
	// 基础路径
	public static final String BASE_URL = "https://api.app-backend.example/";
	/**
	 * Holds the same value as BASE_URL, so endpoints built on either constant point at the same
	 * host; changing one without the other splits them.
	 */
	public static final String API_ROOT_URL = "https://api.app-backend.example/";
	/**
	 * A separate host, used in this class only by UPGRADE_URL.
	 */
	public static final String MOBILE_LOAN_BASE_URL = "http://upgrade.app-legacy.example/";
	
	/**
	 * The web page addresses below already carry a query string, so any extra parameter has to be
	 * joined with an ampersand rather than a question mark.
	 */
	public static final String AGREE_URL = "https://h5.app-backend.example/rhinocerosCredit/agree?isShowHeader=false&isApp=A";
	public static final String EXEMPTION_AGREEMENT_URL = "https://h5.app-backend.example/rhinocerosCredit/exemptionAgreement?isShowHeader=false&isApp=A";
	public static final String HELP_CENTER_PHONE_RISK_URL = "http://h5.app-backend.example/rhinocerosCredit/helpcenter?sc=XNXY_PHONE_RISK&code=TR&isShowHeader=false";
	public static final String HELP_CENTER_NETLOAN_URL = "http://h5.app-backend.example/rhinocerosCredit/helpcenter?sc=XNXY_NETLOAN_HELP&code=NL&isShowHeader=false";
	public static final String HELP_CENTER_NB_URL = "http://h5.app-backend.example/rhinocerosCredit/helpcenter?sc=XNXY_HELP&code=NB&isShowHeader=false";
	/**
	 * The route sits after the hash sign, so a query appended to this string lands in the fragment
	 * and is not sent to the server.
	 */
	public static final String FORGET_PASSWORD_URL = "https://pages.app-backend.example/html/newpsoperators/index.html#/forget";
	public static final String INVITE_CENTER_URL = "https://h5.app-backend.example/rhinocerosCredit/invitecenter";
	/**
	 * Gateway endpoints are the root followed by a path with no leading slash, because the root
	 * already ends in one.
	 */
	public static final String INTERRUPT_GUIDE_URL = API_ROOT_URL + "xnxygateway/order/interruptGuide";
	public static final String NET_BLACK_LIST_GUIDE_URL =API_ROOT_URL + "xnxygateway/order/netBlackListGuide";
	public static final String PHONE_RISK_DETECTION_URL = API_ROOT_URL + "xnxygateway/order/phoneRiskDetection";
	/**
	 * Resolves to exactly the same address as DETECTION_ALT_URL.
	 */
	public static final String DETECTION_URL = API_ROOT_URL + "xnxygateway/order/detection";
	public static final String QUERY_USER_INFO_TOKEN_URL = API_ROOT_URL + "xnxygateway/order/queryUserInfoToken";
	/**
	 * Written as a full literal rather than built from BASE_URL, so changing the base constants
	 * leaves this address and AD_LIST_ALT_URL unchanged.
	 */
	public static final String REFRESH_TOKEN_URL = "https://api.app-backend.example/base-user-gateway/refresh";
	/**
	 * With the current base values this equals AD_LIST_URL.
	 */
	public static final String AD_LIST_ALT_URL = "https://api.app-backend.example/mfabric/cspadve/adve/queryList.json";
	
	// 登录
	public static final String SLIDE_CODE_URL = BASE_URL + "base-user-gateway/auth/getSlideCode.do"; // 滑块验证接口
	public static final String LOGIN_SMS_URL = BASE_URL + "base-user-gateway/login/sms"; // 短信登录接口
	public static final String LOGIN_URL = BASE_URL + "base-user-gateway/login"; // 登录接口
	
	public static final String TASK_STATUS_URL = API_ROOT_URL + "xnxygateway/order/queryTaskStatus";
	public static final String MINE_LIST_URL = API_ROOT_URL + "xnxygateway/mineList";
	public static final String DETECTION_ALT_URL = API_ROOT_URL + "xnxygateway/order/detection";
	
	public static final String HOME_PAGE_URL = API_ROOT_URL + "xnxygateway/homePage";
	public static final String HOME_PAGE_V2_URL = API_ROOT_URL + "xnxygateway/homePageV2";


	// 获取用户信息
	public static final String PERSONAL_CENTER_INFO_URL = API_ROOT_URL + "xnxygateway/queryPersonalCenterInfo";
	public static final String PERSONAL_DETAIL_URL = API_ROOT_URL + "xnxygateway/user/queryPersonalDetail";

	// 升级接口
	public static final String UPGRADE_URL = MOBILE_LOAN_BASE_URL + "mobile/app/upgrade";
	
	public static final String USER_VIRTUAL_CURRENCY_INFO_URL = API_ROOT_URL + "xnxygateway/virtualCurrency/queryUserVirtualCurrencyInfo";
	public static final String VIRTUAL_CURRENCY_ITEMS_URL = API_ROOT_URL + "xnxygateway/virtualCurrency/queryVirtualCurrencyItems";
	public static final String RECHARGE_VIRTUAL_CURRENCY_URL = API_ROOT_URL + "xnxygateway/virtualCurrency/rechargeVirtualCurrency";
	
	public static final String AD_SINGLE_URL = BASE_URL + "mfabric/cspadve/adve/single.json";
	public static final String AD_LIST_URL = BASE_URL + "mfabric/cspadve/adve/queryList.json";
	public static final String PARAMETER_BY_CODE_URL = BASE_URL + "mhall/parameter/getByCode.json";
	
	// 新闻资讯
	public static final String ARTICLE_INDEX_URL = BASE_URL + "mhall/common/article/index.json"; //新闻资讯
	public static final String ARTICLE_DATA_INDEX_URL = BASE_URL + "mhall/common/articleData/index.json";
	public static final String ARTICLE_LOOK_URL = BASE_URL + "mhall/common/article/look.json";// 点击新闻文章详情，获取的文章数据
	
	public static final String LOG_SUBMIT_URL = BASE_URL + "pslogstash/log/submit.json";
	
	// 获取导航栏
	public static final String TAB_LIST_URL = API_ROOT_URL + "xnxygateway/tabList";
	
	public static final String FEEDBACK_TYPE_LIST_URL = BASE_URL + "xnxygateway/feedbackTypeList"; // 反馈类型列表接口
	public static final String USER_INFO_URL = BASE_URL + "xnxygateway/user/queryUserInfo";
	public static final String RECEIVE_NEW_USER_COUPON_URL = BASE_URL+ "xnxygateway/user/receiveNewUserCoupon";
	
	public static final String CHECK_FROM_URL = BASE_URL + "xnxygateway/checkFrom";
	public static final String ORDER_LIST_TOKEN_URL = BASE_URL + "xnxygateway/order/queryOrderListToken"; // 查询订单列表token
	
	public static final String LOOK_LINK_URL = BASE_URL + "mhall/common/articleData/lookLink.json";
	
	public static final String CASH_BONUS_INFO_URL = API_ROOT_URL + "xnxygateway/user/queryCashBonusInfo"; // 获取现金红包信息接口
	
	//提现
	public static final String WITHDRAWAL_INFO_URL = API_ROOT_URL + "xnxygateway/user/queryWithdrawalInfo"; // 现金提现页查询
	public static final String WITHDRAWAL_CONFIRM_URL = API_ROOT_URL + "xnxygateway/order/withdrawalConfirm"; // 提现页确认接口
	
	// 充值
	public static final String RECHARGE_CONFIRM_URL = API_ROOT_URL + "xnxygateway/order/rechargeConfirm"; // 充值确认接口
	public static final String PAY_CONFIRM_URL = BASE_URL + "xnxygateway/order/payConfirm";
	
	public static final String INDEX_URL = API_ROOT_URL + "xnxygateway/index";
	
	public static final String VIRTUAL_CURRENCY_RECORDS_URL = API_ROOT_URL + "xnxygateway/virtualCurrency/queryVirtualCurrencyRecords";
	
	public static final String PAYMENT_DETAILS_URL = API_ROOT_URL + "xnxygateway/virtualCurrency/queryPaymentDetails";
	public static final String PAY_ORDER_URL = API_ROOT_URL + "xnxygateway/order/payOrder"; // 支付下单接口
		
	public static final String SHARE_URL = API_ROOT_URL + "xnxygateway/share";
	public static final String FEEDBACK_URL = API_ROOT_URL + "xnxygateway/feedback";
	
	/**
	 * The ad-channel addresses here are full literals too, independent of BASE_URL and
	 * API_ROOT_URL.
	 */
	public static final String ACTIVATE_REGISTER_URL = "https://api.app-backend.example/xnadchannel/activate/register";
	
	public static final String INFORM_URL = "https://api.app-backend.example/xnadchannel/inform";
	
	public static final String APP_CALLBACK_URL = "https://api.app-backend.example/xnadchannel/xnocpca/appCallback.json";
	
	//---------------------------------------------参数地址------------------------------------------------
	
	/**
	 * 构建公共请求参数
	 */
	public static HashMap<String, Object> buildCommonParams() {
		// A new map is built on each call, so callers may add or overwrite keys without affecting
		// later requests.
		HashMap<String, Object> params = new HashMap<>();
		
		// 获取userId和token
		String userId = (String) SharedPrefsUtils.get("app_user_id", "");
		// userId is always present in the map, as an empty string when the stored id is empty or
		// absent.
		if (!StringUtils.isEmpty(userId)) {
			params.put("userId", userId);
		} else {
			params.put("userId", "");
		}
		String token = (String) SharedPrefsUtils.get("app_user_token", "");
		// Unlike userId, token is left out of the map entirely when it is empty.
		if (!StringUtils.isEmpty(token)) {
			params.put("token", token);
		}

		params.put("packageName", SystemUtils.getCurrentProcessName());
		params.put("appName", "xnxy");
		params.put("appVersion", SystemUtils.getAppVersionName());
		params.put("deviceId", new DeviceIdProvider().getDeviceId());
		// Brand and model are joined with no separator, so brand ABC and model X1 give ABCX1.
		params.put("phoneType", Build.BRAND + Build.MODEL);
		params.put("phoneSystem", "A");
		params.put("phoneVersion", Build.VERSION.RELEASE);
		
		// Without a cached location, location, longitude and latitude are still sent, as empty
		// strings; with one, an empty province becomes an empty string and the coordinates are
		// passed as the location object returns them.
		LocationInfo2 locationInfo = CityLocationListener.getCachedLocation();
		if (locationInfo != null) {
			params.put("location", StringUtils.isEmpty(locationInfo.getProvince())? "" : locationInfo.getProvince());
			params.put("longitude", locationInfo.getLongitude());
			params.put("latitude", locationInfo.getLatitude());
		} else {
			params.put("location", "");
			params.put("longitude", "");
			params.put("latitude", "");
		}
		
		params.put("channel", SystemUtils.getChannel());
		params.put("appChannel", AppConstants.CHANNEL_CODE);
		params.put("appId", "xnxy");

		// addTraceParams shares no keys with the entries above, so calling it last overwrites
		// nothing.
		addTraceParams(params);
		
		return params;
	}
	
	/**
	 * Works on any map; existing entries under these six keys are overwritten.
	 */
	public static void addTraceParams(HashMap<String, Object> params) {
		// A random UUID with its four hyphens removed gives 32 hex characters; a new one is
		// generated on every call, so each request map gets its own.
		params.put("traceId", UUID.randomUUID().toString().replaceAll("-", ""));
		// Carries the same channel value that buildCommonParams also stores under channel.
		params.put("appStore", SystemUtils.getChannel());
		params.put("os", "a");
		params.put("osVersion", Build.VERSION.RELEASE);
		params.put("deviceBrand", Build.BRAND);
		params.put("deviceModel", Build.MODEL);
	}
	
	// 构建appInfo参数
	public static HashMap<String, Object> buildAppInfoParams() {
		// Uses its own key names, such as version_a and OSDEVICEID, and carries no user id, token
		// or location; cityId and area are always empty.
		HashMap<String, Object> params = new HashMap<>();
		params.put("a_or_ios", "A");
		params.put("appName", "xnxy");
		params.put("version_a", SystemUtils.getAppVersionName());
		params.put("OSVERSION", android.os.Build.VERSION.RELEASE);
		params.put("OSDEVICEID", new DeviceIdProvider().getDeviceId()
				.toString());
		params.put("channel", SystemUtils.getChannel());
		params.put("cityId", "");
		params.put("area", "");
		
		return params;
	}
	
}
