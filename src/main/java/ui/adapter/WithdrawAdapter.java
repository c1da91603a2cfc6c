/*
 * Binds balance detail rows: a description, a signed and coloured amount, a time, and a divider
 * that is hidden after the last row.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import model.IncomeAndExpenditureDetailsBean;

import ui.base.ViewHolderHelper;

/**
 * 提现
 */

public class WithdrawAdapter extends BaseAdapter2<IncomeAndExpenditureDetailsBean> {
    private Context mContext;

    public WithdrawAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_withdraw;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, final int position) {
        IncomeAndExpenditureDetailsBean bean = data.get(position);
        TextView tv_withdraw_money = (TextView) holder.findView(R.id.tv_withdraw_money);
        View view_line = holder.findView(R.id.view_line);
        // A missing description shows 其他 instead of a blank title.
        holder.setText(R.id.tv_withdraw_title, !StringUtils.isEmpty(bean.getDesc()) ? bean.getDesc() : "其他");
        // Only type 1 counts as income; any other or null type is shown as an expense. An empty
        // amount shows 0.00 with no sign, while an amount of 5 shows +5 or -5.
        if ("1".equals(bean.getType())) {//收入
            tv_withdraw_money.setText(!StringUtils.isEmpty(bean.getAmount()) ? "+" + bean.getAmount() : "0.00");
            tv_withdraw_money.setTextColor(Color.parseColor("#DE0B0C"));
        } else {//支出
            tv_withdraw_money.setText(!StringUtils.isEmpty(bean.getAmount()) ? "-" + bean.getAmount() : "0.00");
            tv_withdraw_money.setTextColor(Color.parseColor("#ACB3C7"));

        }
        holder.setText(R.id.tv_withdraw_time, !StringUtils.isEmpty(bean.getCreateAt()) ? bean.getCreateAt() : "00:00");
        //最后一条item，不显示分割线
        if (position == data.size() - 1) {
            // GONE removes the divider's height on the last row; the else branch brings it back
            // for recycled rows.
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }
}
