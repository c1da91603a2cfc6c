/*
 * Binds personal-centre rows: a title, a checked icon loaded with Glide, an optional bottom spacer
 * and a version mark text.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;

import model.PersonalListBean;

import ui.base.ViewHolderHelper;

/**
 * 个人中心单列表
 */

public class MineListAdapter extends BaseAdapter2<PersonalListBean.MineListBean> {
    private Context mContext;

    public MineListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mine_list;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder, final int position) {
        final PersonalListBean.MineListBean bean = data.get(position);
        holder.setText(R.id.text_mine_item_title, bean.getTitle());
        ImageView mImgv_mine_item_ic = (ImageView) holder.findView(R.id.imgv_mine_item_ic);
        final View view_bottom_space = holder.findView(R.id.view_bottom_space);

        // Only the checked icon is loaded here; no other icon variant is used for these rows.
        Glide.with(mContext).load(bean.getCheckedIcon())
                .into(mImgv_mine_item_ic);
        // A true hasBlock shows the spacer below this row; false uses GONE so the spacer takes no
        // height. Both branches run because recycled rows keep their last state.
        if (bean.getHasBlock()) {
            view_bottom_space.setVisibility(View.VISIBLE);
        } else {
            view_bottom_space.setVisibility(View.GONE);
        }

        // With an empty mark, tv_version is cleared so a recycled row shows no earlier text.
        if (!TextUtils.isEmpty(bean.getMark()))
            holder.setText(R.id.tv_version, bean.getMark());
        else
            holder.setText(R.id.tv_version, "");
    }
}
