/*
 * Lays out one RecyclerView as three consecutive blocks: p products, then b banner ads, then one
 * footer row when footerLayout is non-zero. Product rows are inflated as lm_item_loan_view through
 * CommonViewHolder and filled by a ProductListAdapter that serves only as a row binder. Banner
 * rows load the item's logo into img_advert, and footer rows are never bound. Clicks on products
 * and banners go to one listener with the index inside the row's own block.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Product list of the loan tab: the products, then the bottom ads, then an optional footer.
 * Product rows are bound like the theme page's rows (ProductListAdapter).
 */
public class LoanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_BANNER = 1;
    /**
     * Kept private because a footer row never reaches the click listener, so callers only tell
     * products from banners.
     */
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    /**
     * Created with a null list; this class only ever calls its bindView.
     */
    private final ProductListAdapter rowBinder;
    private List<ProductMsgDetail> products = new ArrayList<>();
    private List<ProductMsgDetail> banners = new ArrayList<>();
    /**
     * This holds a layout resource id, and 0 means no footer row.
     */
    private int footerLayout;
    private BaseItemClickListener<ProductMsgDetail, ProductViewHolder> listener;

    public LoanListAdapter(Context context) {
        this.context = context;
        rowBinder = new ProductListAdapter(context, null, R.layout.lm_item_loan_view);
    }

    public void setProducts(List<ProductMsgDetail> products) {
        // null becomes an empty list, so getItemCount and getItemViewType can call size() without
        // checks.
        this.products = products == null ? new ArrayList<ProductMsgDetail>() : products;
        notifyDataSetChanged();
    }

    public void setBanners(List<ProductMsgDetail> banners) {
        this.banners = banners == null ? new ArrayList<ProductMsgDetail>() : banners;
        notifyDataSetChanged();
    }

    /**
     * @param layoutRes footer row layout, 0 for none
     */
    public void setFooterLayout(int layoutRes) {
        // Setting the same value again skips a full redraw.
        if (footerLayout != layoutRes) {
            footerLayout = layoutRes;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(BaseItemClickListener<ProductMsgDetail, ProductViewHolder> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 10 products, 2 banners and a footer give 13 rows.
        return products.size() + banners.size() + (footerLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < products.size()) {
            return TYPE_PRODUCT;
        }
        // With 10 products and 2 banners, positions 0 to 9 are products, 10 and 11 are banners,
        // and 12 is the footer.
        return position < products.size() + banners.size() ? TYPE_BANNER : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract, and
            // the footer needs no fields.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(footerLayout, parent, false)) {
            };
        }
        if (viewType == TYPE_BANNER) {
            // Banner holders carry a null row, which onBindViewHolder never reads for banners.
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.lm_ask_index_loopview, parent, false), null);
        }
        // Passing a null convertView makes CommonViewHolder inflate a fresh row every time, and
        // RecyclerView then recycles it as part of the ProductViewHolder. The position argument 0
        // is never read here.
        CommonViewHolder row = CommonViewHolder.create(context, null, parent, R.layout.lm_item_loan_view, 0);
        return new ProductViewHolder(row.getConvertView(), row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is recomputed from position, so it matches the lists as they stand at bind
        // time.
        final int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            return;
        }
        final ProductViewHolder holder = (ProductViewHolder) viewHolder;
        // Banner indices are shifted back by the product count. With 10 products, position 11
        // reads banners.get(1).
        final ProductMsgDetail item = type == TYPE_PRODUCT ? products.get(position) : banners.get(position - products.size());
        if (type == TYPE_PRODUCT) {
            rowBinder.bindView(holder.row, item);
        } else {
            ImageLoader2.loadImage(context, item.getLogo(), (ImageView) holder.itemView.findViewById(R.id.img_advert));
        }
        // The click handler captures this bind's position and item. Every setter calls
        // notifyDataSetChanged, so rows are rebound with fresh values after a list change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks. The index is relative to the row's block: a banner at position 11
                    // after 10 products reports 1.
                    listener.onItemClick(type == TYPE_PRODUCT ? position : position - products.size(), item, type, holder);
                }
            }
        });
    }

    /**
     * One holder type serves product and banner rows. row holds the CommonViewHolder for products
     * and is null for banners.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        final CommonViewHolder row;

        ProductViewHolder(View itemView, CommonViewHolder row) {
            super(itemView);
            this.row = row;
        }
    }
}
