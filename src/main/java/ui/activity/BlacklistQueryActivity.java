/*
 * Builds a blacklist check form where the user enters a name, an ID number and a phone number.
 * Most of the work is handed to CheckPresenter with the product code "NB": the tip text, the help,
 * sample, history report and agreement pages, and input validation before the check starts. Clicks
 * reach onMultiClick because the activity registers itself as the listener. On each resume, a
 * logged-in user's past query entries are loaded. These entries decide whether the history icon is
 * shown and feed the single-choice dialog, which fills the form from the chosen entry.
 */
package ui.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.databinding.ActivityBlacklistQueryBinding;
import com.lanmevel.uabehavior.util.UACountUtil;

import app.home.CheckPresenter;

import io.bugtags.ui.R;

import java.util.List;

import model.HistoryQueryUserInfoBean;

import ui.dialog.ChoiceDialogs;
import ui.base.BaseActivity;

import utils.ViewHeightAdjuster;

public class BlacklistQueryActivity extends BaseActivity {

    private ActivityBlacklistQueryBinding binding;
    private CheckPresenter queryPresenter;
    /**
     * Set only in onResume, and only when a non-empty list arrives. It stays null until then, and
     * the dialog is shown only when it holds entries.
     */
    private List<HistoryQueryUserInfoBean> historyList;

    @Override
    public void initImmersionBar() {
        // When dark status bar text is supported, the bar is made transparent with dark text and
        // viewTop is shown. Otherwise the layout fits system windows and viewTop is hidden. Both
        // branches read the binding, so it must already be set.
        ImmersionBar bar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            bar.transparentStatusBar().statusBarDarkFont(true).init();
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            //不支持修改状态栏字体颜色
            bar.fitsSystemWindows(true).statusBarColor(R.color.btg_global_transparent).statusBarAlpha(1f).init();
            binding.viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The layout and view ids are fully qualified with the app package because the imported R
        // is the bugtags one, used here only for the transparent colour.
        binding = (ActivityBlacklistQueryBinding) DataBindingUtil.setContentView(this, com.xn.rhinoceroscredit.R.layout.activity_blacklist_query);
        ViewHeightAdjuster.attach(findViewById(android.R.id.content));
        queryPresenter = new CheckPresenter();
        binding.layoutTitleInclude.tvTitle.setText("黑名单检测");

        // The shared input layout has a password row that this screen hides.
        binding.layoutQueryInput.llUsuallyPassword.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        UACountUtil.NewCountBtn("8010201000000", "", "黑名单检测");
        // Loads the tip for the "NB" product into the tip text view below the inputs.
        queryPresenter.loadInviteTip("NB", binding.layoutQueryInput.tvTip);
    }

    @Override
    public void initListener() {

        // The presenter links the scroll view to the title layout so the header can react to
        // scrolling.
        queryPresenter.setupScrollHeader(binding.scrollView, binding.layoutTitle);

        binding.layoutTitleInclude.ivBack.setOnClickListener(this);
        binding.layoutQueryInput.ivUsu.setOnClickListener(this);
        binding.layoutQueryInput.tvHelpCenter.setOnClickListener(this);
        binding.layoutQueryInput.tvExampleReport.setOnClickListener(this);
        binding.layoutQueryInput.tvHistoryReport.setOnClickListener(this);
        binding.layoutQueryInput.tvAgreement.setOnClickListener(this);
        binding.layoutQueryInput.llCommit.setOnClickListener(this);
    }

    @Override
    public void onMultiClick(View v) {
        super.onMultiClick(v);
        switch (v.getId()) {
            case com.xn.rhinoceroscredit.R.id.back:
                finish();
                break;
            case com.xn.rhinoceroscredit.R.id.iv_usu:
                // With no history loaded, the icon press does nothing. Choosing an entry records
                // the event and copies its values into the name, ID and phone fields.
                if (null != historyList && !historyList.isEmpty()) {
                    ChoiceDialogs.showSingleChoiceDialog(this, historyList, new ChoiceDialogs.OnItemPickedListener() {
                                @Override
                                public void onItemSelected(HistoryQueryUserInfoBean bean) {
                                    UACountUtil.NewCountBtn("8010201100000", "", "查看历史");
                                    queryPresenter.fillUserInfo(bean, binding.layoutQueryInput.etUsername, binding.layoutQueryInput.etIdcard, binding.layoutQueryInput.etPhone);
                                }
                            })
                            .show();
                }
                break;
            case com.xn.rhinoceroscredit.R.id.tv_help_center:
                UACountUtil.NewCountBtn("8010201300000", "", "帮助中心");
                queryPresenter.openHelpCenter(getBaseActivity(), "NB");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_example_report:
                UACountUtil.NewCountBtn("8010201400000", "", "样例报告");
                queryPresenter.openReportPage(getBaseActivity(), "NB");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_history_report:
                UACountUtil.NewCountBtn("8010201500000", "", "历史报告");
                queryPresenter.openHistoryReport(getBaseActivity(), "NB");
                break;
            case com.xn.rhinoceroscredit.R.id.tv_agreement:
                queryPresenter.openExemptionAgreement(getBaseActivity(), "NB");
                break;
            case com.xn.rhinoceroscredit.R.id.ll_commit:
                UACountUtil.NewCountBtn("8010201200000", "", "立即检测");
                submitQuery();
                break;
        }
    }

    private void submitQuery() {
        // Trimming the input means a field holding only spaces reaches validation as an empty
        // string.
        String name = binding.layoutQueryInput.etUsername.getText().toString().trim();
        String id = binding.layoutQueryInput.etIdcard.getText().toString().trim();
        String phone = binding.layoutQueryInput.etPhone.getText().toString().trim();

        // The check starts only if validation passes. The same empty fourth argument used for
        // validation is passed when starting the check.
        if (queryPresenter.validateCheckInput(getBaseActivity(), name, id, phone, "", false)) {
            queryPresenter.startNbCheck(getBaseActivity(), name, id, phone, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is refreshed on every resume so it follows the current login state. A
        // logged-out user or an empty result hides it, but an earlier historyList is kept.
        if (isUserLogin()) {
            queryPresenter.loadUserInfo("NB", new CheckPresenter.UserInfoCallback() {
                @Override
                public void onUserInfoLoaded(List<HistoryQueryUserInfoBean> list) {
                    if (list != null && !list.isEmpty()) {
                        historyList = list;
                        binding.layoutQueryInput.ivUsu.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutQueryInput.ivUsu.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            binding.layoutQueryInput.ivUsu.setVisibility(View.GONE);
        }
    }
}
