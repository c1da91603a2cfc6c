/*
 * Shows loan classification entries (ProConfig.LexiconBOListBean) in a RecyclerView as an icon and
 * a title. Taps go to the listener held by BaseRecyclerAdapter. The base class gets the row layout
 * and a ClassifyViewHolder, and binding loads each logo through ImageLoader2.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProConfig;
import com.lanmevel.module.loanmarket.util.ImageLoader2;
import com.lanmevel.module.loanmarket.util.TextUtils2;

import pl.droidsonroids.gif.GifImageView;

/**
 * 贷款分类适配器
 */
public class LoanClassifyAdapter extends BaseRecyclerAdapter {

    public LoanClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds a ClassifyViewHolder for this adapter.
        bindItem((ClassifyViewHolder) holder, position);
    }

    public void bindItem(final ClassifyViewHolder holder, final int position) {
        // Items must be LexiconBOListBean; other types fail this cast.
        final ProConfig.LexiconBOListBean item = (ProConfig.LexiconBOListBean) items.get(position);

        ImageLoader2.loadImage(context, item.getLogo(), holder.iconImage);
        // A blank name sets empty text explicitly, so a recycled row does not keep the previous
        // entry's title.
        if (!TextUtils2.isBlank(item.getName())) {
            holder.titleText.setText(item.getName());
        } else {
            holder.titleText.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the position, the item, a fixed 0 and the holder. The listener is read at
                // tap time, so one set after binding still applies.
                if (getListener() != null) {
                    getListener().onItemClick(position, item, 0, holder);
                }
            }
        });
    }

    public ClassifyViewHolder createViewHolder(View view) {
        ClassifyViewHolder holder = new ClassifyViewHolder(view);
        return holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_item_loan_classify;
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {

        GifImageView iconImage;
        TextView titleText;

        /**
         * The icon view is a GifImageView, so the layout's iv_icon must be that type for the cast
         * to succeed.
         */
        public ClassifyViewHolder(View view) {
            super(view);
            iconImage = (GifImageView) view.findViewById(R.id.iv_icon);
            titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
