/*
 * RecyclerView adapter over a list of ProductMsgDetailBOBean given at construction.
 * onCreateViewHolder inflates one row layout and ProductHolder caches its logo and name views.
 * onBindViewHolder fills those views, with Glide loading the logo, and attaches a click handler.
 * That handler forwards to the listener set through setOnItemClickListener, if any.
 */
package com.sybetro.pubmodle.ProductModel.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.newdetail.ProductMsgDetailBOBean;

import java.util.List;

/**
 * Rows of recommended products (logo and name); a tap reports the list and the row's position.
 */
public class RecommendProductAdapter extends RecyclerView.Adapter<RecommendProductAdapter.ProductHolder> {

    public interface RecommendClickListener {
        void onItemClick(List<ProductMsgDetailBOBean> data, int position);
    }

    /**
     * Held by reference, not copied, so changes the caller makes appear only after it notifies the
     * adapter.
     */
    private final List<ProductMsgDetailBOBean> products;
    private RecommendClickListener listener;

    public RecommendProductAdapter(List<ProductMsgDetailBOBean> products) {
        this.products = products;
    }

    public void setOnItemClickListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ssd_item_recommend_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductHolder holder, int position) {
        ProductMsgDetailBOBean product = products.get(position);
        // A null entry still gets a row and a click handler, but its views are left untouched. A
        // recycled row can therefore keep showing the previous product's name and logo.
        if (product != null) {
            holder.nameView.setText(product.getName());
            Glide.with(holder.logoView.getContext()).load(product.getLogo()).into(holder.logoView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, not the bound position, so it stays
                    // correct after items move. It is RecyclerView.NO_POSITION (-1) while the row
                    // is being removed, and the listener receives that value unchecked.
                    listener.onItemClick(products, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never runs against it.
        return products == null ? 0 : products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView nameView;

        ProductHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_product_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
        }
    }
}
