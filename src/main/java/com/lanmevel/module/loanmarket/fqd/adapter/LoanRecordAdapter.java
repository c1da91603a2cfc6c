/*
 * Lists application records in a ListView, one row per ProductMsgDetail, with a rounded logo, the
 * product name and its timestamp text. Rows are inflated once and reused through a
 * RecordViewHolder kept in the view's tag. setProducts replaces the list and redraws, and the
 * other methods read whatever list is currently held.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;
import com.lanmevel.module.loanmarket.util.ImageLoader2;

import java.util.List;

/**
 * 申请记录适配器
 */
public class LoanRecordAdapter extends BaseAdapter {

    private List<ProductMsgDetail> products;
    private Context context;

    /**
     * The list is stored as given; getCount reads its size, so it must not be null when the list
     * is shown.
     */
    public LoanRecordAdapter(List<ProductMsgDetail> products, Context context) {
        this.products = products;
        this.context = context;
    }

    public List<ProductMsgDetail> getProducts() {
        return products;
    }

    public void setProducts(List<ProductMsgDetail> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        if (convertView == null) {
            // With a null root, the attach flag has no effect and the inflated row itself is
            // returned.
            convertView = LayoutInflater.from(context).inflate(R.layout.lm_listitem_loanrecord, null, true);
            holder = new RecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // getProducts returns the same list held in products, so this reads the current record for
        // the row.
        ProductMsgDetail bean = (ProductMsgDetail) getProducts().get(position);
        // ImageLoader2 draws the logo rounded; the arguments 8 and 0 are passed through unchanged.
        ImageLoader2.loadRoundedImage(context, bean.getLogo(), holder.logoImage, 8, 0);
        holder.nameText.setText(bean.getName());
        // The timestamp is shown as stored, with no formatting here.
        holder.dateText.setText(bean.getTimestamp());
        return convertView;
    }

    /**
     * Looks up the three row views once per inflated row.
     */
    private final class RecordViewHolder {
        ImageView logoImage;
        TextView nameText;
        TextView dateText;

        RecordViewHolder(View view) {
            logoImage = (ImageView) view.findViewById(R.id.image_loanlogo);
            nameText = (TextView) view.findViewById(R.id.text_loanname);
            dateText = (TextView) view.findViewById(R.id.text_loandate);
        }
    }
}
