/*
 * Recycles ListView rows. create() inflates a new row only when no convertView is passed;
 * otherwise it takes the holder stored in that view's tag. It updates the holder's position on
 * every call. getView caches findViewById results per id, so rebinding a recycled row does not
 * search its hierarchy again. setText and setImage work on these cached views.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.util.ImageLoader2;

/**
 * ListView row holder: inflates the row once, keeps it in the row's tag and caches its views.
 */
public class CommonViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();
    private int position;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how create() finds this holder again when ListView hands the row back for
        // reuse.
        convertView.setTag(this);
    }

    public static CommonViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been inflated by this class, because its tag is cast
        // straight to CommonViewHolder.
        CommonViewHolder holder = convertView == null ? new CommonViewHolder(context, parent, layoutId)
                : (CommonViewHolder) convertView.getTag();
        // The position is overwritten on every reuse, so it always refers to the row's current
        // item.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id caches null, so a later call for the same id searches the hierarchy again.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The id must name a TextView; any other view type throws ClassCastException.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * The id must name an ImageView. The view is passed with the url to ImageLoader2.
     */
    public void setImage(int id, String url, Context context) {
        ImageLoader2.loadImage(context, url, (ImageView) getView(id));
    }
}
