/*
 * Base RecyclerView adapter that holds a mutable list of T and leaves drawing to subclasses. The
 * framework's create, bind and recycle callbacks are forwarded to createItemViewHolder,
 * bindViewHolder and recycleViewHolder. These inflate the subclass's layout, call its convert with
 * the holder's helper and position, and attach click and long-click callbacks when an
 * OnItemActionListener is set. Each data method changes the adapter-owned list and then fires the
 * matching notify call so the RecyclerView stays in step. Subclasses read the protected data list
 * directly inside convert.
 */
package ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zh.androidtweak.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import ui.base.BaseViewHolder;
import ui.base.ViewHolderHelper;

/**
 * RecyclerView的Adapter基类
 * 泛型T表示这个adapter适配的bean
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter{

    /**
     * Created empty in the constructor and not reassigned here; setData copies into it, so a
     * reference obtained from getData stays the live list.
     */
    protected List<T> data;//数据
    protected Context context;
    /**
     * Stored by setItemBinder; nothing in this class reads it, so any use is up to subclasses.
     */
    protected  OnItemBindListener<T>  itemBinder ;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always builds a BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((BaseViewHolder)holder);
    }
    private OnItemActionListener itemActionListener;

    //获取是否采用点击item监听点击事件
    public OnItemActionListener getItemActionListener() {
        return itemActionListener;
    }
    public BaseAdapter2(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }
    public void setItemActionListener(OnItemActionListener onItemActionListener) {
        this.itemActionListener = onItemActionListener;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates against the parent so the layout root's layout_* attributes apply. Type
        // 1 inflates with no parent, so they are dropped. Any other value passes a null view to
        // BaseViewHolder.
        if(getViewType() == 0){
            view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        }else if(getViewType() == 1){
            view = LayoutInflater.from(context).inflate(getLayoutId(viewType), null, false);
        }
        return new BaseViewHolder(view);
    }

    public void recycleViewHolder(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void bindViewHolder(final BaseViewHolder holder, final int position) {
        // Subclass content is bound first, then listeners. The position is captured at bind time,
        // so clicks report that value until the row is bound again.
        convert(holder.getHelper(),position);
        //添加普通Item的点击监听
        if (getItemActionListener() != null) {
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    getItemActionListener().onItemClick(holder,position, getData());
                }
            });
        }
        //长按事件
        if(getItemActionListener() != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getItemActionListener().onItemLongClick(holder,position, getData());
                    // Returning false leaves the long press unconsumed, so the click listener also
                    // runs when the finger lifts.
                    return false;
                }
            });
        }
    }
    public abstract int getViewType();
    public abstract int getLayoutId(int viewType);
    public abstract void convert(ViewHolderHelper holder, int itemPosition);
    public interface OnItemActionListener<T> {
        void onItemClick(BaseViewHolder holder, int position, List<T> data);
        void onItemLongClick(BaseViewHolder holder, int position,List<T> data);
    }
    @Override
    public int getItemCount() {
        // Treats a missing list as empty.
        return data == null ? 0 : data.size();
    }

    /* 操作数据的方法 */
    public List<T> getData() {
        return data;
    }

    /**
     * Removing and re-adding at the same index replaces the item in place. The position must
     * already exist, and the bean is sent as the change payload.
     */
    public void updateItem(int position, T bean) {
        if (bean != null) {
            data.remove(position);
            data.add(position, bean);
            notifyItemChanged(position, bean);
        }
    }

    public void prependAll(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // Inserting at the front shifts every existing position, so the whole list is
            // refreshed.
            this.data.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public void appendAll(List<T> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
            // The inserted range starts at the old size: with 10 items plus 5 new ones, it is
            // start 10, count 5.
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }
    /**
     * Same append, but with a full refresh instead of a range insert.
     */
    public void appendAllRefresh(List<T> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void addToHead(T item) {
        if (null != item) {
            data.add(0, item);
            notifyItemInserted(0);
        }
    }

    public void addToTail(T item) {
        if (null != item) {
            data.add(item);
            notifyItemInserted(data.size() - 1);
        }
    }

    /**
     * A null list clears the adapter rather than being ignored.
     */
    public void setData(List<T> data) {
        if (null != data) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    public void setItem(T item, int position) {
        if (position >= 0 && position <= data.size() && null != item) {
            data.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void clearData() {
        if (data != null) {
            // The range is notified before clearing, so its count is the size before removal.
            notifyItemRangeRemoved(0,data.size());
            data.clear();
        }
    }

    /**
     * Removes the first equal element, if any, and always refreshes the whole list.
     */
    public void removeItem(T item) {
        if (data != null) {
            data.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * After a removal, later rows shift up by one. Rebinding them from removeIndex refreshes their
     * captured click positions: removing index 1 of 5 leaves 4 and rebinds positions 1 to 3.
     * Removing the last row skips the range call.
     */
    public void removeItemAt(int removeIndex) {
        if (removeIndex >= 0 && removeIndex <= data.size() && data != null) {
            data.remove(removeIndex);
            notifyItemRemoved(removeIndex);
            if (removeIndex != data.size()) {
                notifyItemRangeChanged(removeIndex, data.size() - removeIndex);
            }
        }
    }
    /**
     * 当前item bean 的绑定接口
     *
     * @param <T>
     */
    public interface OnItemBindListener<T> {
        void onItemBind(View itemView, T itemData,int pos);
    }
    public void setItemBinder(OnItemBindListener<T> listener){
        itemBinder = listener;
    }
}
