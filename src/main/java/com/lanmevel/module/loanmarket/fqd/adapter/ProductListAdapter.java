/*
 * Binds product rows for a ListView through BaseListAdapter. From each ProductMsgDetail it fills
 * the corner tag, logo, title, maximum amount with unit, a horizontal list of loan tags and a
 * member badge. Logo handling depends on the product kind, checked in order as member, compensate,
 * then ordinary.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.util.TextUtils2;
import com.lanmevel.module.loanmarket.fqd.view.HorizontialListView;

import java.util.List;

/**
 * 产品列表适配器
 */
public class ProductListAdapter extends BaseListAdapter<ProductMsgDetail> {
    /**
     * Points at the tag list of the most recently bound row that had tags.
     */
    private HorizontialListView tagList = null;

    public ProductListAdapter(Context context, List<ProductMsgDetail> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(CommonViewHolder holder, ProductMsgDetail t) {
        holder.setImage(R.id.iv_tag, t.getCorner(), context);
        ImageView iconImageView = (ImageView) holder.getView(R.id.iv_icon);
        TextView titleTextView = (TextView) holder.getView(R.id.tv_title);

        // A product that is both member and compensate takes the member branch.
        if (t.isMember()) {
            // 会员产品
            iconImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(t.getLogo()).into(iconImageView);
            titleTextView.setText(t.getName());
        } else if (t.isCompensate()) {
            // 补偿产品
            iconImageView.setVisibility(View.VISIBLE);
            // The local drawable is set first, then Glide loads the logo into the same view.
            iconImageView.setImageResource(R.drawable.lm_icon_xjp);
            Glide.with(context).load(t.getLogo()).into(iconImageView);
            titleTextView.setText(t.getName());
        } else {
            // Only ordinary products can hide the icon, and only when the logo is blank.
            if (!TextUtils2.isBlank(t.getLogo())) {
                iconImageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(t.getLogo()).into(iconImageView);
            } else {
                iconImageView.setVisibility(View.GONE);
            }
            titleTextView.setText(t.getName());
        }
        holder.setText(R.id.tv_money, t.getLoanMaxAmount());
        // The unit has 元 appended, so a unit of 万 is shown as 万元.
        holder.setText(R.id.tv_unit, t.getLoanMaxAmountUnit() + "元");

        // getLoanTagList must not be null, since its size is read. A new LoanTagAdapter is built
        // on each bind, and rows without tags hide the list so a reused row shows no earlier tags.
        if (t.getLoanTagList().size() > 0) {
            tagList = (HorizontialListView) holder.getView(R.id.lv_loan_tag);
            tagList.setVisibility(View.VISIBLE);
            LoanTagAdapter myAdapter = new LoanTagAdapter(context, t.getLoanTagList());
            tagList.setAdapter(myAdapter);
        } else {
            holder.getView(R.id.lv_loan_tag).setVisibility(View.GONE);
        }

        // The badge is set both ways because rows are reused across products.
        if (t.isMember()) {
            holder.getView(R.id.iv_member_state).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_member_state).setVisibility(View.GONE);
        }
    }

}
