/*
 * Shows tag strings as small orange TextViews created in code. It reuses convertView only when
 * that view is already a TextView. Horizontal padding is 4dp converted to pixels for the screen
 * density.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The small tags of a product row, one TextView each.
 */
public class LoanTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> tags;

    public LoanTagAdapter(Context context, List<String> tags) {
        this.context = context;
        // The list is kept by reference, and a null list counts as zero tags.
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here, but with a null list getCount is 0, so adapter views do not
        // ask for items.
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // For example, density 2.0 gives 8 px, and density 2.625 gives 10.5, which the cast
        // truncates to 10.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        tag.setPadding(pad, 0, pad, 0);
        // The single-argument setTextSize takes sp units.
        tag.setTextSize(10);
        tag.setTextColor(Color.parseColor("#ff7e00"));
        tag.setText(tags.get(position));
        return tag;
    }
}
