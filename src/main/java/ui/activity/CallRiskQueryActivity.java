/*
 * Call-risk check screen for the "TR" code: the user enters name, ID card number, phone and
 * password, and CheckPresenter validates them and starts the check. On each resume a logged-in
 * user's past query identities are loaded to enable a picker that fills the form. Two guidance
 * checks then run in order: a blacklist suggestion first, and only when that does not apply, a
 * prompt to pay for an unfinished order. The remaining links open help, sample, history, agreement
 * and password pages, and many taps are logged through UACountUtil.
 */
package ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.databinding.ActivityCallriskQueryBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;

import app.home.CheckPresenter;

import io.bugtags.ui.R;

import java.util.List;

import model.HistoryQueryUserInfoBean;

import ui.dialog.ChoiceDialogs;
import ui.dialog.TipDialogs;
import ui.base.BaseActivity;
import ui.view.FollowIosToast;

import utils.ViewHeightAdjuster;

/**
 * 通话风险
 */
public class CallRiskQueryActivity extends BaseActivity {

    private ActivityCallriskQueryBinding binding;
    /**
     * Created in initView and used for validation, the guidance checks, the scroll header and the
     * helper pages, so initData, initListener and onResume depend on initView having run.
     */
    private CheckPresenter queryService;
    /**
     * Last non-empty list from loadUserInfo; the picker in onMultiClick opens only when it holds
     * entries.
     */
    private List<HistoryQueryUserInfoBean> userHistory;

    @Override
    public void initImmersionBar() {
        // Reads binding.viewTop, so binding must already be set by initView when this runs; with
        // dark status-bar text supported the bar becomes transparent and viewTop is shown in its
        // place, otherwise the layout fits the system windows and viewTop is hidden.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init();
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            immersionBar.fitsSystemWindows(true)
                    .statusBarColor(R.color.btg_global_transparent)
                    .statusBarAlpha(1f)
                    .init();
            binding.viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, com.xn.rhinoceroscredit.R.layout.activity_callrisk_query);
        binding.layoutQueryInput.tvForgetPwd.setVisibility(View.VISIBLE);
        ViewHeightAdjuster.attach(findViewById(android.R.id.content));

        queryService = new CheckPresenter();
        binding.layoutTitleInclude.tvTitle.setText("通话风险检测");
    }

    @Override
    public void initData() {
        UACountUtil.NewCountBtn("8010221000000", "", "页面加载");
        queryService.loadInviteTip("TR", binding.layoutQueryInput.tvTip);
    }

    @Override
    public void initListener() {
        queryService.setupScrollHeader(binding.scrollView, binding.layoutTitle);

        binding.layoutTitleInclude.ivBack.setOnClickListener(this);
        binding.layoutQueryInput.ivUsu.setOnClickListener(this);
        binding.layoutQueryInput.tvHelpCenter.setOnClickListener(this);
        binding.layoutQueryInput.tvExampleReport.setOnClickListener(this);
        binding.layoutQueryInput.tvHistoryReport.setOnClickListener(this);
        binding.layoutQueryInput.tvAgreement.setOnClickListener(this);
        binding.layoutQueryInput.llCommit.setOnClickListener(this);
        binding.layoutQueryInput.tvForgetPwd.setOnClickListener(this);

    }


    @Override
    public void onMultiClick(View v) {
        super.onMultiClick(v);
        switch (v.getId()) {
            case com.xn.rhinoceroscredit.R.id.back:
                finish();
                break;
            case com.xn.rhinoceroscredit.R.id.iv_usu:
                // The picker opens only after onResume has loaded at least one entry; the picked
                // entry fills name, ID card and phone, and the password field is left as it is.
                if (userHistory != null && !userHistory.isEmpty()) {
                    ChoiceDialogs.showSingleChoiceDialog(CallRiskQueryActivity.this, userHistory, new ChoiceDialogs.OnItemPickedListener() {
                        @Override
                        public void onItemSelected(HistoryQueryUserInfoBean item) {
                            UACountUtil.NewCountBtn("8010221500000", "", "查看历史");
                            queryService.fillUserInfo(item, binding.layoutQueryInput.etUsername, binding.layoutQueryInput.etIdcard, binding.layoutQueryInput.etPhone);
                        }
                    }).show();
                }
                break;
            case com.xn.rhinoceroscredit.R.id.tv_forget_pwd:
                UACountUtil.NewCountBtn("8010221600000", "", "忘记密码");
                // Opens the password-recovery page in the in-app web activity, passing its address
                // and title as extras.
                Intent intent = new Intent(this, JSBridgeWebActivity.class);
                intent.putExtra("url", "https://html.example/html/newpsoperators/index.html#/forget");
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
                break;
            case com.xn.rhinoceroscredit.R.id.ll_commit:
                UACountUtil.NewCountBtn("8010221700000", "", "立即检测");
                submitQuery();
                break;
            case com.xn.rhinoceroscredit.R.id.tv_agreement:
                queryService.openExemptionAgreement(getBaseActivity(), "TR");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_help_center:
                UACountUtil.NewCountBtn("8010221900000", "", "帮助中心");
                queryService.openHelpCenter(getBaseActivity(), "TR");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_example_report:
                UACountUtil.NewCountBtn("8010222000000", "", "样例报告");
                queryService.openReportPage(getBaseActivity(), "TR");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_history_report:
                UACountUtil.NewCountBtn("8010222100000", "", "历史报告");
                queryService.openHistoryReport(getBaseActivity(), "TR");
                break;
        }
    }


    /**
     * Reads and trims the four inputs and starts the "TR" check only when validateCheckInput
     * returns true, handing the progress bar along with the inputs.
     */
    private void submitQuery() {
        String name = binding.layoutQueryInput.etUsername.getText().toString().trim();
        String idCard = binding.layoutQueryInput.etIdcard.getText().toString().trim();
        String phone = binding.layoutQueryInput.etPhone.getText().toString().trim();
        String pwd = binding.layoutQueryInput.etPassword.getText().toString().trim();
        if (queryService.validateCheckInput(getBaseActivity(), name, idCard, phone, pwd, true)) {
            queryService.startTrCheck(getBaseActivity(), binding.layoutQueryInput.progressBar, name, idCard, phone, pwd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or another page refreshes the history
        // list and repeats the guidance checks; a logged-out user gets no picker icon and no
        // checks.
        if (isUserLogin()) {
            queryService.loadUserInfo("TR", new CheckPresenter.UserInfoCallback() {
                @Override
                public void onUserInfoLoaded(List<HistoryQueryUserInfoBean> result) {
                    // A null or empty result hides the picker icon.
                    if (result != null && !result.isEmpty()) {
                        userHistory = result;
                        binding.layoutQueryInput.ivUsu.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutQueryInput.ivUsu.setVisibility(View.GONE);
                    }
                }
            });
            checkRiskReady();
        } else {
            binding.layoutQueryInput.ivUsu.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the blacklist guidance first; the unpaid-order check runs only when the presenter
     * reports that no blacklist suggestion is needed.
     */
    private void checkRiskReady() {
        queryService.checkNetBlackList("TR", new CheckPresenter.GuideCallback() {
            @Override
            public void onGuideResult(boolean shouldGuide, String orderId, String code) {
                // orderId and code are not used for this check.
                if (shouldGuide) {
                    showBlacklistSuggestion();
                } else {
                    checkOrderPaid();
                }
            }
        });
    }

    //检查是否有未支付的订单继续
    private void checkOrderPaid() {
        queryService.checkInterruptGuide("TR", new CheckPresenter.GuideCallback() {
            @Override
            public void onGuideResult(boolean shouldGuide, String orderId, String code) {
                // The pay dialog appears only when the presenter reports an order awaiting
                // payment, and it receives that order's id and code.
                if (shouldGuide)
                    showPayDialog(orderId, code);//未完成支付
            }
        });
    }

    /**
     * Returns early when the activity is finishing so no dialog is shown over a closing page; the
     * first button opens QueryPayActivity with orderId and code, or shows a toast when no order id
     * came back, and the second only dismisses and logs the tap.
     */
    private void showPayDialog(String orderId, String code) {
        if (getBaseActivity().isFinishing())
            return;
        TipDialogs.showTipDialog(getBaseActivity(), "提示"
                , "检测到您有一份报告加载完成,是否支付查看结果", "立即支付", "重新查询"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        UACountUtil.NewCountBtn("8010221200000", "", "立即支付");
                        if (!StringUtils.isEmpty(orderId)) {
                            Intent payIntent = new Intent(getBaseContext(), QueryPayActivity.class);
                            payIntent.putExtra("orderId", orderId);
                            payIntent.putExtra("code", code);
                            startActivity(payIntent);
                        } else {
                            FollowIosToast.myToast("未获取到订单号");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        UACountUtil.NewCountBtn("8010221100000", "", "重新查询");
                    }
                }).show();
    }

    /**
     * Same finishing guard; the first button opens BlacklistQueryActivity and closes this screen,
     * while the second dismisses the dialog and keeps the user here.
     */
    private void showBlacklistSuggestion() {
        if (getBaseActivity().isFinishing())
            return;
        TipDialogs.showTipDialog(getBaseActivity(), "优化建议"
                , "建议您先进行黑名单检测\n再进行通话风险检测，效果更佳。", "进入黑名单检测", "继续通话风险"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        UACountUtil.NewCountBtn("8010221400000", "", "进入黑名单");
                        startMyActivity(BlacklistQueryActivity.class);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        UACountUtil.NewCountBtn("8010221300000", "", "继续通话风险");
                    }
                }).show();
    }

}
