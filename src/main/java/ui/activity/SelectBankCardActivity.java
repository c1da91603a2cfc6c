/*
 * Lets the user pick one of their bank cards and returns it to the caller, or add a new card
 * through the XnPay bank page. initView builds the BankSelectPresenter, which also creates and
 * attaches the card adapter. onResume reloads the withdrawal info each time, and initListener
 * hooks up item taps. The chosen card goes back as the "bankCard" extra with result code 999.
 */
package ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivitySelectBankBinding;
import com.lanmevel.module.xnpay.NativePageListener;
import com.lanmevel.module.xnpay.XnPay;

import app.home.BankSelectPresenter;

import java.util.List;

import model.WithdrawConfirmBean;

import ui.adapter.BaseAdapter2;
import ui.adapter.WithdrawBankCardAdapter;
import ui.base.BaseActivity;
import ui.base.BaseViewHolder;

import utils.SharedPrefsUtils;
import utils.SystemUtils;
import utils.LoadingManager;

public class SelectBankCardActivity extends BaseActivity {

    private ActivitySelectBankBinding binding;
    private BankSelectPresenter bankCardPresenter;
    private WithdrawBankCardAdapter bankCardAdapter;

    @Override
    public void initData() {

    }

    /**
     * Must run before initListener, which uses the adapter created here.
     */
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_bank);
        binding.actionbar.center.setText("选择银行卡");
        bankCardPresenter = new BankSelectPresenter(this, binding);
        // Turns off nested scrolling, so the list does not take part in its parent's nested
        // scrolling.
        bankCardAdapter = bankCardPresenter.setupAdapter( binding.recyclerView);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Reloading on each resume lets a card added on the bank page show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        bankCardPresenter.queryWithdrawalInfo(new BankSelectPresenter.WithdrawInfoCallback() {
            @Override
            public void onWithdrawInfo(WithdrawConfirmBean bean) {
                // Only a non-empty card list replaces the adapter data. A null bean or an empty
                // list keeps whatever is already shown.
                if (bean!=null&&bean.getBankCards() != null && bean.getBankCards().size() > 0) {
                    bankCardAdapter.setData(bean.getBankCards());
                }
            }
        });
    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(this);
        binding.layoutAdd.setOnClickListener(this);
        // Tapping a card returns it to the calling activity with result code 999 and closes this
        // screen. Long presses do nothing.
        bankCardAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, List data) {
                Intent intent = new Intent();
                intent.putExtra("bankCard", (WithdrawConfirmBean.BankCardInfoEntry)data.get(position));
                setResult(999,intent);
                finish();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, List data) {

            }
        });
    }

    /**
     * Switches on the clicked view's id; ids other than back and layout_add are ignored.
     */
    @Override
    public void onMultiClick(View v) {
        super.onMultiClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.layout_add:
                // Opens the bank-card page with the stored user token. A loading indicator shows
                // from the page's creation until its destruction, and this screen stays open
                // underneath.
                XnPay.getInstance().initContext(this).setAppId("xnxy").setSmsChannel("xnxy")
                        .setChannel(SystemUtils.getChannel()).setAppName("xnxy").setAppParam(SystemUtils.getCurrentProcessName())
                        .setToken((String) SharedPrefsUtils.get("app_user_token", ""))
                        .setDebug(false).setListener(new NativePageListener() {
                    @Override
                    public void onPageCreate(Context activity) {
                        super.onPageCreate(activity);
                        LoadingManager.getInstance().showDefaultLoading();
                    }

                    @Override
                    public void onPageDestroy(Context activity) {
                        super.onPageDestroy(activity);
                        LoadingManager.getInstance().dismissLoading();
                    }
                }).openBank();
                break;
        }
    }
}
