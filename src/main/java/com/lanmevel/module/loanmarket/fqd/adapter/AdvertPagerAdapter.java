/*
 * Supplies the banner pages of an infinite-scrolling pager from a list of ProductMsgDetail. Each
 * page shows the product's logo at a fixed aspect ratio and forwards taps to an optional listener.
 * getRealCount gives the real number of products, and a null list counts as zero pages.
 * setProducts swaps the list and asks for a redraw. The listener can be set at any time, because
 * each tap reads the field when it fires.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.util.DensityUtil;
import com.lanmevel.module.loanmarket.util.ImageLoader2;
import com.lanmevel.module.loanmarket.fqd.view.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

/**
 * 首页轮播广告适配器
 */
public class AdvertPagerAdapter extends InfinitePagerAdapter {

    /**
     * Receives the index in products of the tapped banner.
     */
    public interface OnAdvertClickListener {
        void onAdvertClick(int position);
    }

    private Context context;
    private List<ProductMsgDetail> products;
    private OnAdvertClickListener listener;

    /**
     * 设置广告点击监听
     */
    public void setOnAdvertClickListener(OnAdvertClickListener l) {
        listener = l;
    }

    public AdvertPagerAdapter(Context context, List<ProductMsgDetail> products) {
        this.context = context;
        this.products = products;
    }

    public void setProducts(List<ProductMsgDetail> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        // A null list reports zero real pages, so the pager can exist before any data arrives.
        return (products != null) ? products.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdvertViewHolder holder = null;
        // The image size is worked out only when a page view is first inflated; a recycled view
        // keeps the size set when its holder was created.
        if (convertView == null) {
            holder = new AdvertViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lm_ask_index_loopview, null);
            holder.advertImage = (ImageView) convertView.findViewById(R.id.img_advert);
            // Example: if screen width minus 36dp comes to 972 px, height = (int)(972 * 105 /
            // 328.5) = (int)310.68 = 310 px. The int product is divided by a double, so truncation
            // happens only at the cast.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 宽度为屏幕宽度减去36dp
            params.width = DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 36.0F);
            // 设置图片高度，比例为105:328.5
            params.height = (int) (params.width * 105 / 328.5);
            holder.advertImage.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (AdvertViewHolder) convertView.getTag();
        }

        // position indexes products directly, so it must be a real index below getRealCount.
        ProductMsgDetail msgBean = products.get(position);
        ImageLoader2.loadImage(context, msgBean.getLogo(), holder.advertImage);
        holder.advertImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not at bind time, so a listener set after the
                // page was built still gets clicks.
                if (listener != null) {
                    listener.onAdvertClick(position);
                }
            }
        });
        return convertView;
    }

    private class AdvertViewHolder {
        private ImageView advertImage;
    }
}
