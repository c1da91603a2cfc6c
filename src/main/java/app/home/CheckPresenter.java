/*
 * Groups the helpers for the check screens. It provides a scroll listener that fades the header
 * in, requests that fill an invite tip, prefill saved user data and ask whether to show guide
 * prompts, input validation gated on login, web page navigation, and submission of the NB, NL and
 * TR checks. The class has no fields; each method works only through its arguments. Network
 * results arrive through HttpCallback overrides, which update the views passed in, call the small
 * callback interfaces declared here, or start the next activity. The three submit methods send the
 * same identity parameters and differ in endpoint, password shape and where a success leads.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xn.rhinoceroscredit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.RequestUtils2;
import model.CheckIntentDataBean;
import model.CheckNetworkLoansIntentBean;
import model.CheckResultDataBean;
import model.HistoryQueryUserInfoBean;
import model.QueryTipTextBean;

import ui.activity.CheckNetworkLoansActivity;
import ui.activity.HistoryReportActivity;
import ui.activity.JSBridgeWebActivity;
import ui.activity.LoginActivity;
import ui.activity.PhoneRiskActivity;
import ui.activity.QueryPayActivity;
import ui.base.BaseActivity;
import ui.view.FollowIosToast;

import com.zh.networkframe.callback.HttpCallback;

import utils.DensityUtils;

/**
 * 体检相关的辅助方法类
 */
public class CheckPresenter {

    /** 滚动监听器，管理头部透明度动画 */
    public void setupScrollHeader(NestedScrollView scrollView, LinearLayout header) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The anonymous listener keeps alpha between scroll events, so the fully opaque color
            // is set only once after passing the threshold.
            int alpha = 0;
            float ratio = 0f;
            final int blueColor = ContextCompat.getColor(scrollView.getContext(), R.color.blue_097dff);
            // The threshold is 60 dp converted to pixels, so the fade covers the same physical
            // scroll distance on any screen density.
            int threshold = DensityUtils.dpToPx(scrollView.getContext(), 60f);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= threshold) {
                    // Linear fade: with a 180 px threshold, scrollY 90 gives ratio 0.5 and alpha
                    // 127, applied over the blue's own RGB channels.
                    ratio = (float) scrollY / threshold;
                    alpha = (int) (255 * ratio);
                    header.setBackgroundColor(Color.argb(alpha,
                            Color.red(blueColor),
                            Color.green(blueColor),
                            Color.blue(blueColor)));
                } else if (alpha < 255) {
                    // A fast fling can jump past the threshold without ever reaching alpha 255, so
                    // this sets the solid color once; scrolling back under the threshold resumes
                    // the fade.
                    alpha = 255;
                    header.setBackgroundColor(blueColor);
                }
            }
        });
    }

    /** 查询提示文案 */
    public void loadInviteTip(String clipboardText, TextView tvInviteTip) {
        HashMap<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty covers both null and empty, so either one is sent as an empty code.
        params.put("code", TextUtils.isEmpty(clipboardText) ? "" : clipboardText);
        RequestUtils2.getInstance().sendRequest("https://api.app-service.example/gateway/checkFrom", params, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                QueryTipTextBean queryTipTextBean = JSON.parseObject(msg, QueryTipTextBean.class);
                // The tip is replaced only when the count is positive; a zero count or any failure
                // keeps the existing text. The count is rendered in color #448CFF.
                if (queryTipTextBean != null && queryTipTextBean.getTotal() > 0) {
                    tvInviteTip.setText(Html.fromHtml("已帮助<font color='#448CFF' >" + queryTipTextBean.getTotal() + "位</font>用户优化信用后成功获得贷款"));
                }
            }
        });
    }

    /** 回调接口：用户信息加载完成 */
    public interface UserInfoCallback {
        void onUserInfoLoaded(List<HistoryQueryUserInfoBean> infoBeans);
    }

    /** 加载历史查询的用户信息 */
    public void loadUserInfo(String clipboardText, UserInfoCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", TextUtils.isEmpty(clipboardText) ? "" : clipboardText);
        RequestUtils2.getInstance().sendRequest("https://api.app-service.example/gateway/order/queryUserInfoToken", params, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                // The body is parsed as a JSON array; the callback fires for any non-null list,
                // including an empty one, and is not called on failure.
                List<HistoryQueryUserInfoBean> infoBeans = JSON.parseArray(msg, HistoryQueryUserInfoBean.class);
                if (infoBeans != null) {
                    callback.onUserInfoLoaded(infoBeans);
                }
            }
        });
    }

    /** 回调接口：引导查询结果 */
    public interface GuideCallback {
        void onGuideResult(boolean hasGuide, String orderId, String reportType);
    }

    /** 查询黑名单引导 */
    public void checkNetBlackList(String checkFromText, GuideCallback callback) {
        HashMap<String, Object> guideParams = new HashMap<>();
        // This request carries no parameters; the answer is the raw response body.
        RequestUtils2.getInstance().sendRequest("https://api.app-service.example/gateway/order/netBlackListGuide", guideParams, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                // Only the exact body "true" enables the guide. Any other body, a server error or
                // a failed request reports false, and network loss leaves the callback uncalled.
                // The order id is always empty, and checkFromText is passed through as the report
                // type.
                if ("true".equals(msg)) {
                    callback.onGuideResult(true, "", checkFromText);
                } else {
                    callback.onGuideResult(false, "", checkFromText);
                }
            }

            @Override
            public void error(int error) {
                super.error(error);
                callback.onGuideResult(false, "", checkFromText);
            }

            @Override
            public void errorData(String code, String data, String msg) {
                super.errorData(code, data, msg);
                callback.onGuideResult(false, "", checkFromText);
            }
        });
    }

    /** 查询中断引导 */
    public void checkInterruptGuide(String reportType, GuideCallback callback) {
        HashMap<String, Object> guideParams = new HashMap<>();
        guideParams.put("code", reportType);
        RequestUtils2.getInstance().sendRequest("https://api.app-service.example/gateway/order/interruptGuide", guideParams, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                // interruptGuide and orderId are read from a JSON object, and hasGuide is true
                // only for the string "true". No failure methods are overridden here, so the
                // callback runs only after a parseable success.
                JSONObject obj = JSONObject.parseObject(msg);
                if (obj != null) {
                    String interruptGuide = obj.getString("interruptGuide");
                    String orderId = obj.getString("orderId");
                    boolean hasGuide = "true".equals(interruptGuide);
                    callback.onGuideResult(hasGuide, orderId, reportType);
                }
            }
        });
    }

    /** 填充用户信息到 EditText */
    public void fillUserInfo(HistoryQueryUserInfoBean info, EditText etName, EditText etIdCard, EditText etPhone) {
        // A null info leaves all three fields unchanged.
        if (info != null) {
            etName.setText(info.getName());
            etIdCard.setText(info.getIdCard());
            etPhone.setText(info.getPhone());
        }
    }

    /** 提示 Toast + 登录检查 */
    public boolean validateCheckInput(BaseActivity activity, String name, String idCard, String phone,
            String ispPwd, boolean needIsp) {
        // Checks run in order and stop at the first one that fails, each showing one toast; an
        // empty name with an empty phone reports only the name. The service password is required
        // only when needIsp is true, and login is checked last and opens the login screen. Returns
        // true only when every check passes.
        if (TextUtils.isEmpty(name)) {
            FollowIosToast.myToast("请输入您的真实姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            FollowIosToast.myToast("请输入正确的身份证");
        } else if (TextUtils.isEmpty(phone)) {
            FollowIosToast.myToast("请输入正确的手机号");
        } else if (needIsp && TextUtils.isEmpty(ispPwd)) {
            FollowIosToast.myToast("请输入正确的服务密码");
        } else if (!activity.isUserLogin()) {
            FollowIosToast.myToast("请先登录");
            activity.startMyActivity(LoginActivity.class);
        } else {
            return true;
        }
        return false;
    }

    /** 打开帮助中心 */
    public void openHelpCenter(BaseActivity activity, String reportType) {
        Intent intent = new Intent(activity, JSBridgeWebActivity.class);
        // Each known report type maps to its own help page; any other value adds no url extra
        // before the activity starts.
        switch (reportType) {
        case "NB":
            intent.putExtra("url", "https://h5.app-service.example/pages/helpcenter?sc=XNXY_HELP&code=NB&isShowHeader=false");
            break;
        case "NL":
            intent.putExtra("url", "https://h5.app-service.example/pages/helpcenter?sc=XNXY_NETLOAN_HELP&code=NL&isShowHeader=false");
            break;
        case "TR":
            intent.putExtra("url", "https://h5.app-service.example/pages/helpcenter?sc=XNXY_PHONE_RISK&code=TR&isShowHeader=false");
            break;
        }
        activity.startActivity(intent);
    }

    /** 打开报告样本 */
    public void openReportPage(BaseActivity activity, String reportType) {
        Intent intent = new Intent(activity, JSBridgeWebActivity.class);
        // NB and NL have their own sample pages; every other value, TR and null included, gets the
        // demo report page.
        if ("NB".equals(reportType)) {
            intent.putExtra("url", "https://h5.app-service.example/pages/whreporttpl?isShowHeader=false");
        } else if ("NL".equals(reportType)) {
            intent.putExtra("url", "https://h5.app-service.example/pages/wdreporttpl?isShowHeader=false");
        } else {
            intent.putExtra("url", "https://h5.app-service.example/pages/yysreport?type=demo&isShowHeader=false");
        }
        activity.startActivity(intent);
    }

    /** 查看历史报告 */
    public void openHistoryReport(BaseActivity activity, String code) {
        // Without a login the user is sent to the login screen, and the report type is not carried
        // over.
        if (!activity.isUserLogin()) {
            activity.startMyActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent(activity, HistoryReportActivity.class);
            intent.putExtra("REPORT_TYPE", code);
            activity.startActivity(intent);
        }
    }

    /** 打开免责协议 */
    public void openExemptionAgreement(BaseActivity activity, String code) {
        Intent intent = new Intent(activity, JSBridgeWebActivity.class);
        // The code is concatenated into the query string together with isApp=A.
        intent.putExtra("url", "https://h5.app-service.example/pages/exemptionAgreement?isShowHeader=false&code="
                + code + "&isApp=A");
        activity.startActivity(intent);
    }

    /** 体检提交（NB） */
    public void startNbCheck(BaseActivity activity,
            String name, String idCard, String phone, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("idCard", idCard);
        // NB sends its single password inside a list under passwordList, with the same identity
        // fields as the other two submits.
        params.put("reportType", "NB");
        params.put("status", "CHECK");
        params.put("code", "NB");
        List<String> list = new ArrayList<>();
        list.add(pwd);
        params.put("passwordList", list);
        // On a parseable success the payment screen opens for the returned order; the failure
        // cases are not overridden and fall to the base HttpCallback.
        RequestUtils2.getInstance().sendRequestDefault("https://api.app-service.example/gateway/order/detection", params, true, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                CheckResultDataBean checkResultDataBean = JSON.parseObject(msg, CheckResultDataBean.class);
                if (checkResultDataBean != null) {
                    // The activity may have finished while the request was running, so the next
                    // screen is started only from a live activity.
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent(activity, QueryPayActivity.class);
                        intent.putExtra("orderId", checkResultDataBean.getOrderId());
                        intent.putExtra("code", "NB");
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /** 网贷体检提交（NL） */
    public void startNlCheck(BaseActivity activity,
            String name, String idCard, String phone, String pwd, String secondPwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("idCard", idCard);
        params.put("reportType", "NL");
        params.put("status", "CHECK");
        params.put("code", "NL");
        List<String> list = new ArrayList<>();
        list.add(pwd);
        // The second password is optional, so the list holds one or two entries. The same list
        // goes into the intent bean, which NetworkLoansPresenter.queryTaskStatus later sends back
        // as passwordList.
        if (!TextUtils.isEmpty(secondPwd)) {
            list.add(secondPwd);
        }
        params.put("passwordList", list);
        RequestUtils2.getInstance().sendRequestDefault("https://api.app-service.example/gateway/order/detection", params, true, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                CheckResultDataBean checkResultDataBean = JSON.parseObject(msg, CheckResultDataBean.class);
                if (checkResultDataBean != null) {
                    if (activity != null && !activity.isFinishing()) {
                        CheckNetworkLoansIntentBean bean = new CheckNetworkLoansIntentBean();
                        bean.setName(name);
                        bean.setPhone(phone);
                        bean.setIdCard(idCard);
                        bean.setReportType("NL");
                        bean.setOrderId(checkResultDataBean.getOrderId());
                        // Status and code come from the server response rather than the request,
                        // and the later status query resends them together with the order id.
                        bean.setStatus(checkResultDataBean.getStatus());
                        bean.setPasswordList(list);
                        bean.setCode(checkResultDataBean.getCode());
                        Intent intent = new Intent(activity, CheckNetworkLoansActivity.class);
                        intent.putExtra("check_network_loans_bean", bean);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /** 手机风险检测提交（TR） */
    public void startTrCheck(BaseActivity activity, ProgressBar progressBar,
            String name, String idCard, String phone, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("idCard", idCard);
        params.put("reportType", "TR");
        params.put("status", "CHECK");
        params.put("code", "TR");
        // TR sends a plain password field instead of passwordList, and uses its own endpoint.
        params.put("password", pwd);
        // The progress bar is shown before sending and hidden in every outcome handled below,
        // including a success whose body does not parse.
        progressBar.setVisibility(View.VISIBLE);
        RequestUtils2.getInstance().sendRequestDefault("https://api.app-service.example/gateway/order/phoneRiskDetection", params, true, new HttpCallback() {
            @Override
            public void success(String code, String msg) {
                super.success(code, msg);
                progressBar.setVisibility(View.GONE);
                CheckIntentDataBean checkResultDataBean = JSON.parseObject(msg, CheckIntentDataBean.class);
                if (checkResultDataBean != null) {
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent(activity, PhoneRiskActivity.class);
                        intent.putExtra("check_intent_data_bean", checkResultDataBean);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void errorData(String code, String data, String msg) {
                super.errorData(code, data, msg);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void error(int error) {
                super.error(error);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void noNetwork(String code) {
                super.noNetwork(code);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
