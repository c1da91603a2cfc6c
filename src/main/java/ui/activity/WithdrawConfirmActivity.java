/*
 * Lets the user pick one withdrawal amount from a server-provided list and a bank card, then
 * submits the request. initData loads the page through WithdrawPresenter, keeping the response in
 * confirmBean, the amount options in withdrawalInfos and the default card's id in cardId. A card
 * chosen in SelectBankCardActivity later overwrites cardId through onActivityResult. Selection
 * state lives on the entries themselves: selectItem keeps it to one item and getSelectedEntry
 * reads it back, and a successful submit closes both this page and WithdrawActivity.
 */
package ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityWithdrawConfirmBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;

import app.home.WithdrawPresenter;

import java.util.ArrayList;
import java.util.List;

import model.WithdrawConfirmBean;

import ui.adapter.BaseAdapter2;
import ui.adapter.WithdrawMoneyAdapter;
import ui.base.BaseActivity;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

/**
 * description  提现确认页   WithdrawConfirmActivity
 */
public class WithdrawConfirmActivity extends BaseActivity{


    private ActivityWithdrawConfirmBinding binding;
    private WithdrawMoneyAdapter cardAdapter;

    private WithdrawPresenter presenter;
    /**
     * Card id sent with the withdrawal; it stays null until the default card arrives or a card is
     * picked, and the submit checks reject that.
     */
    private String cardId;
    /**
     * Starts empty and is replaced by the server list, so a click before the data arrives finds no
     * selection.
     */
    private List<WithdrawConfirmBean.WithdrawalInfoEntry> withdrawalInfos = new ArrayList<>();
    /**
     * Full response, null until the query returns; it supplies the maximum amount and tells
     * whether any bank cards exist.
     */
    private WithdrawConfirmBean confirmBean;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw_confirm);
        binding.actionbar.center.setText("提现");
    }

    @Override
    public void initData() {
        //提现
        UACountUtil.NewCountBtn("8040191110000","","提现");
        presenter = new WithdrawPresenter(this);
        // Created in initData, and initListener dereferences cardAdapter, so initListener has to
        // run after this.
        cardAdapter = presenter.setupAdapter(binding.recyclerView);
        presenter.queryWithdrawalInfo(new WithdrawPresenter.WithdrawPageInfoCallback() {
            @Override
            public void onWithdrawPageInfo(WithdrawConfirmBean data) {
                if (!StringUtils.isEmpty(data.getAmount())){
                    binding.tvMaxWithdrawMoney.setText("最高可提现：" + data.getAmount()+"元");
                }
                if (data.getDefaultBankCard() != null){
                    if(data.getDefaultBankCard() != null){
                        Glide.with(WithdrawConfirmActivity.this)
                                .load(data.getDefaultBankCard().getIcon())
                                .into(binding.ivCardIcon);
                    }

                    if (!StringUtils.isEmpty(data.getDefaultBankCard().getBankName())){
                        binding.tvCardName.setText(data.getDefaultBankCard().getBankName());
                    }
                    if (!StringUtils.isEmpty(data.getDefaultBankCard().getBankCardTail())){
                        binding.tvCardNumber.setText("（"+data.getDefaultBankCard().getBankCardTail() + "）");
                    }
                    // The default card fills cardId up front, so the user can withdraw without
                    // opening the card picker.
                    cardId = data.getDefaultBankCard().getCardId();
                }

                if(data.getWithdrawalInfoList() != null && data.getWithdrawalInfoList().size() > 0){
                    // The adapter gets this same list object, and selectItem later changes the
                    // flags on these same entries.
                    withdrawalInfos = data.getWithdrawalInfoList();
                    cardAdapter.setData(withdrawalInfos);
                }
                confirmBean = data;
            }
        });
    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(this);
        binding.layoutSelectCard.setOnClickListener(this);
        binding.btnWithdraw.setOnClickListener(this);
        // Every item tap goes through selectItem, which leaves exactly one amount option marked.
        cardAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, final int position, List pays) {
                selectItem(position);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, List pays) {

            }
        });
    }

    @Override
    public void onMultiClick(View v) {
        super.onMultiClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.layout_select_card:
                // 选择银行卡
                UACountUtil.NewCountBtn("8040191111000","","选择银行卡");
                // Opens the picker only when the loaded response lists at least one bank card;
                // onActivityResult matches request code 200.
                if(confirmBean != null && confirmBean.getBankCards() != null && confirmBean.getBankCards().size() > 0){
                    startActivityForResult(new Intent(this,SelectBankCardActivity.class),200);
                }else {
                    FollowIosToast.myToast("没有可选择的银行卡");
                }
                break;
            case R.id.btn_withdraw:
                //申请提现
                UACountUtil.NewCountBtn("8040191112000","","申请提现");
                // The checks run in order: an amount must be selected, it must not exceed the
                // maximum, and a card must be set. Because withdrawalInfos stays empty until the
                // response arrives, the first check stops any tap made before confirmBean is
                // loaded.
                WithdrawConfirmBean.WithdrawalInfoEntry infoEntry = getSelectedEntry();
                if (infoEntry == null){
                    FollowIosToast.myToast("请选择提现金额");
                    break;
                }
                // Both amounts are parsed as doubles: option "100" against maximum "50" gives
                // 100.0 > 50.0 and shows the over-limit toast. An empty maximum skips this check
                // entirely.
                if (!StringUtils.isEmpty(confirmBean.getAmount()) && Double.parseDouble(infoEntry.getAmount()) > Double.parseDouble(confirmBean.getAmount())){
                    FollowIosToast.myToast("选择的提现金额大于了可提现金额");
                    break;
                }
                if (StringUtils.isEmpty(cardId)){
                    FollowIosToast.myToast("请选择银行卡");
                    break;
                }
                presenter.confirmWithdrawal(cardId, infoEntry.getId(), new WithdrawPresenter.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        // The list page is finished through its static handle, which is null if
                        // that page is already gone, so both screens close after success.
                        if (WithdrawActivity.getInstance() != null){
                            WithdrawActivity.getInstance().finish();
                        }
                        FollowIosToast.myToast("提现成功",3000);
                        WithdrawConfirmActivity.this.finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 from the card picker carries a card; any other result leaves the
        // current card and cardId as they were.
        if(requestCode == 200){
            if(resultCode == 999){
                WithdrawConfirmBean.BankCardInfoEntry entry = (WithdrawConfirmBean.BankCardInfoEntry) data.getSerializableExtra("bankCard");
                if(entry != null){
                    String icon = entry.getIcon();
                    // A missing icon loads a null model so Glide clears the previous card's image;
                    // the name and tail fields are blanked the same way below.
                    if (!StringUtils.isEmpty(icon)){
                        Glide.with(WithdrawConfirmActivity.this)
                                .load(entry.getIcon())
                                .into(binding.ivCardIcon);
                    }else {
                        Glide.with(WithdrawConfirmActivity.this)
                                .load((String) null)
                                .into(binding.ivCardIcon);
                    }
                    if (!StringUtils.isEmpty(entry.getBankName())){
                        binding.tvCardName.setText(entry.getBankName());
                    }else {
                        binding.tvCardName.setText("");
                    }
                    if (!StringUtils.isEmpty(entry.getBankCardTail())){
                        binding.tvCardNumber.setText("（" + entry.getBankCardTail() +"）");
                    }else {
                        binding.tvCardNumber.setText("");
                    }
                    // The picked card replaces the default one for the next submit.
                    this.cardId = entry.getCardId();
                }
            }

        }

    }

    /**
     * 设置选中的item
     * @param pos
     */
    private void selectItem(int pos){
        // Clears every entry before marking pos, so after a tap exactly one option is selected;
        // tapping 2 and then 0 leaves only entry 0 selected.
        if(withdrawalInfos != null && withdrawalInfos.size() > 0){
            int size = withdrawalInfos.size();
            for(int i = 0;i < size;i++){
                withdrawalInfos.get(i).setSelected(false);
            }
            withdrawalInfos.get(pos).setSelected(true);
            // The same list is passed back so the adapter redraws with the new flags.
            cardAdapter.setData(withdrawalInfos);
        }
    }

    /**
     * Returns the first entry flagged as selected, or null when the list is empty or nothing has
     * been tapped yet.
     */
    private WithdrawConfirmBean.WithdrawalInfoEntry getSelectedEntry(){
        if (withdrawalInfos != null && withdrawalInfos.size() > 0){
            int size = withdrawalInfos.size();
            for(int i = 0;i < size;i++){
                if(withdrawalInfos.get(i).isSelected()){
                    return withdrawalInfos.get(i);
                }
            }
        }
        return null;
    }

}
