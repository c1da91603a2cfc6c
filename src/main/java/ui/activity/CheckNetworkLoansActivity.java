/*
 * Polls the server for a network-loan application report while a circular progress animation runs,
 * then routes the user when the animation reaches 100. initData starts the animation and the first
 * query only when the passed bean's status is QUERY. loanCallback reads each result and stores the
 * outcome in resultStatus and orderId. It then either moves the animation on to its end or
 * schedules another query two seconds later. onCurrentProgress reads that shared state to open the
 * empty-result page or the payment page, and onDestroy stops pending requests, retries and the
 * animation.
 */
package ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityCheckNetworkLoansBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.NetworkLoansPresenter;

import listener.DialogActionListener;

import manager.RequestUtils2;

import model.CheckNetworkLoansIntentBean;
import model.CheckNetworkLoansResultBean;

import ui.base.BaseActivity;
import ui.view.AlertDialogView;
import ui.view.CircleProgressView;
import ui.view.FollowIosToast;

import utils.ProgressAnimator;

/**
 * 查询网贷的页面
 *
 */
public class CheckNetworkLoansActivity extends BaseActivity implements CircleProgressView.OnProgressListener{
    public static final String CHECK_NETWORK_LOANS_BEAN = "check_network_loans_bean";  // 传递参数
    private NetworkLoansPresenter presenter; // 网贷业务处理类
    private ActivityCheckNetworkLoansBinding binding;
    private ProgressAnimator progressController; // 动画变量

    private CheckNetworkLoansIntentBean intentBean = new CheckNetworkLoansIntentBean(); // 传递的参数
    private String orderId; // 订单编号
    private Handler retryHandler = new Handler(); // 重新请求的Handler
    /**
     * Written only by loanCallback and read in onCurrentProgress. If the animation finishes before
     * any FAIL or SUCCESS result arrives, the value is still -1 and the user is routed as if no
     * data was found.
     */
    private int resultStatus = -1; // 结果类型   -1; 初始值   0; 没数据  1; 有数据
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_network_loans);
        binding.actionbar.center.setText("网贷申请记录");
    }

    @Override
    public void initData() {
        UACountUtil.NewCountBtn("8010212200000","", "页面加载");

        presenter = new NetworkLoansPresenter(this);
        progressController = new ProgressAnimator(binding.CircleProgressView, this);
        // The extra replaces the default bean created at the field. A missing extra yields null,
        // which shows a toast and closes the page below.
        intentBean = (CheckNetworkLoansIntentBean) getIntent().getSerializableExtra(CHECK_NETWORK_LOANS_BEAN);
        if(intentBean != null){
            // Any other status leaves the page idle, because neither the animation nor the query
            // is started.
            if("QUERY".equalsIgnoreCase(intentBean.getStatus())){
                progressController.start(60);
                presenter.queryTaskStatus(intentBean, loanCallback);
            }
        }else{
            FollowIosToast.myToast("请传递必要的参数");
            finish();
        }
    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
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
        // Cancels in-flight requests tagged with this activity, and the next line drops any retry
        // posted by loanCallback, so no callback or re-query runs against a destroyed page.
        RequestUtils2.getInstance().cancelRequests(this);
        retryHandler.removeCallbacksAndMessages(null);
        progressController.reset();
    }

    @Override
    public void onCurrentProgress(float progress) {
        // Progress is compared exactly with 100, so routing happens only when the animator reports
        // that end value. The branch taken depends on what loanCallback stored by then.
        if(100 == progress){
            switch (resultStatus){
                case -1:
                case 0:
                    UACountUtil.NewCountBtn("8010212300000","", "没数据");

                    binding.tvPoint.setVisibility(View.GONE);
                    binding.tvPrompt.setText("未获取到报告");
                    startMyActivity(NetLoanEmptyChangePwdActivity.class);
                    finish();
                    break;
                case 1:
                    UACountUtil.NewCountBtn("8010212400000","", "有数据");

                    binding.tvPoint.setVisibility(View.GONE);
                    binding.tvPrompt.setText("获取报告成功");
                    // For SUCCESS, orderId comes straight from the result and may be empty. In
                    // that case only a toast is shown and the page stays open.
                    if(!StringUtils.isEmpty(orderId)){
                        Intent intent = new Intent(this, QueryPayActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("code", "NL");
                        startActivity(intent);
                        finish();
                    }else{
                        FollowIosToast.myToast("未获取到订单号");
                    }
                    break;
            }
        }
    }

    /**
     * 网贷申请回调
     */
    private NetworkLoansPresenter.TaskStatusCallback loanCallback = new NetworkLoansPresenter.TaskStatusCallback() {
        @Override
        public void onTaskResult(CheckNetworkLoansResultBean bean) {
            // 设置intentBean
            intentBean.setCode(!StringUtils.isEmpty(bean.getCode())? bean.getCode(): "");
            intentBean.setOrderId(!StringUtils.isEmpty(bean.getOrderId())? bean.getOrderId(): "");
            intentBean.setStatus(!StringUtils.isEmpty(bean.getStatus())? bean.getStatus(): "");

            switch (intentBean.getStatus().toUpperCase()){
                case "FAIL":
                    resultStatus = 0;
                    // Restarting the animation with 2 carries it on to 100, so onCurrentProgress
                    // can route to the empty page.
                    progressController.start(2);
                    break;
                case "CHECK":
                    // No state changes here: no retry is posted, and the animation keeps running
                    // from its earlier start.
                    VLogUtils.e("不应该出现这个问题，请服务端检查");
                    break;
                case "SUCCESS":
                    resultStatus = 1;
                    orderId = bean.getOrderId();
                    progressController.start(2);
                    break;
                default:

                    // 2s后重新请求数据，返回结果后重新解析判断
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the same intentBean, now holding the code, orderId and status
                            // from the last result, so each poll repeats with the updated values.
                            // Polling continues every 2000 ms until FAIL, CHECK or SUCCESS arrives
                            // or the page is destroyed.
                            presenter.queryTaskStatus(intentBean, loanCallback);  //再执行一次之前的方法,即查询的方法
                        }
                    }, 2000);
                    break;
            }
        }

        @Override
        public void onTaskFailed() {
            // Pausing keeps progress from reaching 100, so no routing happens while the dialog is
            // shown. Both dialog buttons close the page.
            progressController.pause();
            showRetryDialog();
        }
    };

    /**
     * 提示对话框
     */
    private void showRetryDialog() {
        AlertDialogView.getInstance().customDialogNoCancel(this, "提示", "暂时无法获取网贷申请记录,请稍后重试", "关闭", false, new DialogActionListener() {
            @Override
            public void onConfirm(Object obj) {
                finish();
            }

            @Override
            public void onCancel(Object obj) {
                finish();
            }
        });
    }
}
