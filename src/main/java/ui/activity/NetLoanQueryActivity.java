/*
 * Drives the online-loan application-record query screen. It inflates the bound layout, sends
 * every tapped view to onMultiClick, and hands validation, network lookups and page openings to a
 * CheckPresenter created in initView, always with the code "NL". On each resume, a logged-in
 * user's saved query identities are loaded into the history picker. A two-step guide chain then
 * runs: a blacklist check first, and only if that check declines to guide, a check for an unpaid
 * finished report. Submitting reads five input fields, validates four of them and starts the check
 * with all five.
 */
package ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.databinding.ActivityNetloanQueryBinding;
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

public class NetLoanQueryActivity extends BaseActivity {
    /**
     * Set in initView; every other method reads views through it, so none of them may run before
     * initView.
     */
    private ActivityNetloanQueryBinding binding;
    /**
     * Created once in initView and shared by every lookup, dialog callback and page opening on
     * this screen.
     */
    private CheckPresenter queryHelper;
    /**
     * Holds the last non-empty identity list from loadUserInfo. It stays null until a logged-in
     * resume returns entries, and the picker refuses to open while it is null or empty.
     */
    private List<HistoryQueryUserInfoBean> historyList;

    @Override
    public void initImmersionBar() {
        // 配置沉浸式状态栏
        ImmersionBar bar = ImmersionBar.with(this);
        // With dark status-bar text supported, the content draws under a transparent bar and
        // viewTop is shown. Otherwise the window fits system windows, the bar gets a transparent
        // colour at full alpha, and viewTop is hidden. This reads binding, so initView must
        // already have run.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            bar.transparentStatusBar().statusBarDarkFont(true).init();
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            bar.fitsSystemWindows(true).statusBarColor(R.color.btg_global_transparent).statusBarAlpha(1f).init();
            binding.viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, com.xn.rhinoceroscredit.R.layout.activity_netloan_query);
        // Passes the window's root content view rather than a binding view, so the adjuster covers
        // the whole layout.
        ViewHeightAdjuster.attach(findViewById(android.R.id.content));

        // 初始化查询帮助器
        queryHelper = new CheckPresenter();

        // 设置页面标题和样式
        binding.layoutTitleInclude.tvTitle.setText("网贷申请记录");
        // The link starts visible; tapping it reveals the second password row and hides the link
        // again.
        binding.layoutQueryInput.tvAddPassword.setVisibility(View.VISIBLE);
        binding.layoutQueryInput.etPassword.setHint("常用密码");
    }

    @Override
    public void initData() {
        // 初始化页面统计
        UACountUtil.NewCountBtn("8010211000000", "", "页面加载");
        // 加载提示文字
        queryHelper.loadInviteTip("NL", binding.layoutQueryInput.tvTip);
    }

    @Override
    public void initListener() {
        // 设置滚动监听
        queryHelper.setupScrollHeader(binding.scrollView, binding.layoutTitle);

        // 绑定点击事件
        binding.layoutTitleInclude.ivBack.setOnClickListener(this);
        // Each view registers this activity as its listener, and onMultiClick picks the action by
        // view id.
        binding.layoutQueryInput.tvAddPassword.setOnClickListener(this);
        binding.layoutQueryInput.ivUsu.setOnClickListener(this);
        binding.layoutQueryInput.tvHelpCenter.setOnClickListener(this);
        binding.layoutQueryInput.tvExampleReport.setOnClickListener(this);
        binding.layoutQueryInput.tvHistoryReport.setOnClickListener(this);
        binding.layoutQueryInput.tvAgreement.setOnClickListener(this);
        binding.layoutQueryInput.llCommit.setOnClickListener(this);
    }

    @Override
    public void onMultiClick(View v) {
        // Base handling runs first, then the switch dispatches by id; ids not listed fall to
        // default and do nothing.
        super.onMultiClick(v);
        switch (v.getId()) {
            case com.xn.rhinoceroscredit.R.id.back:
                finish();
                break;
            case com.xn.rhinoceroscredit.R.id.iv_usu:
                // 显示历史记录选择
                if(historyList==null||historyList.isEmpty()){
                    // No dialog opens when nothing was loaded, for example for a logged-out user
                    // or an empty server list.
                    return ;
                }
                ChoiceDialogs.showSingleChoiceDialog(this,historyList, new ChoiceDialogs.OnItemPickedListener() {
                    @Override
                    public void onItemSelected(HistoryQueryUserInfoBean item) {
                        UACountUtil.NewCountBtn("8010211500000", "", "查看历史");
                        // Only the name, ID-card and phone fields are passed, so both password
                        // fields keep whatever the user typed.
                        queryHelper.fillUserInfo(item,
                                binding.layoutQueryInput.etUsername,
                                binding.layoutQueryInput.etIdcard,
                                binding.layoutQueryInput.etPhone);
                    }
                }).show();

                break;
            case com.xn.rhinoceroscredit.R.id.tv_add_password:
                UACountUtil.NewCountBtn("8010211600000", "", "增加常用密码");
                // Once the second password row is shown, the link is gone for the rest of this
                // page visit.
                binding.layoutQueryInput.llUsuallyPassword2.setVisibility(View.VISIBLE);
                binding.layoutQueryInput.tvAddPassword.setVisibility(View.GONE);
                break;
            case com.xn.rhinoceroscredit.R.id.ll_commit:
                // 提交查询
                UACountUtil.NewCountBtn("8010211700000", "", "立即检测");
                commitQuery();
                break;
            case com.xn.rhinoceroscredit.R.id.tv_agreement:

                // Unlike the neighbouring links, no counting event is sent before the agreement
                // opens.
                queryHelper.openExemptionAgreement(getBaseActivity(), "NL");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_help_center:
                // 打开帮助中心
                UACountUtil.NewCountBtn("8010211900000", "", "帮助中心");
                queryHelper.openHelpCenter(getBaseActivity(), "NL");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_example_report:
                // 打开样例报告
                UACountUtil.NewCountBtn("8010212000000", "", "样例报告");
                queryHelper.openReportPage(getBaseActivity(), "NL");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_history_report:
                // 打开历史报告
                UACountUtil.NewCountBtn("8010212100000", "", "历史报告");
                queryHelper.openHistoryReport(getBaseActivity(), "NL");
                break;
            default:
                break;
        }
    }

    /**
     * 提交查询
     */
    private void commitQuery() {
        // Every field is trimmed, so input made only of spaces reaches validation as an empty
        // string.
        String name = binding.layoutQueryInput.etUsername.getText().toString().trim();
        String idCard = binding.layoutQueryInput.etIdcard.getText().toString().trim();
        String phone1 = binding.layoutQueryInput.etPhone.getText().toString().trim();
        String password1 = binding.layoutQueryInput.etPassword.getText().toString().trim();
        String password2 = binding.layoutQueryInput.etPassword2.getText().toString().trim();

        // Only name, ID card, phone and the first password are validated; the second password goes
        // to startNlCheck without any check here.
        if (queryHelper.validateCheckInput(getBaseActivity(), name, idCard, phone1, password1, true)) {
            queryHelper.startNlCheck(getBaseActivity(), name, idCard, phone1, password1, password2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refreshes both the identity list
        // and the guide dialogs; logged-out users only get the picker icon hidden.
        if(isUserLogin()){
            // 加载历史查询用户信息
            queryHelper.loadUserInfo("NL", new CheckPresenter.UserInfoCallback() {
                @Override
                public void onUserInfoLoaded(List<HistoryQueryUserInfoBean> list) {
                    // A null or empty result hides the picker icon; historyList is only replaced
                    // when a non-empty result arrives.
                    if(list==null||list.isEmpty()){
                        binding.layoutQueryInput.ivUsu.setVisibility(View.GONE);
                    } else {
                        historyList = list;
                        binding.layoutQueryInput.ivUsu.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Started right after the identity request without waiting for its callback, so the
            // two lookups may finish in either order.
            checkQueryStatus();
        }else{
            binding.layoutQueryInput.ivUsu.setVisibility(View.GONE);
        }

    }

    /**
     * 检查是否建议先进行黑名单检测
     */
    private void checkQueryStatus() {
        // The pay check is chained inside this callback, so at most one of the two dialogs appears
        // per resume, and the blacklist suggestion takes precedence.
        queryHelper.checkNetBlackList("NL", new CheckPresenter.GuideCallback() {
            @Override
            public void onGuideResult(boolean showGuide, String orderNum, String showGuideStr) {
                if(showGuide){
                    showBlacklistDialog();
                }else {
                    checkPayStatus();
                }
            }
        });
    }

    /**
     * 检查支付状态
     */
    private void checkPayStatus() {
        queryHelper.checkInterruptGuide("NL", new CheckPresenter.GuideCallback() {
            @Override
            public void onGuideResult(boolean showGuide, String orderNum, String showGuideStr) {
                if(showGuide){
                    // orderNum and showGuideStr are carried into the dialog so the pay button can
                    // open QueryPayActivity for that order.
                    showPayDialog(orderNum,showGuideStr);
                }
            }
        });
    }

    /**
     * 显示支付提示对话框
     */
    private void showPayDialog(final String orderNum, final String showGuideStr) {
        // The callback may arrive after the page has started finishing; in that case no dialog is
        // shown.
        if (!this.getBaseActivity().isFinishing()) {
            TipDialogs.showTipDialog(this.getBaseActivity(), "提示", "检测到您有一份报告加载完成,是否支付查看结果", "立即支付", "重新查询", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UACountUtil.NewCountBtn("8010211200000", "", "立即支付");
                    // With an empty order number there is nothing to pay for, so only a toast
                    // appears. Otherwise QueryPayActivity receives the order as orderId and the
                    // guide string as code.
                    if (!StringUtils.isEmpty(orderNum)) {
                        Intent mIntent = new Intent(NetLoanQueryActivity.this.getBaseActivity(), QueryPayActivity.class);
                        mIntent.putExtra("orderId",orderNum);
                        mIntent.putExtra("code",showGuideStr);
                        NetLoanQueryActivity.this.startActivity(mIntent);
                    } else {
                        FollowIosToast.myToast("未获取到订单号");
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Choosing to query again only closes the dialog and records the choice; the
                    // form is left as it is.
                    UACountUtil.NewCountBtn("8010211100000", "", "重新查询");
                }
            }).show();

        }
    }

    /**
     * Suggests running the blacklist check first; the positive button leaves for that screen, and
     * the negative one stays here.
     */
    private void showBlacklistDialog() {
        if (!getBaseActivity().isFinishing()) {
            TipDialogs.showTipDialog(getBaseActivity(), "优化建议", "建议您先进行黑名单检测\n再进行网贷申请记录，效果更佳。", "进入黑名单检测", "继续网贷申请记录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UACountUtil.NewCountBtn("8010211400000", "", "进入黑名单检测");
                    dialog.dismiss();
                    // Opens the blacklist query and then finishes this page, so back navigation
                    // from there does not return here.
                    startMyActivity(BlacklistQueryActivity.class);
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UACountUtil.NewCountBtn("8010211300000", "", "继续网贷申请记录");
                }
            }).show();
        }
    }
}
