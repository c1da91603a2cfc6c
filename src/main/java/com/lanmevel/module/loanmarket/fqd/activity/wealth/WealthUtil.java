/*
 * Static helpers that fetch loan product details and decide which screen opens for a product.
 * Remote detail loads parse the response with Gson and either start a detail activity directly or
 * hand the parsed ProductMsgDetail to judgeMemberAndOpen. Routing first runs
 * handleSpecialOpenMode, which may start an application flow, post a browse record to the server,
 * or stop routing. After that, showDetail "Y" with an empty or "NATIVE" detailType opens
 * NewWealthLoanDetailActivity, "H5" opens WebViewActivityForJfwk, and anything else goes to
 * ProductJumper.openProduct. Several paths need a configured LoanMarketManager and cast the
 * Context to Activity.
 */
package com.lanmevel.module.loanmarket.fqd.activity.wealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.http.HttpUtil;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.google.gson.Gson;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.fqd.bean.wealth.DetailBean;
import com.lanmevel.module.loanmarket.fqd.bean.wealth.NewLoanDetailBean;
import com.lanmevel.module.loanmarket.fqd.bean.wealth.WealthHotList;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.util.LogUtils;
import com.lanmevel.module.loanmarket.util.TextUtils2;
import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.lanmevel.module.loanmarket.util.WebNavigator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class WealthUtil {
	public static void loadDetailAndOpen(final Context context, int productId, final String UACount, final String money, final String trim){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productId", productId);
		// Sends productId as a GET with the long timeout. Only the success callback is overridden,
		// and a response whose flag is not the string "true" shows its msg as a toast instead of
		// navigating.
		HttpUtil.getLongTimeout(context, "https://app-api.example/mobile/product/detail",params , true, new ObjectCallback(){
			@Override
			public void onSuccess(Object message) {
				Gson gson = new Gson();
				DetailBean oneDetailBean = gson.fromJson(message.toString(), DetailBean.class);
				if("true".equals(oneDetailBean.getFlag())){
					Intent intent = new Intent();
					intent.setClass(context, WealthLoanDetailActivity.class);
					Bundle bundle = new Bundle();
					// The data object is stored as a Serializable, and the three caller strings
					// travel alongside it unchanged.
					bundle.putSerializable("wealthDetail", oneDetailBean.getData());
					bundle.putString("UACount", UACount);
					bundle.putString("money", money);
					bundle.putString("trim", trim);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else{
					ToastUtil.show(context, oneDetailBean.getMsg());
				}
			}
		});
	}
	
	/**
	 * 加载产品详情
	 * @param activity
	 * @param productId
	 * @param type 跳转类型
	 */
	public static void loadNewLoanDetail(final Activity activity, String productId,
										 final int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", productId);
		params.put("template", "CREDIT_LOAN_DETAIL_CORNER");
		// Posts the id with a fixed template name. The failure callback is empty, so a failed
		// request opens nothing and shows nothing.
		HttpClient2.postRequest(activity, "https://gateway.example/mfabric/cspadve/product/detail.json", params, false, new HttpCallback() {
			@Override
			public void onSuccess(String message) {
				Gson gson = new Gson();
				// If the parsed body has no product detail, judgeMemberAndOpen receives null and
				// does nothing.
				NewLoanDetailBean detail = gson.fromJson(message, NewLoanDetailBean.class);
				//加载完产品详情后进行产品类型的判断
				openProductDetailByType(activity, detail.getProductMsgDetailBO(), type);
			}

			@Override
			public void onFailure(String message) {
			}
		});
		
	}
	
	/**
	 * 打开产品详情
	 * @param context
	 * @param productId
	 * @param UACount
	 * @param money
	 * @param trim
	 */
	public static void openNewWealthDetail(Context context, String productId, String UACount,
			String money, String trim){
		
		// The bundle carries UACount, productId and the fixed string "0" for both money and trim.
		Intent intent = new Intent();
        intent.setClass(context, NewWealthLoanDetailActivity.class);
        Bundle bundle = new Bundle();
		bundle.putString("UACount", UACount);
		bundle.putString("productId", productId);
		bundle.putString("money", "0");
		bundle.putString("trim", "0");
        intent.putExtras(bundle);
        context.startActivity(intent);
	}
	
	
	/**
	 * A null list item is ignored; otherwise navigation is handed to WebNavigator with the given
	 * channel.
	 */
	public static void openHotList(Context context, WealthHotList wealthHotList, String channel) {
		if(wealthHotList != null) {
			WebNavigator.openWealthItem(
				context,
				wealthHotList,
				channel
			);
		}
	}
	
	/**
	 * 打开产品详情
	 * @param ctx
	 * @param p
	 */
	public static void openProductDetail(Context ctx, ProductMsgDetail p) {
		// Unlike judgeMemberAndOpen, which ignores a null product, this method reports it to the
		// user with a toast.
		if(p == null){
			ToastUtil.show(ctx, "数据为空,不能跳转");
			return;
		}
		//处理特殊打开方式
		if(handleSpecialOpenMode(ctx, p)){
			return;
		}
		
		// Example: showDetail "Y" with detailType null, "" or "NATIVE" opens the native page with
		// UACount "l_h_p_" plus marking, so marking 7 gives "l_h_p_7".
		if("Y".equals(p.getShowDetail()) && (TextUtils.isEmpty(p.getDetailType()) || "NATIVE".equals(p.getDetailType()))){
			String UACount = "l_h_p_" + p.getMarking();
			openNewWealthDetail(ctx, p.getId(), UACount, "0", "0");
		}else if("Y".equals(p.getShowDetail()) && "H5".equals(p.getDetailType())){
			// With detailType "H5" but an empty detailUrl, nothing is opened and no message is
			// shown.
			if (!TextUtils.isEmpty(p.getDetailUrl())) {
				Intent intent = new Intent(ctx, WebViewActivityForJfwk.class);
				intent.putExtra("webType", "H5Detail");
				intent.putExtra("url", p.getDetailUrl());
				intent.putExtra("title", p.getName());
				intent.putExtra("productMsgDetail", p);
				ctx.startActivity(intent);
			}
		}else{
			// Reached when showDetail is not "Y", or when it is "Y" but detailType is anything
			// other than empty, "NATIVE" or "H5".
			openMemberProduct(ctx, p);
		}
	}
	
	/**
	 * 会员产品跳转
	 * @param context
	 * @param p
	 */
	public static void openMemberProduct(Context context, ProductMsgDetail p) {
		if(p != null) {
			// Without a configured LoanMarketManager the call returns silently; a null product is
			// ignored as well.
			if(!LoanMarketManager.getInstance().isConfigured()) {
				return;
			}
			ProductJumper.openProduct(
				context, p
			);
		}
	}
	
	
	/**
	 * 跳转到产品详情
	 * @param context 上下文(Activity)
	 * @param productMsgDetail 产品基本数据
	 * @param type 跳转类型
	 */
	public static void openProductDetailByType(Context context, ProductMsgDetail productMsgDetail, int type) {
		// Further down, type is only compared with zero: zero selects routeProductDetail and any
		// other value selects routeProductDetailWithType.
		judgeMemberAndOpen(context, productMsgDetail, type);
	}
	
	/**
	 * 当前考虑的情况:
	 * <ul>
	 *  <li>特殊产品</li>
	 *  <li>原生详情  主要判断对应类型</li>
	 *  <li>H5详情    </li>
	 *  <li>会员跳转,需要走会员逻辑
	 * </ul>
	 * @param context	上下文
	 * @param p			产品数据
	 */
	private static void routeProductDetail(Context context, ProductMsgDetail p) {
		// Same order of checks as openProductDetail, but the native branch uses openNativeDetail
		// with no UACount and the fallback is openMemberProduct. p must be non-null, which
		// judgeMemberAndOpen guarantees.
		if(handleSpecialOpenMode(context, p)){
			return;
		}
		if("Y".equals(p.getShowDetail()) && (TextUtils.isEmpty(p.getDetailType()) || "NATIVE".equals(p.getDetailType()))){
			openNativeDetail(context, p.getId());
		}else if("Y".equals(p.getShowDetail()) && "H5".equals(p.getDetailType())){
			if (!TextUtils.isEmpty(p.getDetailUrl())) {
				Intent intent = new Intent(context, WebViewActivityForJfwk.class);
				intent.putExtra("webType", "H5Detail");
				intent.putExtra("url", p.getDetailUrl());
				intent.putExtra("title", p.getName());
				intent.putExtra("productMsgDetail", p);
				context.startActivity(intent);
			}
		}else{
			openMemberProduct(context, p);
		}
	}

	/**
	 * 校验TWO类型产品及打开方式,返回true表示已处理或不再跳转
	 */
	private static boolean handleSpecialOpenMode(Context context, ProductMsgDetail p) {
		// Example: openMode "TWO", twoKey "xn_creditLoan_a", showDetail "Y" and detailType
		// "NATIVE" start the application flow directly and return true. When openMode is "TWO",
		// getTwoKey must not be null, or contains throws NullPointerException.
		if("TWO".equals(p.getOpenMode()) && p.getTwoKey().contains("xn_creditLoan")){
			if("Y".equals(p.getShowDetail()) && "NATIVE".equals(p.getDetailType())){
				if(LoanMarketManager.getInstance().isConfigured()){
					recordBrowse(context, p.getId());
				}
				ProductJumper.startApply(p.getName(), p.getProductOriented(), context, p.getId());
				return true;
			}
		}
		// Routing continues (false) when openMode is empty, is anything but "URL", or is "URL"
		// with a non-empty url, and in each case a browse record is posted first if configured.
		// Only openMode "URL" with an empty url returns true here, which silently ends routing.
		if(TextUtils.isEmpty(p.getOpenMode()) || !"URL".equals(p.getOpenMode())
				|| !TextUtils.isEmpty(p.getUrl())) {
			if(LoanMarketManager.getInstance().isConfigured()) {
				recordBrowse(context, p.getId());
			}
			return false;
		}
		return true;
	}
	
	
	private static void routeProductDetailWithType(final Context context, final ProductMsgDetail p, int type) {
		if(handleSpecialOpenMode(context, p)){
			return;
		}
		//判断是原生详情  H5详情  会员类产品
		if("Y".equals(p.getShowDetail()) && (TextUtils.isEmpty(p.getDetailType()) || "NATIVE".equals(p.getDetailType()))){
			String UACount = "l_h_p_" + p.getMarking();
			openNewWealthDetail(context, p.getId(), UACount, "0", "0");
		}else if("Y".equals(p.getShowDetail()) && "H5".equals(p.getDetailType())){
			if (!TextUtils.isEmpty(p.getDetailUrl())) {
				Intent intent = new Intent(context, WebViewActivityForJfwk.class);
				intent.putExtra("webType", "H5Detail");
				intent.putExtra("url", p.getDetailUrl());
				intent.putExtra("title", p.getName());
				intent.putExtra("productMsgDetail", p);
				context.startActivity(intent);
			}
		}else{
			//再次校验后跳转会员产品
			openProductWithCheck(context, p, type);
		}
	}

	/**
	 * 会员产品跳转前再次校验
	 */
	public static void openProductWithCheck(Context context, ProductMsgDetail p, int type) {
		if(p != null) {
			// context must be an Activity, or this cast throws ClassCastException before the
			// configuration check runs.
			Activity ctx = (Activity)context;
			if(!LoanMarketManager.getInstance().isConfigured()) {
				return;
			}
			ProductJumper.openProduct(context, p);
		}
	}

	/**
	 * 打开原生详情
	 * @param context
	 * @param productId
	 */
	public static void openNativeDetail(Context context, String productId) {
		// Unlike openNewWealthDetail, no UACount extra is put, so the page receives only the id
		// and "0" for money and trim.
		Intent intent = new Intent();
		intent.setClass(context, NewWealthLoanDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("productId", productId);
		bundle.putString("money", "0");
		bundle.putString("trim", "0");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 提交产品浏览记录
	 * @param context
	 * @param productId
	 */
	public static void recordBrowse(Context context, String productId) {
		// A blank id sends no request. Both callbacks are empty, so the result is never inspected.
		if (!TextUtils2.isBlank(productId)) {
			Map<String, String> params = new HashMap<String, String>();
			// The identity fields are read from the LoanMarketManager singleton at call time.
			params.put("userId", LoanMarketManager.getInstance().getAppId());
			params.put("productId", productId);
			params.put("phoneNumber", LoanMarketManager.getInstance().getAppSecret());
			params.put("location", LoanMarketManager.getInstance().getDeviceId());
			// context is cast to Activity for the HTTP client, so callers must pass an Activity.
			HttpClient2.postRequest(
					(Activity) context,
					"https://gateway.example/mfabric/cspadve/browse_record/insert.json",
					params,
					true,
					new HttpCallback() {
						@Override
						public void onSuccess(String message) throws JSONException {
						}
						@Override
						public void onFailure(String message) {
						}
					}
			);
		}
	}


	/**
	 * 判断并跳转详情
	 * @param context
	 * @param productMsgDetail      产品数据
	 */
	public static void judgeMemberAndOpen(final Context context, final ProductMsgDetail productMsgDetail, final int type) {
		if(productMsgDetail != null) {
			// context must be an Activity, or this cast throws ClassCastException before any
			// routing happens.
			Activity activity = (Activity)context;
			 // Member or compensate products need a configured LoanMarketManager; when it is not
			 // configured only a toast appears and nothing opens. Other products route the same
			 // way without that check.
			 if(productMsgDetail.isMember() || productMsgDetail.isCompensate()){
				if(!LoanMarketManager.getInstance().isConfigured()){
					ToastUtil.show(context, "addJudgeMemberPro--->跳登录哦");
				}else {
					if(type != 0) {
						routeProductDetailWithType(context, productMsgDetail, type);
					}else {
						routeProductDetail(context, productMsgDetail);
					}
				}
			} else if(type != 0) {
				routeProductDetailWithType(context, productMsgDetail, type);
			} else {
				routeProductDetail(context, productMsgDetail);
			}
		}
	}
	
	
	/**
	 * 以默认参数校验产品数据
	 * @param context
	 * @param productMsgDetail
	 */
	public static void openJudgedProduct(Context context, ProductMsgDetail productMsgDetail) {
		// Passes 0 as nextPage; warnInvalidContext's only possible effect is an error log.
		warnInvalidContext(context, productMsgDetail, 0);
	}

	public static void warnInvalidContext(Context context, ProductMsgDetail productMsgDetail, int nextPage) {
		// Logs an error when productMsgDetail is null or context is not an Activity. No navigation
		// happens here.
		if(productMsgDetail == null
				|| !(context instanceof Activity)) {
			LogUtils.errorDefaultTag("WealthUtil.judgeProductAttributeAddMemberJudge()" +
					" 请检查数据类型");
		}
	}



}
