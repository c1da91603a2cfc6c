/*
 * Adapts a list of strings to rows of a one-TextView layout for a list in a dialog, and treats a
 * null list as empty.
 */
package com.sybetro.pubmodle.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybetro.pubmodle.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public StringListAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise a position out of range throws from
        // List.get.
        return (items == null || items.size() == 0) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not stay with an item if the list changes.
        return (items == null || items.size() == 0) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the view tag, so the TextView lookup runs once
        // per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ssd_listview_dialog_item, null);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // items is read without a null check; the list view asks only for positions below
        // getCount, which is 0 for a null list.
        viewHolder.contentView.setText(items.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView contentView;
    }
}
