/*
 * Binds each withdrawal amount option, prefixing the amount with a yuan sign. Its background and
 * text colour come from the entry's own selected flag, which this adapter only reads.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import model.WithdrawConfirmBean;

import ui.base.ViewHolderHelper;

public class WithdrawMoneyAdapter extends BaseAdapter2<WithdrawConfirmBean.WithdrawalInfoEntry> {

    private Context context;

    public WithdrawMoneyAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_withdraw_money;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position) {

        WithdrawConfirmBean.WithdrawalInfoEntry bean = data.get(position);

        TextView tvMoney = helper.findView(R.id.item_tv_money);
        //  可提现金额
        tvMoney.setText("¥" + bean.getAmount());
        //  背景色等设置选择状态的
        if (bean.isSelected()) {
            // Selected options get a solid blue background with white text. Unselected ones get a
            // white outlined background with blue text.
            tvMoney.setBackgroundResource(R.drawable.bg_solid_256cff_corners_5);
            tvMoney.setTextColor(context.getResources().getColor(com.zh.androidtweak.R.color.color_white_fff));
        } else {
            tvMoney.setBackgroundResource(R.drawable.bg_solid_ffffff_and_stoken_acb3c7_corners_5);
            // The hex colour string is parsed again on every bind.
            tvMoney.setTextColor(Color.parseColor("#256CFF"));
        }
    }
}
