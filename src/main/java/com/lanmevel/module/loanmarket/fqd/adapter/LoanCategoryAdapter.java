/*
 * Shows loan categories as toggleable filter chips in a RecyclerView. The public list
 * selectedFlags runs parallel to the items: 0 means unselected and 1 means selected at the same
 * index. bindItem reads it to style each chip, and a chip's click flips the flag, reports the
 * click and redraws the list. setItems and setData rebuild the flags as all zeros, one per item;
 * clearSelection zeros them and keeps the count. Callers can read or replace the flags to save or
 * restore a selection.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.LoanFillterCondition;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款类型适配器
 */
public class LoanCategoryAdapter extends BaseRecyclerAdapter {

    /**
     * Must hold one entry per item, since bindItem and the click handler index it by position.
     */
    public List<Integer> selectedFlags = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    public LoanCategoryAdapter(Context context) {
        super(context);
    }

    public CategoryViewHolder createViewHolder(View view) {
        return new CategoryViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_griditem_loanfillter;
    }

    @Override
    public void setItems(List list) {
        // Any earlier selection is dropped; for 4 items the flags become [0, 0, 0, 0] before the
        // base class receives the list.
        selectedFlags.clear();
        for (int index = 0; index < list.size(); index++) {
            selectedFlags.add(0);// 初始化筛选条目状态
        }
        super.setItems(list);
    }

    public void bindItem(CategoryViewHolder holder, final int position) {
        // Items must be LoanCategoryBOListBean; any other type fails this cast.
        final LoanFillterCondition.LoanCategoryBOListBean item = (LoanFillterCondition.LoanCategoryBOListBean) items.get(position);
        holder.nameText.setText(item.getName());
        // Restyles in both branches because holders are recycled and may carry the other style.
        if (selectedFlags.get(position) == 0) {
            holder.nameText.setBackgroundResource(R.drawable.lm_loanfillterbg);
            holder.nameText.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.lm_loanfillterbg_sel);
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selecting reports through both UACountUtil and UabehaviorManager; deselecting
                // reports only through UabehaviorManager. Both use the item name and the bound
                // position.
                if (selectedFlags.get(position) == 0) {
                    selectedFlags.set(position, 1);
                    // 埋点统计
                    UACountUtil.NewCountBtn("1030761100000+" + item.getName(), "", "选择贷款类型(11)");
                    UabehaviorManager.getInstance().Build()
                            .uiContent(item.getName())
                            .uiPosition("113000000011004+" + position)
                            .toClickData();
                } else {
                    selectedFlags.set(position, 0);
                    UabehaviorManager.getInstance().Build()
                            .uiContent(item.getName())
                            .uiPosition("113000000011004+" + position)
                            .toClickData();
                }

                // The whole list is redrawn so the tapped chip takes its new style from
                // selectedFlags.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Only values change, so the flags still match the item count afterwards.
     */
    public void clearSelection() {
        for (int index = 0; index < selectedFlags.size(); index++) {
            selectedFlags.set(index, 0);// 重置筛选条目状态
        }
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedFlags() {
        return selectedFlags;
    }

    /**
     * Stores the given list as is, without redrawing; its size must match the items for bindItem
     * to index it.
     */
    public void setSelectedFlags(List<Integer> f) {
        selectedFlags = f;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public CategoryViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.text_name);
        }
    }

    /**
     * Returns the same list held as items, typed as categories without any check.
     */
    public List<LoanFillterCondition.LoanCategoryBOListBean> getData() {
        return items;
    }

    /**
     * Goes through setItems, so the selection flags are reset as well.
     */
    public void setData(List<LoanFillterCondition.LoanCategoryBOListBean> data) {
        setItems(data);
    }
}
