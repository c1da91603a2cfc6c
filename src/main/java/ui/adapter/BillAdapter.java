package ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import model.BillBean;
import ui.base.ViewHolderHelper;

/**
 * Binds BillBean rows into bill_item: type 1 shows the amount with "+" in one color, any other
 * type shows it with "-" in grey. The expiry line appears only when it has a value, and title and
 * time are set only when non-empty.
 */
public class BillAdapter extends BaseAdapter2<BillBean> {
    /**
     * 上下文对象
     */
    private Context itemContext;

    public BillAdapter(Context itemContext) {
        super(itemContext);
        this.itemContext = itemContext;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.bill_item;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder,  int itemPosition) {
        // Reads the adapter's shared list directly; the position comes from the RecyclerView
        // binding.
        BillBean billBean = data.get(itemPosition);
        TextView textView =  holder.findView(R.id.tv_much);
        // Type 1 is the only type treated as an increase; every other value, including unknown
        // ones, is shown as a deduction.
        if (billBean.getType() == 1) {
            textView.setText("+"+billBean.getCurrency());
            textView.setTextColor(ContextCompat.getColor(itemContext, R.color.color_DE0B0C));
        } else {
            textView.setText("-"+billBean.getCurrency());
            textView.setTextColor(ContextCompat.getColor(itemContext, R.color.grey_ACB3C7));
        }
        // Visibility is set in both branches, so a recycled row never keeps a stale expiry line.
        if(!StringUtils.isEmpty(billBean.getExpireTime())){
            holder.setText(R.id.tv_past_due,billBean.getExpireTime() );
            holder.findView(R.id.tv_past_due).setVisibility(View.VISIBLE);
        }else {
            holder.findView(R.id.tv_past_due).setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(billBean.getDesc())){
            holder.setText(R.id.tv_title,billBean.getDesc() );
        }
        if(!StringUtils.isEmpty(billBean.getCreateAt())){
            holder.setText(R.id.tv_time,billBean.getCreateAt() );
        }
    }
}
