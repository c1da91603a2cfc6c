/*
 * Binds each bank card row in a withdrawal card picker. It loads the card icon with Glide, shows
 * the bank name and card tail, and hides the divider under the last row.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import model.WithdrawConfirmBean;

import ui.base.ViewHolderHelper;

public class WithdrawBankCardAdapter extends BaseAdapter2<WithdrawConfirmBean.BankCardInfoEntry> {

    private Context context;

    public WithdrawBankCardAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_card;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position) {



        WithdrawConfirmBean.BankCardInfoEntry bean = data.get(position);

        ImageView img_icon = helper.findView(R.id.img_icon);
        //  银行卡图标
        if (!StringUtils.isEmpty(bean.getIcon())) {
            Glide.with(context)
                    .load(bean.getIcon())
                    .into(img_icon);
        } else {
            // Loading null still goes through Glide, so a recycled row does not keep the previous
            // card's icon.
            Glide.with(context)
                    .load((String) null)
                    .into(img_icon);
        }
        //  银行卡名称
        if (!StringUtils.isEmpty(bean.getBankName())) {
            helper.setText(R.id.tv_name, bean.getBankName());
        } else {
            // Empty text is set explicitly so a recycled row does not keep the previous bank name.
            helper.setText(R.id.tv_name, "");
        }

        //  银行卡尾号
        if (!StringUtils.isEmpty(bean.getBankCardTail())) {
            helper.setText(R.id.tv_card, bean.getBankCardTail());
        } else {
            helper.setText(R.id.tv_card, "");
        }
        View viewLine = helper.findView(R.id.view_line);
        // Only the last row hides its divider. For example, with three cards only position 2 has
        // no line.
        if (position == data.size() - 1){
            viewLine.setVisibility(View.GONE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }
}
