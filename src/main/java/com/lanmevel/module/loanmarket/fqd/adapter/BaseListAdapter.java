/*
 * A generic ListView adapter that holds a list of items and one row layout id. Each row is built
 * or reused through CommonViewHolder, and the subclass's bindView fills it. Item ids are plain
 * positions.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的List适配器
 *
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Context context;

    private LayoutInflater inflater;
    private int layoutId;

    public void clear() {
        // Replaces the list with a fresh one instead of clearing it, so a list a caller passed in
        // earlier is left unchanged.
        items = new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        // 加载数据后 通知 Adapter刷新页面
        notifyDataSetChanged();

    }

    public void addItems(List<T> items) {
        // Appends into whatever list is currently held, which may be the caller's own list from
        // the constructor or setItems.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        // A null list becomes an empty ArrayList, so getCount works right after construction.
        this.items = items == null ? new ArrayList<T>() : items;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // CommonViewHolder.create gets the recycled view, parent, layout id and position; bindView
        // then fills that holder with this position's item.
        CommonViewHolder holder = CommonViewHolder.create(context, convertView, parent, layoutId, position);
        bindView(holder, getItem(position));
        return holder.getConvertView();
    }

    public List<T> getItems() {
        return items;
    }
    /**
     * 数据填充
     */
    public abstract void bindView(CommonViewHolder holder, T t);
}
