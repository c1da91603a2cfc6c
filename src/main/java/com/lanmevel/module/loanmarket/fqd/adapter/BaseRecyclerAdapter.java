/*
 * Gives RecyclerView subclasses one shared item list, row inflation from a single layout, and a
 * stored click listener. A subclass supplies the layout id and wraps each inflated row in its own
 * holder through createHolder. Binding and firing clicks are left to subclasses, which reach the
 * listener through getListener(). setItems swaps the list reference and redraws every row.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a plain item list: rows are inflated from getLayoutId() and wrapped
 * by createHolder; subclasses bind them.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List items = new ArrayList();
    protected Context context;
    /**
     * This class stores the listener and returns it, but never calls it.
     */
    private BaseItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder createHolder(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot means parent only supplies layout params, and
        // RecyclerView attaches the row itself.
        return createHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as zero rows, not a crash.
        return items == null ? 0 : items.size();
    }

    public void setItems(List items) {
        // The caller's list instance is kept, not copied. Later changes by the caller appear only
        // after the next notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    public BaseItemClickListener getListener() {
        return listener;
    }

    public void setOnItemClickListener(BaseItemClickListener listener) {
        this.listener = listener;
    }
}
