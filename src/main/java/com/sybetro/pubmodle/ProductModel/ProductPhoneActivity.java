/*
 * Runs a phone-carrier authentication screen. It first fills in the number and service password
 * from a server lookup, then follows a series of steps that the server chooses. Each request
 * callback saves the step number the server returns into the state field and passes it to
 * handleState. handleState maps that number to the next request: phone token, credential submit,
 * image captcha, SMS code request, SMS check or base report. Some responses instead open an
 * image-code or SMS-code dialog, whose confirm button calls handleState again. The token from the
 * first step is sent with every later request, and the flow ends when the base report returns code
 * 200.
 */
package com.sybetro.pubmodle.ProductModel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.AppResources;
import com.sybetro.pubmodle.LoadingDialog;
import com.sybetro.pubmodle.Model.BasicPhoneBusiness;
import com.sybetro.pubmodle.Model.ImgCode;
import com.sybetro.pubmodle.Model.Output.ProductOperatorOutput;
import com.sybetro.pubmodle.Model.PhoneToken;
import com.sybetro.pubmodle.View.BaseActivity;
import com.sybetro.pubmodle.callback.DialogCallback;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.dialog.DialogHelper;
import com.sybetro.pubmodle.http.HttpUtil;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.product.ViewDisabler;
import com.sybetro.pubmodle.utils.ClearEditText;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.wangyal.json.JsonParser;
import com.sybetro.pubmodle.web.SSDWebViewForProductActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.HashMap;

/**
 * 手机运营商认证页面
 */
public class ProductPhoneActivity extends BaseActivity{
	private static final String TAG = "ProductPhoneActivity";

	/**
	 * Static handle to the live screen. It is set in initData and cleared in onDestroy only while
	 * it still points at this object, so destroying an older copy does not clear a newer one.
	 */
	public static ProductPhoneActivity instance;

	private Context context;
	TextView titleView;
	ClearEditText phoneInput;
	EditText passwordInput;
	CheckBox agreeCheckBox;
	ImageView backButton;
	TextView nextButton;
	TextView agreementText;
	TextView forgetPasswordText;

	private AppConfig userInfo;
	private ProductOperatorOutput.Operator operator;
	/**
	 * The step number last returned by the server. It starts at 0, so the first Next tap requests
	 * a phone token, and later taps resume whatever step the server last asked for.
	 */
	private int state = 0;
	/**
	 * Value of state just before the latest image-captcha response replaced it. The refresh tap in
	 * the image dialog restores it so the new captcha is asked for at the same step.
	 */
	private int lastState = 0;
	/**
	 * Filled only by a successful phone-token response and sent by every later request, so any
	 * step other than 0 needs it to be set first.
	 */
	private String token;
	/**
	 * The literal "false" is what the requests send in place of a code the user has not entered.
	 */
	private String imgCaptchaCode = "false";
	private String msgCaptchaCode = "false";
	private String captchaImageUrl;
	/**
	 * Created with the activity, so posted runnables run on the UI thread. Its only use is the
	 * one-minute report retry, which onDestroy cancels.
	 */
	private Handler handler = new Handler();

	/************************************基本配置【开始】*****************************************/
	@Override
	protected int getLayoutId() {
		return AppResources.Layout2.ssd_product_phone_activity;
	}

	@Override
	protected void initData() {
		// Both context and instance must be set before any request starts, because every callback
		// below reads context.
		context = this;
		instance = this;
		userInfo = AppConfig.getInstance();
		// Views have to be bound first: initTitle and the operator callback both write into them.
		bindViews();
		initTitle();
		loadOperatorInfo();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending report retry so requestBaseData is not called after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		if (instance == this) {
			instance = null;
		}
	}
	/************************************基本配置【结束】*****************************************/

	/************************************事件处理【开始】*****************************************/
	//绑定事件
	private void bindListeners(){
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		forgetPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewDisabler.ignore(context, "91-mob-"+userInfo.getTradeNo()+"-pwd");
				Intent intent = new Intent(context, SSDWebViewForProductActivity.class);
				intent.putExtra("url", ApiUrls.OPERATOR_URL);
				intent.putExtra("title", "服务密码找回");
				startActivity(intent);
			}
		});
		// 下一步
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewDisabler.ignore(context, "91-mob-"+userInfo.getTradeNo()+"-sub");
				// The number 0 is appended as text, so the event id becomes "1020191010000" before
				// uaCount adds the trade number and title.
				uaCount("102019101000" + 0, titleView.getText().toString() + "-下一步");
				// Checks run in order and stop at the first failure. The number must be exactly 11
				// characters, then a password must be present, then the agreement must be ticked.
				if (TextUtils.isEmpty(phoneInput.getText().toString()) || phoneInput.getText().length() != 11) {
					SingleToast.show(context, "请输入正确的手机号码!");
				} else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
					SingleToast.show(context, "请输入服务密码!");
				} else if (!agreeCheckBox.isChecked()) {
					SingleToast.show(context, "请先同意用户数据解析服务协议!");
				}else {
					// Passes the stored state rather than 0, and "false" for both codes because
					// none has been typed yet.
					handleState(state, "false", "false");
				}
			}
		});
		agreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewDisabler.ignore(context, "91-mob-"+userInfo.getTradeNo()+"-xy");
				Intent intent = new Intent(context, SSDWebViewForProductActivity.class);
				intent.putExtra("url", ApiUrls.OPERATOR_AGREEMENT_URL);
				intent.putExtra("title", "用户数据解析服务协议");
				startActivity(intent);
			}
		});
	}
	/************************************事件处理【结束】*****************************************/

	/************************************业务处理【开始】*****************************************/
	private void bindViews(){
		titleView = (TextView) findViewById(AppResources.Id.center);
		phoneInput = (ClearEditText) findViewById(AppResources.Id.et_product_phone);
		passwordInput = (EditText) findViewById(AppResources.Id.et_product_phone_password);
		agreeCheckBox = (CheckBox) findViewById(AppResources.Id.cb_product_phone);
		backButton = (ImageView) findViewById(AppResources.Id.back);
		nextButton = (TextView) findViewById(AppResources.Id.tv_product_next);
		agreementText = (TextView) findViewById(AppResources.Id.tv_product_phone_xieyi);
		forgetPasswordText = (TextView) findViewById(AppResources.Id.tv_product_phone_forget_password);
	}

	private void initTitle(){
		titleView.setText("手机运营商");
	}

	//加载运营商信息
	private void loadOperatorInfo(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", userInfo.getRegion());
		params.put("productID", userInfo.getTradeNo());
		// appId is taken from the region and productID from the trade number. When the response
		// flag is true, the saved number and password fill the inputs; otherwise the server
		// message is shown.
		HttpUtil.getLongTimeout(context, ApiUrls.OPERATOR_GET_URL, params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				ProductOperatorOutput output = JsonParser.parse(result.toString(), ProductOperatorOutput.class);
				if(output.getFlag()){
					operator = output.getData();
					phoneInput.setText(operator.getMobile());
					passwordInput.setText(operator.getPassword());
				} else {
					SingleToast.show(context, output.getMsg());
				}
			}
		});
	}

	//获取手机号令牌
	private void requestPhoneToken(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phoneInput.getText().toString());
		HttpUtil.getLongTimeout(context, "https://phone.51nbapi.com/getPhoneToken3.ashx", params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				PhoneToken token = JsonParser.parse(result.toString(), PhoneToken.class);
				// Code "1" marks a failure here. Any other code carries a step number, and step 0
				// means there is no next step, so only the message is shown.
				if (!"1".equals(token.getCode())) {
					state = token.getState();
					// The local variable named token hides the field, so the field has to be
					// written through the qualified name.
					ProductPhoneActivity.this.token = token.getToken();
					if (state != 0) {
						handleState(state, "false", "false");
					} else {
						SingleToast.show(context, token.getMessage());
					}
				} else {
					SingleToast.show(context, token.getMessage());
				}
			}
		});
	}

	//提交认证
	private void submitAuthentication(String captchaCode){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("password", passwordInput.getText().toString());
		params.put("captcha", captchaCode);
		HttpUtil.getLongTimeout(context, "https://phone.51nbapi.com/submitAuthentication3.ashx", params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				BasicPhoneBusiness business = JsonParser.parse(result.toString(), BasicPhoneBusiness.class);
				// State 4 opens the SMS dialog with an empty image code, so its confirm sends
				// "false" as the captcha. States 7 and 2 show the server message and also
				// continue; handleState maps both to requestCaptcha. State 0 shows the failure
				// reason instead of the message.
				if (!"1".equals(business.getCode())) {
					state = business.getState();
					if (state != 0) {
						if (state == 4) {
							showMsgCaptchaDialog("");
						} else if (state == 7 || state == 2) {
							DialogHelper.getInstance().showAlertDialog(context, "", business.getMessage(), (DialogCallback) null);
							handleState(state, "false", "false");
						} else {
							handleState(state, "false", "false");
						}
					} else {
						DialogHelper.getInstance().showAlertDialog(context, "", business.getReason(), (DialogCallback) null);
					}
				} else {
					DialogHelper.getInstance().showAlertDialog(context, "", business.getMessage(), (DialogCallback) null);
				}
			}
		});
	}

	//获取基础数据报告
	private void requestBaseData(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("mobile", phoneInput.getText().toString());
		params.put("name", "false");
		params.put("idcard", "false");
		params.put("userId", userInfo.getRegion());
		params.put("password", passwordInput.getText().toString());
		HttpUtil.getLongTimeout(context, "https://phone.51nbapi.com/getBaseDataReport3.ashx", params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				BasicPhoneBusiness business = JsonParser.parse(result.toString(), BasicPhoneBusiness.class);
				// Code 200 stores source_id as the order id (made a string by concatenating "")
				// and closes the screen. Code 40399 waits and retries. Any other code shows the
				// message and restarts from the phone token.
				if ("200".equals(business.getCode())) {
					userInfo.setOrderId(business.getSource_id() + "");
					finish();
				} else if ("40399".equals(business.getCode())) {
					// 报告生成中，一分钟后重新获取
					final LoadingDialog loadingDialog = new LoadingDialog(context, business.getMessage() + "...");
					loadingDialog.show();
					// After 60000 ms, which is one minute, the loading dialog closes and
					// handleState(3) calls requestBaseData again. The screen therefore polls once
					// a minute until a code other than 40399 comes back.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							handleState(3, "false", "false");
						}
					}, 60000);
				} else {
					SingleToast.show(context, business.getMessage());
					handleState(0, "false", "false");
				}
			}
		});
	}

	//校验短信验证码
	private void checkSmsCode(String smsCode, final String captchaCode){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("captcha", captchaCode);
		params.put("sms_code", smsCode);
		// Sends the step that led here, read from the field before the response overwrites it.
		params.put("state", state);
		HttpUtil.getLongTimeout(context, "https://phone.51nbapi.com/checkSmsNoteCode3.ashx", params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				BasicPhoneBusiness business = JsonParser.parse(result.toString(), BasicPhoneBusiness.class);
				if (!"1".equals(business.getCode())) {
					state = business.getState();
					if (state != 0) {
						// Code 40316 shows its message and moves on to the returned step. State 4
						// shows the message and asks for the SMS code again. A returned state of 0
						// ends silently, with no message.
						if ("40316".equals(business.getCode())) {
							SingleToast.show(context, business.getMessage());
							handleState(state, "false", "false");
						} else if (state == 4) {
							SingleToast.show(context, business.getMessage());
							showMsgCaptchaDialog("");
						} else {
							handleState(state, "false", "false");
						}
					}
				} else {
					SingleToast.show(context, business.getMessage());
				}
			}
		});
	}

	//获取短信验证码
	private void requestSmsCode(final String captchaCode){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("captcha", captchaCode);
		HttpUtil.getLongTimeout(context, "https://phone.51nbapi.com/getPhoneNoteCode3.ashx", params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				BasicPhoneBusiness business = JsonParser.parse(result.toString(), BasicPhoneBusiness.class);
				if (!"1".equals(business.getCode())) {
					state = business.getState();
					if (state != 0) {
						// State 11 goes through handleState, which maps it to requestCaptcha. Any
						// other nonzero step reopens the SMS dialog without an image code.
						if (state == 11) {
							handleState(state, "false", "false");
						} else {
							showMsgCaptchaDialog("");
						}
					}
				} else {
					SingleToast.show(context, business.getMessage());
				}
			}
		});
	}

	//获取图片验证码
	private void requestCaptcha() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("state", state);
		HttpUtil.getLongTimeout(context, "https://phone.51nbapi.com/getCaptchaCode3.ashx", params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				ImgCode imgcode = JsonParser.parse(result.toString(), ImgCode.class);
				if (!"1".equals(imgcode.getCode())) {
					// The old step is saved before it is overwritten, so a refresh tap can ask for
					// a new image at the same step.
					lastState = state;
					state = imgcode.getState();
					if (state != 0) {
						// State 7 only adds a toast; the image dialog still opens below.
						if (state == 7) {
							SingleToast.show(context, imgcode.getMessage());
						}
						captchaImageUrl = imgcode.getCaptchaImg();
						showImgCaptchaDialog();
					}
				} else {
					SingleToast.show(context, imgcode.getMessage());
				}
			}
		});
	}

	//基本流程处理
	private void handleState(int state, String imgCode, String msgCode){
		// Switches on the parameter, not the field. requestBaseData passes the fixed values 3 and
		// 0. Steps 1 and 8 submit; 2, 5, 6, 7 and 11 fetch an image captcha; 4, 9, 12 and 13 check
		// an SMS code; 10 requests an SMS code. Any unlisted value does nothing.
		switch (state) {
		case 0:
			requestPhoneToken();
			break;
		case 1:
			submitAuthentication(imgCode);
			break;
		case 2:
			requestCaptcha();
			break;
		case 3:
			requestBaseData();
			break;
		case 4:
			checkSmsCode(msgCode, imgCode);
			break;
		case 5:
			requestCaptcha();
			break;
		case 6:
			requestCaptcha();
			break;
		case 7:
			requestCaptcha();
			break;
		case 8:
			submitAuthentication(imgCode);
			break;
		case 9:
			checkSmsCode(msgCode, imgCode);
			break;
		case 10:
			requestSmsCode(imgCode);
			break;
		case 11:
			requestCaptcha();
			break;
		case 12:
			checkSmsCode(msgCode, imgCode);
			break;
		case 13:
			checkSmsCode(msgCode, imgCode);
			break;
		}
	}

	//图片验证码弹框
	private void showImgCaptchaDialog() {
		// The translucent no-title theme lets the layout draw its own popup over the screen.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.Layout2.ssd_loan_business_img_code);
		TextView cancelBtn = (TextView) dialog.findViewById(AppResources.Id.tv_loan_img_cancel);
		TextView confirmBtn = (TextView) dialog.findViewById(AppResources.Id.tv_loan_img_confirm);
		ImageView imageView = (ImageView) dialog.findViewById(AppResources.Id.img_loan_img_code);
		final EditText captchaInput = (EditText) dialog.findViewById(AppResources.Id.et_loan_img_code);
		ImageLoader.getInstance().displayImage(captchaImageUrl, imageView);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(captchaInput.getText().toString())) {
					SingleToast.show(context, "请输入图片验证码!");
				}else {
					imgCaptchaCode = captchaInput.getText().toString();
					// Steps 9, 12 and 13 need both codes. The image code is carried into the SMS
					// dialog, which passes both to handleState and on to checkSmsCode. Other steps
					// go straight on with the image code and "false" for the SMS code.
					if (state == 9 || state == 12 || state == 13) {
						showMsgCaptchaDialog(imgCaptchaCode);
					} else {
						handleState(state, imgCaptchaCode, "false");
					}
					dialog.dismiss();
				}
			}
		});
		// 点击图片刷新验证码
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// requestCaptcha sends the state field, which the last image response already
				// replaced, so the earlier step is restored first. This dialog closes because the
				// new response opens a fresh one.
				state = lastState;
				requestCaptcha();
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// A tap outside closes the dialog like Cancel. state is left unchanged, so Next resumes
		// the same step.
		dialog.setCanceledOnTouchOutside(true);
	}

	//短信验证码弹框
	private void showMsgCaptchaDialog(final String imgCode) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppResources.Layout2.ssd_loan_business_msg_code);
		TextView cancelBtn = (TextView) dialog.findViewById(AppResources.Id.tv_loan_msg_cancel);
		TextView confirmBtn = (TextView) dialog.findViewById(AppResources.Id.tv_loan_msg_confirm);
		final EditText smsInput = (EditText) dialog.findViewById(AppResources.Id.et_loan_msg_code);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(smsInput.getText().toString())) {
					SingleToast.show(context, "请输入短信验证码!");
				}else {
					msgCaptchaCode = smsInput.getText().toString();
					// Callers outside the image dialog pass "", which becomes the "false"
					// placeholder for the image code.
					if (!TextUtils.isEmpty(imgCode)) {
						handleState(state, imgCode, msgCaptchaCode);
					} else {
						handleState(state, "false", msgCaptchaCode);
					}
					dialog.dismiss();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	/************************************业务处理【结束】*****************************************/

	/************************************统计处理【开始】*****************************************/
	/**
	 * 记录按钮事件
	 *
	 * @param activetitle 事件编号
	 * @param title 事件名称
	 */
	public void uaCount(String activetitle, String title) {
		// The event key joins the given id, the trade number, the current title and "next" with
		// "+" separators, and the title is also sent on its own.
		UACountUtil.NewCountBtn(activetitle + "+" + AppConfig.getInstance().getTradeNo() + "+" + titleView.getText().toString() + "+next",
				titleView.getText().toString(), title, context);
	}
	/************************************统计处理【结束】*****************************************/

}
