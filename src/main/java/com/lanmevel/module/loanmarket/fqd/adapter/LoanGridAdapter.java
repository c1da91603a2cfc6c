/*
 * Shows loan classification entries in a RecyclerView grid. Each cell has a logo, an optional
 * corner badge image and a name. Taps forward the item to the base class's listener. The base
 * class gets the cell layout and a GridViewHolder, and bindItem loads both images through
 * ImageLoader2.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProConfig;
import com.lanmevel.module.loanmarket.util.ImageLoader2;

/**
 * 贷款分类网格适配器
 */
public class LoanGridAdapter extends BaseRecyclerAdapter {

    public LoanGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds a GridViewHolder for this adapter.
        bindItem((GridViewHolder) holder, position);
    }

    public GridViewHolder createViewHolder(View view) {
        return new GridViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_griditem_loanclassify;
    }

    public void bindItem(final GridViewHolder holder, final int position) {
        // Items must be LexiconBOListBean; other types fail this cast.
        final ProConfig.LexiconBOListBean item = (ProConfig.LexiconBOListBean) items.get(position);

        ImageLoader2.loadImage(context, item.getLogo(), holder.logoImage);
        // Visibility is set in both branches because cells are recycled; a cell reused for an
        // entry without a corner would otherwise keep the earlier badge.
        if (TextUtils.isEmpty(item.getCorner())) {
            holder.cornerImage.setVisibility(View.GONE);
        } else {
            holder.cornerImage.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(context, item.getCorner(), holder.cornerImage);
        }
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.nameText.setText(item.getName() + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the position, the item, a fixed 0 and the holder, read from the base
                // class's listener at tap time.
                if (getListener() != null) {
                    getListener().onItemClick(position, item, 0, holder);
                }
            }
        });

    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        ImageView cornerImage;
        TextView nameText;

        public GridViewHolder(View view) {
            super(view);
            logoImage = (ImageView) view.findViewById(R.id.img_logo);
            // img_conner is the view that shows the corner badge.
            cornerImage = (ImageView) view.findViewById(R.id.img_conner);
            nameText = (TextView) view.findViewById(R.id.text_name);
        }
    }
}
