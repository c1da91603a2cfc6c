/*
 * Runs the call-risk check screen. It reads a CheckIntentDataBean from the launching intent, then
 * polls TaskStatusChecker every two seconds and copies each response's fields back into that bean,
 * so the next poll carries them. The returned phase status decides the next step: ask for an SMS
 * code, show a failure dialog, keep polling, or record the order. A ProgressAnimator drives the
 * circular progress view and reports back through onCurrentProgress, where the checkpoints at 62
 * and 87 continue or pause the animation based on smsCodeShown and hasOrder. Reaching 100 with an
 * order id opens QueryPayActivity.
 */
package ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityCheckPhoneRiskBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.TaskStatusChecker;

import listener.DialogActionListener;

import manager.RequestUtils2;

import model.CheckIntentDataBean;
import model.PhoneRiskResultBean;

import ui.dialog.SmsCodeDialogs;
import ui.base.BaseActivity;
import ui.view.AlertDialogView;
import ui.view.CircleProgressView;
import ui.view.FollowIosToast;

import utils.ProgressAnimator;

/**
 * 通话风险检测
 */
public class PhoneRiskActivity extends BaseActivity implements CircleProgressView.OnProgressListener {
    /**
     * Intent extra key under which callers put the Serializable CheckIntentDataBean that initData
     * reads.
     */
    public static final String CHECK_INTENT_DATA_BEAN = "check_intent_data_bean";
    private ActivityCheckPhoneRiskBinding binding;
    private ProgressAnimator progressController;
    /**
     * initData replaces this default with the intent extra. After that it collects the server
     * state between polls and carries the entered SMS code.
     */
    private CheckIntentDataBean checkIntentData = new CheckIntentDataBean();
    private TaskStatusChecker phoneRiskApi;
    private String orderId = "";
    private boolean hasOrder = false;
    /**
     * Progress values at which onCurrentProgress decides whether to continue or pause. They are
     * compared with exact float equality, so the checks only fire if the animator reports exactly
     * 62 and 87.
     */
    private float progressCheckpoint = 62;
    private float progressFinalCheckpoint = 87;
    /**
     * Set when a poll asks for an SMS code. The next time progress reaches the first checkpoint,
     * the animation then resumes instead of pausing.
     */
    private boolean smsCodeShown = false;
    /**
     * Posts the delayed polls on the thread that creates the activity. onDestroy removes all its
     * callbacks so that no poll runs after the screen is gone.
     */
    private final Handler pollHandler = new Handler();

    @Override
    public void initView() {
        binding = (ActivityCheckPhoneRiskBinding) DataBindingUtil.setContentView(this, R.layout.activity_check_phone_risk);
        binding.actionbar.center.setText("通话风险检测");
    }

    @Override
    public void initData() {
    	UACountUtil.NewCountBtn("8010222200000","","页面加载");
        phoneRiskApi = new TaskStatusChecker(this);
        progressController = new ProgressAnimator(binding.CircleProgressView, this);
        // A missing extra yields null, which leads to the toast-and-finish branch below.
        checkIntentData = (CheckIntentDataBean) getIntent().getSerializableExtra(CHECK_INTENT_DATA_BEAN);
        if (checkIntentData != null) {
            // "TR" goes out with every status query and is also the code passed to
            // QueryPayActivity at 100.
            checkIntentData.setCode("TR");
            // A bean that arrives already in WAIT_CODE or SMS_CODE (compared ignoring case) goes
            // straight to code entry, without starting the progress or the polling.
            if ("WAIT_CODE".equalsIgnoreCase(checkIntentData.getPhaseStatus())
                    || "SMS_CODE".equalsIgnoreCase(checkIntentData.getPhaseStatus())) {
                showSmsCodeDialog();
            } else {
                progressController.start(60);
                if (!StringUtils.isEmpty(checkIntentData.getInterfaceType())) {
                    updateProgressText(checkIntentData.getInterfaceType().toUpperCase());
                }
                // The first poll waits two seconds. Later polls are scheduled from queryReport's
                // default branch.
                pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryReport();
                    }
                }, 2000);
            }
        } else {
            FollowIosToast.myToast("请传递必要的参数");
            finish();
        }
    }

    /**
     * Confirming stores the entered code in the bean, resumes the progress and polls at once;
     * cancelling closes the activity. An exception while building or showing the dialog is only
     * logged, and the screen is left without a dialog.
     */
    private void showSmsCodeDialog() {
        try {
            AlertDialog dialog = SmsCodeDialogs.showSmsCodeDialog(PhoneRiskActivity.this, true, new SmsCodeDialogs.SmsCodeCallback() {

                @Override
                public void onConfirm(AlertDialog dialog, String code) {
                    super.onConfirm(dialog, code);
                    UACountUtil.NewCountBtn("8010222300000","","提交验证码");
                    checkIntentData.setInputCode(code);
                    progressController.start(40);
                    queryReport();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    super.onCancel(dialog);
                    finish();
                }
            });

            // Touching outside cannot dismiss it, so the flow only continues through confirm or
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());

        }
    }

    /**
     * Both buttons finish the activity, so any error shown here ends the check.
     */
    private void showErrorDialog(String errorMsg) {
        AlertDialogView.getInstance().customDialogNoCancel(this, "提示", errorMsg, "关闭",
                false, new DialogActionListener() {
                    @Override
                    public void onConfirm(Object bundle) {
                        finish();
                    }

                    @Override
                    public void onCancel(Object bundle) {
                        finish();
                    }
                });
    }


    /**
     * Sends one status request. On success it copies the server fields into checkIntentData, so
     * the next request and any SMS submission continue the same task. An unknown or empty phase
     * reschedules this method two seconds later, which forms the polling loop. SMS_CODE,
     * WAIT_CODE, FAIL, SUCCESS and onFailure do not reschedule, so they stop the loop.
     */
    private void queryReport() {
        phoneRiskApi.checkTaskStatus(checkIntentData, new TaskStatusChecker.TaskStatusCallback() {

            @Override
            public void onSuccess(PhoneRiskResultBean entity) {
                checkIntentData.setOrderId(entity.getOrderId());
                checkIntentData.setInputType(entity.getInputType());
                checkIntentData.setInterfaceType(entity.getInterfaceType());
                checkIntentData.setTaskId(entity.getTaskId());
                checkIntentData.setThirdTaskId(entity.getThirdTaskId());
                checkIntentData.setThirdDataType(entity.getThirdDataType());
                checkIntentData.setPhaseStatus(entity.getPhaseStatus());
                if (!StringUtils.isEmpty(entity.getInterfaceType())) {
                    updateProgressText(entity.getInterfaceType().toUpperCase());
                }
                // A null or empty status maps to "" and falls into default, so polling continues.
                // Upper-casing makes the match case-insensitive.
                switch (StringUtils.isEmpty(entity.getPhaseStatus()) ? "" : entity.getPhaseStatus().toUpperCase()) {
                    case "SMS_CODE":
                    case "WAIT_CODE":
                        // The pause holds the animation during code entry. smsCodeShown lets the
                        // 62 checkpoint resume it after the code is submitted.
                        progressController.pause();
                        showSmsCodeDialog();
                        binding.tvProgress.setText("输入短信验证码");
                        smsCodeShown = true;
                        break;
                    case "FAIL":
                        UACountUtil.NewCountBtn("8010222400000","","没数据");
                        binding.tvProgress.setText("未获取到报告");
                        progressController.pause();
                        showErrorDialog("暂时未获取到通话风险检测报告，请稍后再试");
                        break;
                    case "SUCCESS":
                        UACountUtil.NewCountBtn("8010222500000","","有数据");
                        binding.tvProgress.setText("获取报告成功");
                        // Setting orderId and hasOrder lets both checkpoints run on toward 100.
                        // start(5) also restarts an animation that an earlier checkpoint paused.
                        orderId = entity.getOrderId();
                        hasOrder = true;
                        progressController.start(5);
                        break;
                    default:
                        pollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryReport();
                            }
                        }, 2000);
                       break;
                }
            }

            @Override
            public void onFailure() {
                binding.tvProgress.setText("请求数据失败");
                progressController.pause();

                UACountUtil.NewCountBtn("8010222410000","","没数据");
                showErrorDialog("暂时无法获取运营商的数据,请稍后重试");
            }
        });

    }

    /**
     * Receives the upper-cased interface type, despite the parameter name. Only PUSH_REPORT and
     * GET_REPORT get their own text; any other value shows the login-in-progress text. Both
     * callers pass only non-empty values.
     */
    private void updateProgressText(String phaseStatus) {
        switch (phaseStatus) {
            case "PUSH_REPORT":
                binding.tvProgress.setText("数据源授权成功");
                break;
            case "GET_REPORT":
                binding.tvProgress.setText("发起数据解析成功");
                break;
            default:
                binding.tvProgress.setText("提交登录中...");
                break;
        }
    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending network requests tagged with this activity, so no callback touches the
        // binding after destruction.
        RequestUtils2.getInstance().cancelRequests(this);
        pollHandler.removeCallbacksAndMessages(null);
        progressController.reset();
    }

    /**
     * Worked trace: at 62 after an SMS code, the flag is cleared and start(40) resumes. At 62 or
     * 87 with an order, start(2) continues. Without an order the animation pauses until a later
     * SUCCESS calls start(5). At 100 it navigates, but only if an order id was recorded.
     */
    @Override
    public void onCurrentProgress(float progress) {
        if (progress == progressCheckpoint) {
            if (smsCodeShown) {
                smsCodeShown = false;
                progressController.start(40);
            } else {
                if (hasOrder) {
                    progressController.start(2);
                } else {
                    progressController.pause();
                }
            }
        } else if (progress == progressFinalCheckpoint) {
            if (hasOrder) {
                progressController.start(2);
            } else {
                progressController.pause();
            }
        } else if (100 == progress) {
            // With no order id, the user only sees a toast and stays on the finished progress
            // screen.
            if (!StringUtils.isEmpty(orderId)) {
                Intent intent = new Intent(PhoneRiskActivity.this, QueryPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("code", "TR");
                startActivity(intent);
                finish();
            } else {
                FollowIosToast.myToast("未获取到订单号");
            }
        }
    }
}
