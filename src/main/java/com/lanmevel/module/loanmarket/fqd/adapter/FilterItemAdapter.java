/*
 * Shows the chosen filter conditions as a RecyclerView list and reports taps by position. Each
 * entry may be a loan category, a loan term or a plain string. The class plugs into
 * BaseRecyclerAdapter by supplying the row layout and a FilterViewHolder, and binding goes through
 * bindViewHolder.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.LoanFillterCondition;

/**
 * 筛选条件列表项目适配器
 */
public class FilterItemAdapter extends BaseRecyclerAdapter {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds a FilterViewHolder for this adapter.
        bindViewHolder((FilterViewHolder) holder, position);
    }

    public FilterItemAdapter(Context context) {
        super(context);
    }

    public FilterViewHolder createViewHolder(View view) {
        return new FilterViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_listitem_fillterinfo;
    }

    public void bindViewHolder(FilterViewHolder holder, final int position) {
        // Items are untyped here; the checks below pick the name getter by runtime type. An item
        // of any other type leaves the text from the view's previous binding in place.
        Object item = items.get(position);
        if (item instanceof LoanFillterCondition.LoanCategoryBOListBean) {
            holder.nameText.setText(((LoanFillterCondition.LoanCategoryBOListBean) item).getName());
        } else if (item instanceof LoanFillterCondition.LoanTermBOListBean) {
            holder.nameText.setText(((LoanFillterCondition.LoanTermBOListBean) item).getName());
        } else if (item instanceof String) {
            holder.nameText.setText(item.toString());
        }
        // position is captured at bind time, so the listener gets the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Holds one row's name text and close icon, both looked up once when the row is created.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView closeImage;

        public FilterViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.text_name);
            closeImage = (ImageView) view.findViewById(R.id.img_close);
        }
    }

    public void setOnItemClickListener(ItemClickListener l) {
        listener = l;
    }
}
