/*
 * Binds loan tool items by loading each entry's checked icon with Glide and setting its title,
 * with no click handling of its own.
 */
package ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;

import model.PersonalListBean;

import ui.base.ViewHolderHelper;

/**
 * 借款工具
 */

public class MineLoanAdapter extends BaseAdapter2<PersonalListBean.MineListBean> {
    private Context mContext;

    public MineLoanAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mine_loan;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, final int position) {
        final PersonalListBean.MineListBean bean = data.get(position);
        ImageView img_loan_item_ic = (ImageView) holder.findView(R.id.img_loan_item_ic);
        // Uses the same entry type as the personal-centre list, but reads only the checked icon
        // and the title.
        Glide.with(mContext).load(bean.getCheckedIcon())
                .into(img_loan_item_ic);
        holder.setText(R.id.text_loan_item_name, bean.getTitle());
    }
}
