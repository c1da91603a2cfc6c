/*
 * Shows loan term options as toggleable filter chips in a RecyclerView. A public selectedFlags
 * list runs parallel to the items, 0 for unselected and 1 for selected. bindItem styles each chip
 * from its flag, and a chip's click flips the flag, reports the click and redraws everything.
 * setItems and setData reset the flags to one zero per item, and clearSelection zeros the existing
 * flags. The flags list can be read or replaced to keep a selection.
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
 * 贷款期限适配器
 */
public class LoanTermAdapter extends BaseRecyclerAdapter {

    /**
     * Must hold one entry per item, because bindItem and the click handler index it by position.
     */
    public List<Integer> selectedFlags = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds a TermViewHolder for this adapter.
        bindItem((TermViewHolder) holder, position);
    }

    public LoanTermAdapter(Context context) {
        super(context);
    }

    public TermViewHolder createViewHolder(View view) {
        return new TermViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_griditem_loanfillter;
    }

    public void bindItem(TermViewHolder holder, final int position) {
        // Items must be LoanTermBOListBean; any other type fails this cast.
        final LoanFillterCondition.LoanTermBOListBean item = (LoanFillterCondition.LoanTermBOListBean) items.get(position);
        holder.nameText.setText(item.getName());
        // Both styles are applied explicitly because a recycled holder may still show the other
        // state.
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
                // Selecting reports through UACountUtil and UabehaviorManager; deselecting reports
                // only through UabehaviorManager. Both use the term name and the bound position.
                if (selectedFlags.get(position) == 0) {
                    selectedFlags.set(position, 1);
                    // 埋点统计
                    UACountUtil.NewCountBtn("1030761200000+" + item.getName(), "", "选择贷款周期(12)");
                    UabehaviorManager.getInstance().Build()
                            .uiContent(item.getName())
                            .uiPosition("113000000011005+" + position)
                            .toClickData();
                } else {
                    selectedFlags.set(position, 0);
                    UabehaviorManager.getInstance().Build()
                            .uiContent(item.getName())
                            .uiPosition("113000000011005+" + position)
                            .toClickData();
                }
                // Redraws every chip so the tapped one takes its new style from selectedFlags.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public void setItems(List list) {
        // Earlier selections are discarded; for 3 terms the flags become [0, 0, 0] before the base
        // class gets the list.
        selectedFlags.clear();
        for (int index = 0; index < list.size(); index++) {
            selectedFlags.add(0);// 初始化筛选条目状态
        }
        super.setItems(list);
    }

    /**
     * Only the values are zeroed, so the flag count still matches the items.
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
     * Replaces the flags list without redrawing; its size must match the items or bindItem indexes
     * past its end.
     */
    public void setSelectedFlags(List<Integer> f) {
        selectedFlags = f;
    }

    public class TermViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public TermViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.text_name);
        }
    }

    /**
     * Returns the list held as items, typed as terms without any check.
     */
    public List<LoanFillterCondition.LoanTermBOListBean> getData() {
        return items;
    }

    /**
     * Goes through setItems, so selection flags are reset too.
     */
    public void setData(List<LoanFillterCondition.LoanTermBOListBean> data) {
        setItems(data);
    }
}
